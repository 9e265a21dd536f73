/*
 * Reads one S3AccessPointConfiguration from a JSON object by walking its keys and filling a
 * builder. Each key is matched against the field descriptors registered in OBJ_DESCRIPTOR. The
 * nested networkOrigin and publicAccessBlock objects are handed to their own deserializers on the
 * same deserializer, so reading continues from the right place in the stream. The builder is built
 * only after the loop reaches the end of the object.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.S3AccessPointConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeS3AccessPointConfigurationDocument(deserializer: Deserializer): S3AccessPointConfiguration {
    val builder = S3AccessPointConfiguration.Builder()
    // The descriptors are created on every call, and findNextFieldIndex can only report a key once
    // its descriptor has been added to OBJ_DESCRIPTOR below.
    val ACCESSPOINTPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("accessPointPolicy"))
    val NETWORKORIGIN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("networkOrigin"))
    val PUBLICACCESSBLOCK_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("publicAccessBlock"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACCESSPOINTPOLICY_DESCRIPTOR)
        field(NETWORKORIGIN_DESCRIPTOR)
        field(PUBLICACCESSBLOCK_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // a null index marks the end of the struct
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // A key that appears twice is assigned twice, so the last value wins, and a key
                // that is absent leaves its builder property untouched.
                ACCESSPOINTPOLICY_DESCRIPTOR.index -> builder.accessPointPolicy = deserializeString()
                NETWORKORIGIN_DESCRIPTOR.index -> builder.networkOrigin = deserializeNetworkOriginConfigurationDocument(deserializer)
                PUBLICACCESSBLOCK_DESCRIPTOR.index -> builder.publicAccessBlock = deserializeS3PublicAccessBlockConfigurationDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
