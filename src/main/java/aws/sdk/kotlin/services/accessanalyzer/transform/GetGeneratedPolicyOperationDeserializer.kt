/*
 * Turns the HTTP response of the get-generated-policy call into either a
 * GetGeneratedPolicyResponse or a thrown exception. deserialize checks the status first. A failing
 * status goes to throwGetGeneratedPolicyError, which parses the restJson1 error code and picks a
 * per-code exception deserializer. A successful body is read once and passed to
 * deserializeGetGeneratedPolicyOperationBody, which fills the shared builder field by field before
 * deserialize builds it.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.accessanalyzer.model.AccessAnalyzerException
import aws.sdk.kotlin.services.accessanalyzer.model.GetGeneratedPolicyResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class GetGeneratedPolicyOperationDeserializer : HttpDeserialize<GetGeneratedPolicyResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): GetGeneratedPolicyResponse {
        // Every path in throwGetGeneratedPolicyError ends in a throw, so the code below runs only
        // for a success status.
        if (!response.status.isSuccess()) throwGetGeneratedPolicyError(context, response)
        val builder = GetGeneratedPolicyResponse.Builder()
        val payload = response.body.readAll()
        // If the body reads as null, the builder is built with neither generatedPolicyResult nor
        // jobDetails set.
        if (payload != null) {
            deserializeGetGeneratedPolicyOperationBody(builder, payload)
        }
        return builder.build()
    }
}

internal suspend fun throwGetGeneratedPolicyError(context: ExecutionContext, response: HttpResponse) {
    val payload = response.body.readAll()
    // The body is read here once; the per-code deserializers and the metadata call all get
    // wrappedResponse, which carries these bytes, rather than the original response.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = AccessAnalyzerException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // For example, code "ThrottlingException" goes to ThrottlingExceptionDeserializer, while any
    // unlisted code falls back to a plain AccessAnalyzerException built from the parsed message.
    val e = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedResponse)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedResponse)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> AccessAnalyzerException(errorDetails.message)
    }
    // Metadata is attached on every branch, including the fallback.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeGetGeneratedPolicyOperationBody(builder: GetGeneratedPolicyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Field indexes come from the order of registration in OBJ_DESCRIPTOR and are matched against
    // findNextFieldIndex below.
    val GENERATEDPOLICYRESULT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("generatedPolicyResult"))
    val JOBDETAILS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("jobDetails"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GENERATEDPOLICYRESULT_DESCRIPTOR)
        field(JOBDETAILS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop reads keys until findNextFieldIndex returns null at the end of the object.
        // Unknown keys are skipped. Nested objects are handed to their document deserializers on
        // the same deserializer, so reading continues after each one.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                GENERATEDPOLICYRESULT_DESCRIPTOR.index -> builder.generatedPolicyResult = deserializeGeneratedPolicyResultDocument(deserializer)
                JOBDETAILS_DESCRIPTOR.index -> builder.jobDetails = deserializeJobDetailsDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
