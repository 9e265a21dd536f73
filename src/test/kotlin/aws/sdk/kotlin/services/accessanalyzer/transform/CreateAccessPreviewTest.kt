/*
 * Checks the CreateAccessPreview transforms both ways: serializing a request with IAM role, KMS
 * key and S3 bucket configurations, reading the preview id back, and turning error responses into
 * exceptions with metadata. The top-level response helper builds each response from a status, an
 * optional body (none gives HttpBody.Empty) and an optional x-amzn-errortype header.
 * GetGeneratedPolicyTest, in the same package, reuses that helper.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.*
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import kotlinx.coroutines.runBlocking
import kotlin.test.*

fun response(status: Int, body: String?, errorType: String? = null) = HttpResponse(
    HttpStatusCode(status),
    Headers().apply { errorType?.let { set("x-amzn-errortype", it) } },
    body?.let { ByteArrayContent(it.encodeToByteArray()) } ?: HttpBody.Empty,
)

class CreateAccessPreviewTest {
    private val context = ExecutionContext()

    @Test
    fun requestCarriesEveryConfigurationKind() = runBlocking<Unit> {
        val grant = KmsGrantConfiguration(listOf(KmsGrantOperation.Decrypt, KmsGrantOperation.ReEncryptTo), "grantee", constraints = KmsGrantConstraints(encryptionContextSubset = mapOf("k" to "v")))
        // S3PublicAccessBlockConfiguration(true) sets only ignorePublicAcls, so no
        // restrictPublicBuckets key is expected for it; the bucket's (false, true) gives both
        // keys.
        val accessPoint = S3AccessPointConfiguration("apPolicy", S3PublicAccessBlockConfiguration(true), NetworkOriginConfiguration.VpcConfiguration("vpc-1"))
        // Each Configuration subclass is expected as an object with one key naming its kind
        // (iamRole, kmsKey, s3Bucket).
        val request = CreateAccessPreviewRequest(
            "arn:analyzer",
            mapOf(
                "role" to Configuration.IamRole(IamRoleConfiguration("trust")),
                "key" to Configuration.KmsKey(KmsKeyConfiguration(mapOf("default" to "keyPolicy"), listOf(grant))),
                "bucket" to Configuration.S3Bucket(S3BucketConfiguration("bucketPolicy", listOf(S3BucketAclGrantConfiguration(AclPermission.Read, AclGrantee.Uri("group"))), S3PublicAccessBlockConfiguration(false, true), mapOf("ap" to accessPoint))),
            ),
        )
        val http = CreateAccessPreviewOperationSerializer().serialize(context, request)
        assertEquals(HttpMethod.PUT, http.method)
        assertEquals("/access-preview", http.url.path)
        assertEquals("application/json", http.headers["content-type"])
        // The exact string fixes member order and wire values. For example, kmsKey writes grants
        // before keyPolicies although the constructor takes the policies first, and
        // AclPermission.Read is written "READ". Any reordering or added whitespace fails.
        assertEquals(
            """{"analyzerArn":"arn:analyzer","configurations":{"role":{"iamRole":{"trustPolicy":"trust"}},""" +
                """"key":{"kmsKey":{"grants":[{"operations":["Decrypt","ReEncryptTo"],"granteePrincipal":"grantee","constraints":{"encryptionContextSubset":{"k":"v"}}}],"keyPolicies":{"default":"keyPolicy"}}},""" +
                """"bucket":{"s3Bucket":{"accessPoints":{"ap":{"accessPointPolicy":"apPolicy","publicAccessBlock":{"ignorePublicAcls":true},"networkOrigin":{"vpcConfiguration":{"vpcId":"vpc-1"}}}},""" +
                """"bucketAclGrants":[{"permission":"READ","grantee":{"uri":"group"}}],"bucketPolicy":"bucketPolicy","bucketPublicAccessBlock":{"ignorePublicAcls":false,"restrictPublicBuckets":true}}}}}""",
            (http.body as ByteArrayContent).bytes.decodeToString(),
        )
    }

    @Test
    fun responseGivesIdOrNothing() = runBlocking<Unit> {
        val deserializer = CreateAccessPreviewOperationDeserializer()
        // The unknown "extra" member nests an array and an object ahead of "id", so the whole
        // nested value must be skipped to reach the id.
        assertEquals("preview-1", deserializer.deserialize(context, response(200, """{"extra":{"a":[1,{}]},"id":"preview-1"}""")).id)
        // A 200 with no body gives a null id, not an exception.
        assertNull(deserializer.deserialize(context, response(200, null)).id)
    }

    @Test
    fun errorsThrowTheirExceptionWithMetadata() = runBlocking<Unit> {
        // Seven modelled codes plus one unmodelled code, all sent with status 400, so the
        // exception type must come from the code and not from the status.
        val codes = listOf("AccessDenied", "Conflict", "InternalServer", "ResourceNotFound", "ServiceQuotaExceeded", "Throttling", "Validation", "Other")
        for (code in codes.map { it + "Exception" }) {
            val e = assertFailsWith<AccessAnalyzerException> { CreateAccessPreviewOperationDeserializer().deserialize(context, response(400, """{"message":"no"}""", "$code:http://x")) }
            // An unmodelled code falls back to the base type, but errorCode still keeps the raw
            // code.
            val type = if (code == "OtherException") "AccessAnalyzerException" else code
            assertEquals(listOf(type, "no", code), listOf(e::class.simpleName, e.message, e.errorCode))
        }
        // With no header, the code comes from __type with its "ns#" prefix dropped, and the
        // message comes from the capitalised Message key.
        val fromBody = response(409, """{"__type":"ns#ConflictException","Message":"busy"}""")
        val conflict = assertFailsWith<ConflictException> { CreateAccessPreviewOperationDeserializer().deserialize(context, fromBody) }
        assertEquals(listOf("busy", "ConflictException", 409), listOf(conflict.message, conflict.errorCode, conflict.response?.status?.value))
        // A body that is not JSON gives the base exception with a fixed message, no errorCode, and
        // the parse failure as its cause.
        val unparsable = assertFailsWith<AccessAnalyzerException> { CreateAccessPreviewOperationDeserializer().deserialize(context, response(500, "<html>")) }
        assertEquals("Failed to parse response as 'restJson1' error", unparsable.message)
        // The attached response must still hold the body's bytes after the failed parse.
        assertEquals("<html>", (unparsable.response?.body as ByteArrayContent).bytes.decodeToString())
        assertNull(unparsable.errorCode)
        assertNotNull(unparsable.cause)
    }
}
