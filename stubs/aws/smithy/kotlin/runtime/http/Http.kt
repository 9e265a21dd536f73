// Stand-in for the runtime's HTTP types, as far as the transforms call them.
package aws.smithy.kotlin.runtime.http

import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import java.util.TreeMap

enum class HttpMethod { GET, PUT }

abstract class HttpBody {
    object Empty : HttpBody()
}

/** The body's bytes, or null when there are none. */
suspend fun HttpBody.readAll(): ByteArray? = (this as? ByteArrayContent)?.bytes?.takeIf { it.isNotEmpty() }

data class HttpStatusCode(val value: Int)

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/** One value per name; names are matched without regard to case. */
class Headers {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
    operator fun get(name: String): String? = values[name]
    operator fun set(name: String, value: String) { values[name] = value }
    fun setMissing(name: String, value: String) { values.putIfAbsent(name, value) }
}

class QueryParameters {
    val entries = mutableListOf<Pair<String, String>>()
    fun append(name: String, value: String) { entries += name to value }
}

class UrlBuilder {
    var path = ""
    val parameters = QueryParameters()
}

fun UrlBuilder.parameters(block: QueryParameters.() -> Unit) { parameters.block() }
