/*
 * Writes an S3BucketAclGrantConfiguration as a JSON struct with the keys "permission" and
 * "grantee", and hands the grantee's nested struct to serializeAclGranteeDocument.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.S3BucketAclGrantConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeS3BucketAclGrantConfigurationDocument(serializer: Serializer, input: S3BucketAclGrantConfiguration) {
    val GRANTEE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("grantee"))
    val PERMISSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("permission"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GRANTEE_DESCRIPTOR)
        field(PERMISSION_DESCRIPTOR)
    }

    val struct = serializer.beginStruct(OBJ_DESCRIPTOR)
    // A null member is left out of the output entirely, and permission is written as the string
    // held in its value property.
    input.permission?.also { struct.field(PERMISSION_DESCRIPTOR, it.value) }
    // Keys are written in the order of these calls, so permission comes before grantee even though
    // the descriptor lists grantee first.
    input.grantee?.also { struct.field(GRANTEE_DESCRIPTOR, it, ::serializeAclGranteeDocument) }
    struct.endStruct()
}
