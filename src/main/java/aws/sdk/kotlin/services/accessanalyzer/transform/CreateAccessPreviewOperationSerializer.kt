/*
 * Builds the HTTP request for CreateAccessPreview as a PUT to /access-preview with a JSON body.
 * The serializer class sets the method and path, then takes the bytes from
 * serializeCreateAccessPreviewOperationBody. That function writes analyzerArn and a configurations
 * map, and any input field that is null is left out of the JSON.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.CreateAccessPreviewRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

class CreateAccessPreviewOperationSerializer : HttpSerialize<CreateAccessPreviewRequest> {
    override suspend fun serialize(context: ExecutionContext, input: CreateAccessPreviewRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            path = "/access-preview"
        }

        val payload = serializeCreateAccessPreviewOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing only adds the header when the caller has not already set Content-Type.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeCreateAccessPreviewOperationBody(context: ExecutionContext, input: CreateAccessPreviewRequest): ByteArray {
    val serializer = JsonSerializer()
    val ANALYZERARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("analyzerArn"))
    val CONFIGURATIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("configurations"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ANALYZERARN_DESCRIPTOR)
        field(CONFIGURATIONS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null analyzerArn is omitted from the JSON object rather than written as null.
        input.analyzerArn?.let { field(ANALYZERARN_DESCRIPTOR, it) }
        if (input.configurations != null) {
            mapField(CONFIGURATIONS_DESCRIPTOR) {
                // Each map entry becomes a JSON key whose value is written by
                // serializeConfigurationDocument, so {"k": cfg} yields
                // "configurations":{"k":{...}} in the map's iteration order.
                for ((key, value) in input.configurations) entry(key) { serializeConfigurationDocument(it, value) }
            }
        }
    }
    // The bytes are taken only after serializeStruct returns, so the object is closed before
    // conversion.
    return serializer.toByteArray()
}
