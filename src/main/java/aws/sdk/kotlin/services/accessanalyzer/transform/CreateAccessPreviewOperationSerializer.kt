package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.CreateAccessPreviewRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

class CreateAccessPreviewOperationSerializer : HttpSerialize<CreateAccessPreviewRequest> {
    override suspend fun serialize(context: ExecutionContext, input: CreateAccessPreviewRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        // Every request field travels in the JSON body. The path has no labels and no query string
        // is set.
        builder.method = HttpMethod.PUT
        builder.url {
            path = "/access-preview"
        }

        val payload = serializeCreateAccessPreviewOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already present and only fills in JSON when none
            // was set.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
