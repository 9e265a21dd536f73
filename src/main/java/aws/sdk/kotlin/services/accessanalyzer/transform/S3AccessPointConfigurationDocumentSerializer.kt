/*
 * Writes an S3AccessPointConfiguration as a JSON object and is the counterpart of
 * deserializeS3AccessPointConfigurationDocument. The descriptors give each property its JSON key.
 * The two nested structs are written by passing their serializer functions to field, and those
 * functions run inside this object.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.S3AccessPointConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeS3AccessPointConfigurationDocument(serializer: Serializer, input: S3AccessPointConfiguration) {
    val ACCESSPOINTPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("accessPointPolicy"))
    val NETWORKORIGIN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("networkOrigin"))
    val PUBLICACCESSBLOCK_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("publicAccessBlock"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACCESSPOINTPOLICY_DESCRIPTOR)
        field(NETWORKORIGIN_DESCRIPTOR)
        field(PUBLICACCESSBLOCK_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null property is skipped, so its key is left out entirely rather than written as a
        // JSON null.
        input.accessPointPolicy?.let { field(ACCESSPOINTPOLICY_DESCRIPTOR, it) }
        // Keys are written in this order, not in descriptor order. The reader matches fields by
        // key name, so the order does not matter when the object is read back.
        input.publicAccessBlock?.let { field(PUBLICACCESSBLOCK_DESCRIPTOR, it, ::serializeS3PublicAccessBlockConfigurationDocument) }
        input.networkOrigin?.let { field(NETWORKORIGIN_DESCRIPTOR, it, ::serializeNetworkOriginConfigurationDocument) }
    }
}
