/*
 * Reads an ACL grantee JSON object into the AclGrantee subclass that matches its key, id or uri.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.AclGrantee
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads the union; an object with no known key gives null.
 */
internal fun deserializeAclGranteeDocument(deserializer: Deserializer): AclGrantee? {
    // Stays null until a known key is read. If both id and uri appear, the later key overwrites
    // the earlier, so {"id":"a","uri":"b"} gives Uri("b").
    var value: AclGrantee? = null
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("id"))
    val URI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("uri"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ID_DESCRIPTOR)
        field(URI_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ID_DESCRIPTOR.index -> value = AclGrantee.Id(deserializeString())
                URI_DESCRIPTOR.index -> value = AclGrantee.Uri(deserializeString())
                // findNextFieldIndex returns null at the end of the object. An unknown key goes to
                // the else branch, which skips its whole value.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return value
}
