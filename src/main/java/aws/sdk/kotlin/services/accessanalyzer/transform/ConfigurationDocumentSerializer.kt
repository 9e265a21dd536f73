/*
 * Writes a Configuration as a JSON object with a single key that names its kind, and hands the
 * nested value to that kind's document serializer.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.Configuration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes the union as an object with the one key of the kind that is set.
 */
internal fun serializeConfigurationDocument(serializer: Serializer, input: Configuration) {
    // The wire keys are iamRole, kmsKey and s3Bucket. All three are declared on the object, but
    // only the key for the input's kind is written.
    val IAMROLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("iamRole"))
    val KMSKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("kmsKey"))
    val S3BUCKET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("s3Bucket"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(IAMROLE_DESCRIPTOR)
        field(KMSKEY_DESCRIPTOR)
        field(S3BUCKET_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The when covers every subclass of the sealed class. Each branch passes the wrapped value
        // and a reference to its serializer function, so IamRole(role) becomes {"iamRole":{…role
        // fields…}}.
        when (input) {
            is Configuration.IamRole -> field(IAMROLE_DESCRIPTOR, input.value, ::serializeIamRoleConfigurationDocument)
            is Configuration.KmsKey -> field(KMSKEY_DESCRIPTOR, input.value, ::serializeKmsKeyConfigurationDocument)
            is Configuration.S3Bucket -> field(S3BUCKET_DESCRIPTOR, input.value, ::serializeS3BucketConfigurationDocument)
        }
    }
}
