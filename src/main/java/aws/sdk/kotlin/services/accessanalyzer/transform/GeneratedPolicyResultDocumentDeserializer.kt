/*
 * Reads a generated-policy result JSON object into GeneratedPolicyResult. It walks the top-level
 * keys and, for generatedPolicies, reads each list element as a small object that holds one policy
 * string.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.GeneratedPolicy
import aws.sdk.kotlin.services.accessanalyzer.model.GeneratedPolicyResult
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads the generated policies in order; keys other than generatedPolicies (such as properties)
 * are skipped.
 */
internal fun deserializeGeneratedPolicyResultDocument(deserializer: Deserializer): GeneratedPolicyResult {
    // Filled key by key. If generatedPolicies never appears, the list stays null, while [] gives
    // an empty list.
    val builder = GeneratedPolicyResult.Builder()
    val GENERATEDPOLICIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("generatedPolicies"))
    val POLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("policy"))
    // Only generatedPolicies is registered on the outer descriptor, so every other top-level key
    // goes to the else branch.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GENERATEDPOLICIES_DESCRIPTOR)
    }
    val POLICY_OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(POLICY_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // A repeated generatedPolicies key replaces the earlier list rather than adding to
                // it.
                GENERATEDPOLICIES_DESCRIPTOR.index -> builder.generatedPolicies = deserializer.deserializeList(GENERATEDPOLICIES_DESCRIPTOR) {
                    val col0 = mutableListOf<GeneratedPolicy>()
                    while (hasNextElement()) {
                        // null elements are consumed and dropped
                        if (!nextHasValue()) { deserializeNull(); continue }
                        // Each element is read as its own object, and unknown keys inside it are
                        // skipped. An element with no policy key yields GeneratedPolicy(null), so
                        // [{"policy":"p"},null,{}] gives [GeneratedPolicy("p"),
                        // GeneratedPolicy(null)].
                        col0 += deserializer.deserializeStruct(POLICY_OBJ_DESCRIPTOR) {
                            var policy: String? = null
                            policy@ while (true) {
                                when (findNextFieldIndex()) {
                                    POLICY_DESCRIPTOR.index -> policy = deserializeString()
                                    null -> break@policy
                                    else -> skipValue()
                                }
                            }
                            GeneratedPolicy(policy)
                        }
                    }
                    col0
                }
                // Ends the loop when the outer object closes.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
