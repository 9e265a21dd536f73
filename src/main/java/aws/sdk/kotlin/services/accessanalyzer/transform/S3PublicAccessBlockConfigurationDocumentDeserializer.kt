/*
 * Reads a public-access-block JSON object into S3PublicAccessBlockConfiguration, taking its two
 * boolean keys and skipping any others.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.S3PublicAccessBlockConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeS3PublicAccessBlockConfigurationDocument(deserializer: Deserializer): S3PublicAccessBlockConfiguration {
    // A key that never appears leaves its field null, so {"ignorePublicAcls":true} gives (true,
    // null). Null stays distinct from false.
    val builder = S3PublicAccessBlockConfiguration.Builder()
    val IGNOREPUBLICACLS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("ignorePublicAcls"))
    val RESTRICTPUBLICBUCKETS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("restrictPublicBuckets"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(IGNOREPUBLICACLS_DESCRIPTOR)
        field(RESTRICTPUBLICBUCKETS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Keys may arrive in either order, and a repeated key keeps its last value.
                IGNOREPUBLICACLS_DESCRIPTOR.index -> builder.ignorePublicAcls = deserializeBoolean()
                RESTRICTPUBLICBUCKETS_DESCRIPTOR.index -> builder.restrictPublicBuckets = deserializeBoolean()
                // Null from findNextFieldIndex marks the end of the object and stops the loop.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
