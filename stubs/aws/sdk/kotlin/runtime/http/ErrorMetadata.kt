// Stand-in for the runtime's response helpers used by the error transforms.
package aws.sdk.kotlin.runtime.http

import aws.sdk.kotlin.runtime.ServiceException
import aws.sdk.kotlin.runtime.protocol.json.ErrorDetails
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.response.HttpResponse

/** The same response with a body holding [payload], which can be read again. */
fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse = copy(body = payload?.let(::ByteArrayContent) ?: HttpBody.Empty)

fun setAseErrorMetadata(exception: ServiceException, response: HttpResponse, details: ErrorDetails?) {
    exception.response = response
    exception.errorCode = details?.code
    exception.errorMessage = details?.message
}
