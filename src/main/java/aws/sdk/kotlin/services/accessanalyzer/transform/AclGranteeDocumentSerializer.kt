/*
 * Writes an AclGrantee as a one-key JSON object, {"id":…} or {"uri":…}, choosing the descriptor
 * from the subclass.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.AclGrantee
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * The descriptors are rebuilt on every call. Their names, id and uri, must match those in
 * deserializeAclGranteeDocument for a write followed by a read to give back an equal value.
 */
internal fun serializeAclGranteeDocument(serializer: Serializer, input: AclGrantee) {
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("id"))
    val URI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("uri"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ID_DESCRIPTOR)
        field(URI_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        when (input) {
            is AclGrantee.Id -> field(ID_DESCRIPTOR, input.value)
            is AclGrantee.Uri -> field(URI_DESCRIPTOR, input.value)
        }
    }
}
