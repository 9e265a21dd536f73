package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.CreateAccessPreviewResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

class CreateAccessPreviewOperationDeserializer : HttpDeserialize<CreateAccessPreviewResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): CreateAccessPreviewResponse {
        // A non-success status never falls through: the throw helper returns Nothing, so the
        // builder below only ever sees 2xx responses.
        if (!response.status.isSuccess()) throwCreateAccessPreviewError(context, response)

        val builder = CreateAccessPreviewResponse.Builder()

        val payload = response.body.readAll()
        // With no body bytes, the response is still built, with id left unset.
        if (payload != null) {
            deserializeCreateAccessPreviewOperationBody(builder, payload)
        }

        return builder.build()
    }
}
