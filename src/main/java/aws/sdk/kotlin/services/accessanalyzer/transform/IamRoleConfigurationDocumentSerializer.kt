package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.IamRoleConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes an IamRoleConfiguration as a JSON object whose single optional field is trustPolicy,
 * using the file-level descriptors below.
 */
fun serializeIamRoleConfigurationDocument(serializer: Serializer, input: IamRoleConfiguration) {
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null trustPolicy writes the struct with no fields.
        input.trustPolicy?.let { field(TRUSTPOLICY_DESCRIPTOR, it) }
    }
}

/**
 * The key must match the deserializer's "trustPolicy" name for values to round-trip.
 */
private val TRUSTPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("trustPolicy"))

private val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(TRUSTPOLICY_DESCRIPTOR)
}
