/*
 * Reads a network-origin JSON object into one NetworkOriginConfiguration, keyed by
 * internetConfiguration or vpcConfiguration. The vpc branch reads its nested object with a second
 * descriptor that knows only vpcId.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.NetworkOriginConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads the union; an object with no known key gives null.
 */
internal fun deserializeNetworkOriginConfigurationDocument(deserializer: Deserializer): NetworkOriginConfiguration? {
    // Stays null until a known key is read. If both keys appear, the later one wins.
    var value: NetworkOriginConfiguration? = null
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
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                INTERNETCONFIGURATION_DESCRIPTOR.index -> {
                    // The nested object's contents are ignored, but the value must still be
                    // consumed before the next key can be found. Any contents give the same
                    // object.
                    skipValue()
                    value = NetworkOriginConfiguration.InternetConfiguration
                }
                // The nested read returns the VpcConfiguration built at its end. A missing vpcId
                // gives VpcConfiguration(null), as in {"vpcConfiguration":{}}.
                VPCCONFIGURATION_DESCRIPTOR.index -> value = deserializer.deserializeStruct(VPC_OBJ_DESCRIPTOR) {
                    var vpcId: String? = null
                    vpc@ while (true) {
                        when (findNextFieldIndex()) {
                            VPCID_DESCRIPTOR.index -> vpcId = deserializeString()
                            null -> break@vpc
                            else -> skipValue()
                        }
                    }
                    NetworkOriginConfiguration.VpcConfiguration(vpcId)
                }
                // Null here means the outer object has closed, and value is then returned as last
                // set.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return value
}
