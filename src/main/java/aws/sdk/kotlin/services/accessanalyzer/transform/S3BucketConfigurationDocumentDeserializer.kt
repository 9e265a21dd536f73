/*
 * Reads an S3BucketConfiguration from a JSON object by matching each key against four field
 * descriptors and storing the decoded value on a builder. The accessPoints map and the
 * bucketAclGrants list are decoded one element at a time through their own per-type deserializers.
 * bucketPolicy is read as a plain string, and bucketPublicAccessBlock is handed to its own
 * deserializer. Keys that match no descriptor are skipped, and the object is built once the input
 * struct has no fields left.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.S3AccessPointConfiguration
import aws.sdk.kotlin.services.accessanalyzer.model.S3BucketAclGrantConfiguration
import aws.sdk.kotlin.services.accessanalyzer.model.S3BucketConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeS3BucketConfigurationDocument(deserializer: Deserializer): S3BucketConfiguration {
    // A field missing from the input is never assigned, so it keeps the builder's default when
    // build is called.
    val builder = S3BucketConfiguration.Builder()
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

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Each pass handles one key, and a key seen twice is assigned again, so its last
            // occurrence wins.
            when (findNextFieldIndex()) {
                ACCESSPOINTS_DESCRIPTOR.index -> builder.accessPoints = deserializer.deserializeMap(ACCESSPOINTS_DESCRIPTOR) {
                    val col0 = mutableMapOf<String, S3AccessPointConfiguration>()
                    while (hasNextEntry()) {
                        val key0 = key()
                        // null entries are consumed and dropped
                        val value0 = if (nextHasValue()) { deserializeS3AccessPointConfigurationDocument(deserializer) } else { deserializeNull(); continue }
                        // A repeated map key overwrites the earlier entry, and null values never
                        // get here, so {"a": {...}, "b": null} yields a map holding only "a".
                        col0[key0] = value0
                    }
                    col0
                }
                BUCKETACLGRANTS_DESCRIPTOR.index -> builder.bucketAclGrants = deserializer.deserializeList(BUCKETACLGRANTS_DESCRIPTOR) {
                    val col1 = mutableListOf<S3BucketAclGrantConfiguration>()
                    while (hasNextElement()) {
                        // null elements are consumed and dropped
                        val el0 = if (nextHasValue()) { deserializeS3BucketAclGrantConfigurationDocument(deserializer) } else { deserializeNull(); continue }
                        col1.add(el0)
                    }
                    col1
                }
                BUCKETPOLICY_DESCRIPTOR.index -> builder.bucketPolicy = deserializeString()
                BUCKETPUBLICACCESSBLOCK_DESCRIPTOR.index -> builder.bucketPublicAccessBlock = deserializeS3PublicAccessBlockConfigurationDocument(deserializer)
                // A null index means the struct has no more fields, and this is the only branch
                // that ends the loop without an error.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
