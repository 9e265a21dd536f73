// Stand-in for the runtime's response helpers used by the error transforms.
package aws.sdk.kotlin.runtime.http

import aws.sdk.kotlin.runtime.ServiceException
import aws.sdk.kotlin.runtime.protocol.json.ErrorDetails
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.response.HttpResponse

/** The same response with a body holding [payload], which can be read again. */
fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse = copy(body = payload?.let(::ByteArrayContent) ?: HttpBody.Empty)

fun ServiceException.setAseErrorMetadata(response: HttpResponse, details: ErrorDetails?) {
    this.response = response
    errorCode = details?.code
    errorMessage = details?.message
}

@JvmName("setAseErrorMetadataOf")
fun setAseErrorMetadata(exception: ServiceException, response: HttpResponse, details: ErrorDetails?) =
    exception.setAseErrorMetadata(response, details)
