/*
 * Writes a NetworkOriginConfiguration as a one-key JSON object. The nested value is written by an
 * inline lambda rather than by a separate serializer function.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.NetworkOriginConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes the union as `{"vpcConfiguration":{"vpcId":…}}` or `{"internetConfiguration":{}}`.
 */
internal fun serializeNetworkOriginConfigurationDocument(serializer: Serializer, input: NetworkOriginConfiguration) {
    // These keys must match those in deserializeNetworkOriginConfigurationDocument for a written
    // value to read back equal.
    val INTERNETCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("internetConfiguration"))
    val VPCCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("vpcConfiguration"))
    val VPCID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vpcId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(INTERNETCONFIGURATION_DESCRIPTOR)
        field(VPCCONFIGURATION_DESCRIPTOR)
    }
    val VPC_OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(VPCID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // For InternetConfiguration, an empty descriptor writes {} as the nested value. For
        // VpcConfiguration, the nested object holds vpcId only when it is non-null, so
        // VpcConfiguration(null) gives {"vpcConfiguration":{}}.
        when (input) {
            is NetworkOriginConfiguration.InternetConfiguration -> field(INTERNETCONFIGURATION_DESCRIPTOR) { it.serializeStruct(SdkObjectDescriptor.build {}) {} }
            is NetworkOriginConfiguration.VpcConfiguration -> field(VPCCONFIGURATION_DESCRIPTOR) {
                // The inner let's it is the vpcId string and shadows the outer it, which is the
                // nested serializer.
                it.serializeStruct(VPC_OBJ_DESCRIPTOR) { input.vpcId?.let { field(VPCID_DESCRIPTOR, it) } }
            }
        }
    }
}
