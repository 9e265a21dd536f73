/*
 * Turns the HTTP response of the CreateAccessPreview call into either a
 * CreateAccessPreviewResponse or a thrown exception. A non-success status goes to
 * throwCreateAccessPreviewError, which reads the body, parses the restJson1 error code, and picks
 * a matching exception deserializer. If no deserializer matches, it builds a generic
 * AccessAnalyzerException. On success, the body is read once and handed to a JSON struct reader
 * that fills the builder, which is then built.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.accessanalyzer.model.AccessAnalyzerException
import aws.sdk.kotlin.services.accessanalyzer.model.CreateAccessPreviewResponse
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

class CreateAccessPreviewOperationDeserializer : HttpDeserialize<CreateAccessPreviewResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): CreateAccessPreviewResponse {
        // throwCreateAccessPreviewError returns Nothing, so execution only continues past this
        // line for a success status.
        if (!response.status.isSuccess()) throwCreateAccessPreviewError(context, response)

        val builder = CreateAccessPreviewResponse.Builder()

        val payload = response.body.readAll()
        // When there is no body, the response is built with no fields set.
        if (payload != null) {
            deserializeCreateAccessPreviewOperationBody(builder, payload)
        }

        return builder.build()
    }
}

internal suspend fun throwCreateAccessPreviewError(context: ExecutionContext, response: HttpResponse): Nothing  {
    val payload = response.body.readAll()
    // The body has already been consumed into payload, so the wrapped response, which carries
    // those bytes, is what goes on to the specific deserializer and to the error metadata.
    val wrappedResponse = response.withPayload(payload)

    // If the error body cannot be parsed, a generic exception is thrown with null error details,
    // and the code-based dispatch below is skipped.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = AccessAnalyzerException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }

    // A code missing from this list, such as "SomethingNew", maps to null and falls back to a
    // generic exception that carries the parsed message.
    val deserializer = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer()
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer()
        "ConflictException" -> ConflictExceptionDeserializer()
        "InternalServerException" -> InternalServerExceptionDeserializer()
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer()
        "ServiceQuotaExceededException" -> ServiceQuotaExceededExceptionDeserializer()
        "ValidationException" -> ValidationExceptionDeserializer()
        else -> null
    }

    val exception = if (deserializer == null) {
        AccessAnalyzerException(errorDetails.message)
    } else {
        deserializer.deserialize(context, wrappedResponse)
    }

    // Metadata is attached to both the matched and the generic exception before throwing.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeCreateAccessPreviewOperationBody(builder: CreateAccessPreviewResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("id"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ID_DESCRIPTOR)
    }

    // The loop asks for field indexes until findNextFieldIndex returns null at the end of the
    // object. Only "id" is kept: {"id":"x","extra":1} sets id to "x" and skips "extra".
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
