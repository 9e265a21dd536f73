/*
 * Checks the GetGeneratedPolicy transforms: the serializer places the job id in the path and the
 * flag in the query, the deserializer maps nested JSON to a response, and errors whose code
 * arrives only in the body become typed exceptions. It uses the response helper from
 * CreateAccessPreviewTest.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.*
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpMethod
import kotlinx.coroutines.runBlocking
import kotlin.test.*

class GetGeneratedPolicyTest {
    private val context = ExecutionContext()

    @Test
    fun requestEncodesJobIdAndSetFlags() = runBlocking<Unit> {
        val http = GetGeneratedPolicyOperationSerializer().serialize(context, GetGeneratedPolicyRequest("a/b c", includeServiceLevelTemplate = false))
        assertEquals(HttpMethod.GET, http.method)
        // The "/" and the space are encoded as %2F and %20, so the job id stays one path segment.
        assertEquals("/policy/generation/a%2Fb%20c", http.url.path)
        // A flag set to false is still sent, and it is the only query parameter.
        assertEquals(listOf("includeServiceLevelTemplate" to "false"), http.url.parameters.entries)
    }

    @Test
    fun responseGivesPoliciesAndJob() = runBlocking<Unit> {
        val body = """{"generatedPolicyResult":{"properties":{"isComplete":true},"generatedPolicies":[{"policy":"p1"},{"policy":"p2"}]},""" +
            """"jobDetails":{"startedOn":"2026-01-01","jobId":"job-1","status":"SUCCEEDED"}}"""
        val result = GetGeneratedPolicyOperationDeserializer().deserialize(context, response(200, body))
        // The expected value has no properties or startedOn, so equality holds only if both are
        // skipped; "SUCCEEDED" maps to JobStatus.Succeeded.
        val expected = GetGeneratedPolicyResponse(GeneratedPolicyResult(listOf(GeneratedPolicy("p1"), GeneratedPolicy("p2"))), JobDetails("job-1", JobStatus.Succeeded))
        assertEquals(expected, result)
    }

    @Test
    fun errorsThrowTheirExceptionWithMetadata() = runBlocking<Unit> {
        for (code in listOf("AccessDenied", "InternalServer", "Throttling", "Validation", "Conflict")) {
            // Conflict is modelled for other operations only
            val type = if (code == "Conflict") "AccessAnalyzer" else code
            // No header is set here, so the code must be read from the body's "code" key, and the
            // exception must keep status 400.
            val e = assertFailsWith<AccessAnalyzerException> { GetGeneratedPolicyOperationDeserializer().deserialize(context, response(400, """{"code":"${code}Exception","message":"no"}""")) }
            assertEquals(listOf("${type}Exception", "no", "${code}Exception", 400), listOf(e::class.simpleName, e.message, e.errorCode, e.response?.status?.value))
        }
    }
}
