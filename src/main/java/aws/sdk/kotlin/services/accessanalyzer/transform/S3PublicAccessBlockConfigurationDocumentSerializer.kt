/*
 * Writes S3PublicAccessBlockConfiguration as a JSON object with its two boolean keys, using the
 * same names as the deserializer in this package.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.S3PublicAccessBlockConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeS3PublicAccessBlockConfigurationDocument(serializer: Serializer, input: S3PublicAccessBlockConfiguration) {
    val IGNOREPUBLICACLS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("ignorePublicAcls"))
    val RESTRICTPUBLICBUCKETS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("restrictPublicBuckets"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(IGNOREPUBLICACLS_DESCRIPTOR)
        field(RESTRICTPUBLICBUCKETS_DESCRIPTOR)
    }
    // When both values are set, ignorePublicAcls is written before restrictPublicBuckets.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Only non-null values are written, and false is kept.
        // S3PublicAccessBlockConfiguration(restrictPublicBuckets = false) gives
        // {"restrictPublicBuckets":false}, as the access point test expects.
        input.ignorePublicAcls?.let { field(IGNOREPUBLICACLS_DESCRIPTOR, it) }
        input.restrictPublicBuckets?.let { field(RESTRICTPUBLICBUCKETS_DESCRIPTOR, it) }
    }
}
