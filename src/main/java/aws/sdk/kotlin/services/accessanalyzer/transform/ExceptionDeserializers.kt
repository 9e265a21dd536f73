/*
 * Turns error HTTP responses into this service's exceptions. One private generic deserializer
 * reads the whole body, hands the headers and bytes to RestJsonErrorDeserializer, and passes the
 * parsed message to a constructor reference. Each public class delegates HttpDeserialize to its
 * own instance of that generic class, so the seven differ only in the exception type they build.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.accessanalyzer.model.AccessDeniedException
import aws.sdk.kotlin.services.accessanalyzer.model.ConflictException
import aws.sdk.kotlin.services.accessanalyzer.model.InternalServerException
import aws.sdk.kotlin.services.accessanalyzer.model.ResourceNotFoundException
import aws.sdk.kotlin.services.accessanalyzer.model.ServiceQuotaExceededException
import aws.sdk.kotlin.services.accessanalyzer.model.ThrottlingException
import aws.sdk.kotlin.services.accessanalyzer.model.ValidationException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

/**
 * Makes an exception from the message in the body of a wrapped error response.
 */
private class MessageExceptionDeserializer<T>(private val create: (String?) -> T) : HttpDeserialize<T> {
    /**
     * Only the message of the parsed result is used, and a null message is passed on as null.
     */
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): T =
        create(RestJsonErrorDeserializer.deserialize(response.headers, response.body.readAll()).message)
}

/**
 * Choosing which of these deserializers runs for a given response is left to the caller. Each one
 * returns its exception rather than throwing it.
 */
class AccessDeniedExceptionDeserializer : HttpDeserialize<AccessDeniedException> by MessageExceptionDeserializer(::AccessDeniedException)
class ConflictExceptionDeserializer : HttpDeserialize<ConflictException> by MessageExceptionDeserializer(::ConflictException)
class InternalServerExceptionDeserializer : HttpDeserialize<InternalServerException> by MessageExceptionDeserializer(::InternalServerException)
class ResourceNotFoundExceptionDeserializer : HttpDeserialize<ResourceNotFoundException> by MessageExceptionDeserializer(::ResourceNotFoundException)
class ServiceQuotaExceededExceptionDeserializer : HttpDeserialize<ServiceQuotaExceededException> by MessageExceptionDeserializer(::ServiceQuotaExceededException)
class ThrottlingExceptionDeserializer : HttpDeserialize<ThrottlingException> by MessageExceptionDeserializer(::ThrottlingException)
class ValidationExceptionDeserializer : HttpDeserialize<ValidationException> by MessageExceptionDeserializer(::ValidationException)
