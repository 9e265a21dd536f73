/*
 * Builds a GET request that fetches a generated policy by job id. The id becomes the last path
 * segment, and two optional booleans become query parameters.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.GetGeneratedPolicyRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.parameters
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel

class GetGeneratedPolicyOperationSerializer : HttpSerialize<GetGeneratedPolicyRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetGeneratedPolicyRequest): HttpRequestBuilder = HttpRequestBuilder().apply {
        method = HttpMethod.GET
        url {
            // For jobId "abc" the path is "/policy/generation/abc". encodeLabel escapes characters
            // that would otherwise split or break the segment.
            val segments = listOf("policy", "generation", input.jobId.toString().encodeLabel())
            path = segments.joinToString(separator = "/", prefix = "/")
            parameters {
                // A null flag adds no parameter; true adds includeResourcePlaceholders=true.
                input.includeResourcePlaceholders?.let { append("includeResourcePlaceholders", it.toString()) }
                input.includeServiceLevelTemplate?.let { append("includeServiceLevelTemplate", it.toString()) }
            }
        }
    }
}
