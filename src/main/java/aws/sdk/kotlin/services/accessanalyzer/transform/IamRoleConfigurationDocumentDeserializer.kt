/*
 * Reads an IAM role configuration object from a deserializer positioned at it and returns the
 * built IamRoleConfiguration. Only the trustPolicy string is taken.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.IamRoleConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeIamRoleConfigurationDocument(deserializer: Deserializer): IamRoleConfiguration {
    val builder = IamRoleConfiguration.Builder()
    val TRUSTPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("trustPolicy"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TRUSTPOLICY_DESCRIPTOR)
    }

    // Keys other than trustPolicy are skipped, and the loop stops when no field remains. A missing
    // trustPolicy leaves it unset on the builder.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                TRUSTPOLICY_DESCRIPTOR.index -> builder.trustPolicy = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
