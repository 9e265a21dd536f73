/*
 * Reads a JSON object into a KmsGrantConstraints through a builder, matching each field the
 * deserializer reports against the two map descriptors. Both maps are read entry by entry into
 * fresh string-to-string maps, and entries whose value is null are dropped. Unknown fields are
 * skipped, and the loop ends once no field index remains.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.KmsGrantConstraints
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeKmsGrantConstraintsDocument(deserializer: Deserializer): KmsGrantConstraints {
    val builder = KmsGrantConstraints.Builder()
    val ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("encryptionContextEquals"))
    val ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("encryptionContextSubset"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR)
        field(ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex returns the index of the next recognised field, null when the object
        // is exhausted, or some other value for an unrecognised key.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // If the same key appears twice in the object, the second map replaces the first
                // on the builder.
                ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR.index -> builder.encryptionContextEquals = deserializer.deserializeMap(ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR) {
                    // A repeated key inside the map overwrites the earlier entry, so
                    // {"a":"1","a":"2"} yields a:2.
                    val col0 = mutableMapOf<kotlin.String, kotlin.String>()
                    while (hasNextEntry()) {
                        val key0 = key()
                        // entries with a null value are skipped
                        val value1 = if (nextHasValue()) {
                            deserializeString()
                        } else { deserializeNull(); continue }
                        col0[key0] = value1
                    }
                    col0
                }
                ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR.index -> builder.encryptionContextSubset = deserializer.deserializeMap(ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR) {
                    val col2 = mutableMapOf<kotlin.String, kotlin.String>()
                    while (hasNextEntry()) {
                        val key2 = key()
                        // The same rule applies here as for encryptionContextEquals: a null value
                        // is consumed and its key is not stored.
                        val value3 = if (nextHasValue()) {
                            deserializeString()
                        } else { deserializeNull(); continue }
                        col2[key2] = value3
                    }
                    col2
                }
                // Any field index that is neither of the two descriptors falls through to
                // skipValue, so unexpected keys are consumed without failing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Fields that never appeared stay at the builder's initial values.
    return builder.build()
}
