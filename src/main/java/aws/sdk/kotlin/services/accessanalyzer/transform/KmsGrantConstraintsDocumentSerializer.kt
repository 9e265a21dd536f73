/*
 * Writes KmsGrantConstraints as a JSON object with up to two string maps, encryptionContextEquals
 * first and then encryptionContextSubset.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.KmsGrantConstraints
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeKmsGrantConstraintsDocument(serializer: Serializer, input: KmsGrantConstraints) {
    val ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("encryptionContextEquals"))
    val ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("encryptionContextSubset"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR)
        field(ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null map leaves its key out entirely, while an empty map still writes the key with no
        // entries, so null and emptyMap() produce different JSON.
        if (input.encryptionContextEquals != null) {
            mapField(ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR) {
                // Entries are written in the map's own iteration order, so mapOf("a" to "1", "b"
                // to "2") writes a before b.
                for ((key, value) in input.encryptionContextEquals) entry(key, value)
            }
        }
        if (input.encryptionContextSubset != null) {
            mapField(ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR) {
                for ((key, value) in input.encryptionContextSubset) entry(key, value)
            }
        }
    }
}
