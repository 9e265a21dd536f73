/*
 * Writes a KmsGrantConfiguration as a structured object through the given Serializer, using field
 * descriptors whose JSON names give the output keys. The descriptors are built on each call and
 * registered in one object descriptor, and the struct block then emits only the properties that
 * are non-null. Operations become a list of strings, and constraints are handed to
 * serializeKmsGrantConstraintsDocument as a nested struct.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.KmsGrantConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeKmsGrantConfigurationDocument(serializer: Serializer, input: KmsGrantConfiguration) {
    val CONSTRAINTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("constraints"))
    val GRANTEEPRINCIPAL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("granteePrincipal"))
    val ISSUINGACCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("issuingAccount"))
    val OPERATIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("operations"))
    val RETIRINGPRINCIPAL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("retiringPrincipal"))
    // All five fields are registered here no matter which ones the input sets, and the write order
    // below differs from this registration order.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONSTRAINTS_DESCRIPTOR)
        field(GRANTEEPRINCIPAL_DESCRIPTOR)
        field(ISSUINGACCOUNT_DESCRIPTOR)
        field(OPERATIONS_DESCRIPTOR)
        field(RETIRINGPRINCIPAL_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null operations list leaves the key out entirely, while a non-null empty list still
        // writes the field with no items.
        if (input.operations != null) {
            listField(OPERATIONS_DESCRIPTOR) {
                for (item in input.operations) {
                    // Each operation is written as its value string, not as the enum-like object
                    // itself.
                    serializeString(item.value)
                }
            }
        }
        input.granteePrincipal?.let { field(GRANTEEPRINCIPAL_DESCRIPTOR, it) }
        input.retiringPrincipal?.let { field(RETIRINGPRINCIPAL_DESCRIPTOR, it) }
        // The nested constraints struct is serialized by passing
        // serializeKmsGrantConstraintsDocument as a function reference that receives the same
        // serializer.
        input.constraints?.let { field(CONSTRAINTS_DESCRIPTOR, it, ::serializeKmsGrantConstraintsDocument) }
        input.issuingAccount?.let { field(ISSUINGACCOUNT_DESCRIPTOR, it) }
    }
}
