/*
 * Writes a KmsKeyConfiguration as a JSON object. grants is written as a list, with each grant
 * passed to serializeKmsGrantConfigurationDocument and this list serializer as its target, and
 * keyPolicies as a string map.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.KmsKeyConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeKmsKeyConfigurationDocument(serializer: Serializer, input: KmsKeyConfiguration) {
    val GRANTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("grants"))
    val KEYPOLICIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("keyPolicies"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GRANTS_DESCRIPTOR)
        field(KEYPOLICIES_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Each field is written only when it is non-null. grants comes before keyPolicies because
        // the calls run in that order.
        if (input.grants != null) {
            listField(GRANTS_DESCRIPTOR) {
                for (item in input.grants) serializeKmsGrantConfigurationDocument(this, item)
            }
        }
        if (input.keyPolicies != null) {
            mapField(KEYPOLICIES_DESCRIPTOR) {
                // Policy texts are written as plain string values under the map's keys.
                for ((key, value) in input.keyPolicies) entry(key, value)
            }
        }
    }
}
