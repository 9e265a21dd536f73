/*
 * Writes an S3BucketConfiguration as a JSON object with only its non-null fields. Each nested
 * access point, ACL grant and public access block is handed to its own document serializer.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.S3BucketConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeS3BucketConfigurationDocument(serializer: Serializer, input: S3BucketConfiguration) {
    val ACCESSPOINTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("accessPoints"))
    val BUCKETACLGRANTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("bucketAclGrants"))
    val BUCKETPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("bucketPolicy"))
    val BUCKETPUBLICACCESSBLOCK_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("bucketPublicAccessBlock"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACCESSPOINTS_DESCRIPTOR)
        field(BUCKETACLGRANTS_DESCRIPTOR)
        field(BUCKETPOLICY_DESCRIPTOR)
        field(BUCKETPUBLICACCESSBLOCK_DESCRIPTOR)
    }
    // Keys are written in call order: accessPoints, bucketAclGrants, bucketPolicy,
    // bucketPublicAccessBlock. This is not the data class's constructor order.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        if (input.accessPoints != null) {
            mapField(ACCESSPOINTS_DESCRIPTOR) {
                // Each map key becomes a JSON key. Its value is the nested access point object,
                // which serializeS3AccessPointConfigurationDocument writes through the entry's
                // serializer, it.
                for ((key, value) in input.accessPoints) entry(key) { serializeS3AccessPointConfigurationDocument(it, value) }
            }
        }
        if (input.bucketAclGrants != null) {
            listField(BUCKETACLGRANTS_DESCRIPTOR) {
                // Grants keep the list's order, and each one is written as its own object through
                // this list serializer.
                for (item in input.bucketAclGrants) serializeS3BucketAclGrantConfigurationDocument(this, item)
            }
        }
        input.bucketPolicy?.let { field(BUCKETPOLICY_DESCRIPTOR, it) }
        input.bucketPublicAccessBlock?.let { field(BUCKETPUBLICACCESSBLOCK_DESCRIPTOR, it, ::serializeS3PublicAccessBlockConfigurationDocument) }
    }
}
