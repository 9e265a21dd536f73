/*
 * Runs one create-access-preview request through the operation serializer and prints the HTTP
 * method, path and body. It then feeds a 200 response and a 409 error response to the operation
 * deserializer, printing what comes back or what is thrown.
 */
package aws.sdk.kotlin.services.accessanalyzer

import aws.sdk.kotlin.services.accessanalyzer.model.*
import aws.sdk.kotlin.services.accessanalyzer.transform.CreateAccessPreviewOperationDeserializer
import aws.sdk.kotlin.services.accessanalyzer.transform.CreateAccessPreviewOperationSerializer
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.response.HttpResponse

suspend fun main() {
    val context = ExecutionContext()
    // The trust policy is held as a plain String and is not parsed.
    val role = IamRoleConfiguration("""{"Version":"2012-10-17","Statement":[]}""")
    val request = CreateAccessPreviewRequest("arn:example:analyzer/demo", mapOf("demo-role" to Configuration.IamRole(role)))
    val http = CreateAccessPreviewOperationSerializer().serialize(context, request)
    // The cast assumes the serialized body is a ByteArrayContent; any other body type throws
    // ClassCastException here.
    println("${http.method} ${http.url.path}\n${(http.body as ByteArrayContent).bytes.decodeToString()}")

    val deserializer = CreateAccessPreviewOperationDeserializer()
    val success = HttpResponse(HttpStatusCode(200), Headers(), ByteArrayContent("""{"id":"preview-1"}""".encodeToByteArray()))
    println(deserializer.deserialize(context, success))
    val error = HttpResponse(HttpStatusCode(409), Headers(), ByteArrayContent("""{"code":"ConflictException","message":"already running"}""".encodeToByteArray()))
    // Only AccessAnalyzerException is caught, so any other throwable ends main. Nothing is printed
    // if deserialize returns normally.
    try {
        deserializer.deserialize(context, error)
    } catch (e: AccessAnalyzerException) {
        println("${e::class.simpleName} (${e.errorCode}): ${e.message}")
    }
}
