/*
 * Reads an S3BucketAclGrantConfiguration from a JSON object, looping over its keys until
 * findNextFieldIndex returns null. The grantee object is passed to deserializeAclGranteeDocument
 * on the same deserializer, and the permission string is mapped to an AclPermission. Unrecognised
 * keys are skipped, so extra fields do not stop parsing.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.AclPermission
import aws.sdk.kotlin.services.accessanalyzer.model.S3BucketAclGrantConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeS3BucketAclGrantConfigurationDocument(deserializer: Deserializer): S3BucketAclGrantConfiguration {
    val builder = S3BucketAclGrantConfiguration.Builder()
    val GRANTEE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("grantee"))
    val PERMISSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("permission"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GRANTEE_DESCRIPTOR)
        field(PERMISSION_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // a null index marks the end of the struct
        loop@ while (true) {
            when (findNextFieldIndex()) {
                GRANTEE_DESCRIPTOR.index -> builder.grantee = deserializeAclGranteeDocument(deserializer)
                // The value is first read as plain text and then converted by
                // AclPermission.fromValue, so the JSON holds the string form of the permission
                // rather than an object.
                PERMISSION_DESCRIPTOR.index -> builder.permission = deserializeString().let { AclPermission.fromValue(it) }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
