// Stand-in for the runtime's restJson1 error reader, handing the JSON on to jackson-core.
package aws.sdk.kotlin.runtime.protocol.json

import aws.smithy.kotlin.runtime.http.Headers
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken

data class ErrorDetails(val code: String?, val message: String?)

object RestJsonErrorDeserializer {
    /** Throws when [payload] is not a JSON object. */
    fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        val fields = mutableMapOf<String, String>()
        if (payload != null) JsonFactory().createParser(payload).use { parser ->
            check(parser.nextToken() == JsonToken.START_OBJECT) { "error body is not a JSON object" }
            while (parser.nextToken() == JsonToken.FIELD_NAME) {
                val name = parser.currentName()
                if (parser.nextToken() == JsonToken.VALUE_STRING) fields[name] = parser.text else parser.skipChildren()
            }
        }
        val code = headers["X-Amzn-Errortype"] ?: fields["code"] ?: fields["__type"]
        return ErrorDetails(code?.substringAfter('#')?.substringBefore(':'), fields["message"] ?: fields["Message"])
    }
}
