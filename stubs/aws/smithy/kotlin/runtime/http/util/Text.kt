// Stand-in for the runtime's text helpers.
package aws.smithy.kotlin.runtime.http.util

import java.net.URLEncoder

/** Percent-encodes the string as one path segment. */
fun String.encodeLabel(): String = URLEncoder.encode(this, Charsets.UTF_8).replace("+", "%20")
