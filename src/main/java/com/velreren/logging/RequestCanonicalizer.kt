package com.velreren.logging

import com.velreren.qyuploader.net.bos.model.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.Util
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URISyntaxException
import java.nio.charset.Charset
import java.util.BitSet
import java.util.Locale
import java.util.SortedMap
import java.util.TreeMap

object RequestCanonicalizer {
    // The name the Java and Kotlin callers reach this object by.
    @JvmField
    val instance: RequestCanonicalizer = this


    private val unreservedChars: BitSet
    private val percentEncodings: Array<String?>
    private val alwaysSignedHeaders: HashSet<String> = HashSet<String>()

    /**
     * Returns canonical uri path string for a uri request path url.
     * @param uriPath URI's Path
     * @return URI in canonical form.
     */
    fun getCanonicalUriPath(uriPath: String?): String {
        if (uriPath == null) return "/"
        return if (uriPath.startsWith("/")) encodePathSegment(uriPath) else "/" + encodePathSegment(
                uriPath)
    }

    /**
     * Returns the canonical host for the request URI host, appending the port
     * number only if it is not the default port of the scheme.
     * @param uri The URI from which to extract the host header.
     * @return The host in its canonical form.
     */
    fun getCanonicalHost(uri: URI): String {
        var endpoint = uri.host
        if (hasNonDefaultPort(uri)) endpoint += ":" + uri.port
        return endpoint
    }

    /**
     * Returns a canonical query string representation of the
     * query parameters provided.
     *
     * @param parameters     The parameters from which to create a canonical query string.
     * @param canonicalized  Whether the parameters have been canonicalized.
     * @return Canonical query string
     */
    fun getCanonicalQueryString(parameters: Map<String, String>, canonicalized: Boolean): String {
        if (parameters.isEmpty()) return ""
        val parameterStrings: MutableList<String> = java.util.ArrayList()
        for (e in parameters.entries) {
            // With canonicalized set, an Authorization parameter is left out whatever its case.
            if (canonicalized && "Authorization".equals(e.key, ignoreCase = true)) {
                continue
            }
            val key = e.key
            Preconditions.requireNonNull(key, "parameter key should not be null")
            val value = e.value
            parameterStrings.add(percentEncode(key) + "=" + percentEncode(value))
        }
        // Sorting happens after encoding, so order follows the encoded "key=value" strings. For
        // example, {b=2, a=1} becomes "a=1&b=2".
        parameterStrings.sort()
        // join drops the trailing "&".
        return StringUtils.join("&", parameterStrings)
    }

    /**
     * Generate canonical headers.
     *
     * @param headers request headers, should not be null.
     * @return canonical headers.
     */
    fun getCanonicalHeaders(headers: SortedMap<String?, String?>): String {
        if (headers.isEmpty()) {
            return ""
        }
        val entries: MutableList<String> = java.util.ArrayList()
        for (entry in headers.entries) {
            val key = entry.key as String
            var value: String? = entry.value
            // A null value becomes "", giving an entry of the form "key:".
            value = if (value == null) "" else value
            entries.add(percentEncode(key.trim { it <= ' ' }.lowercase(Locale.getDefault())) + ":"
                    + percentEncode(value.trim { it <= ' ' }))
        }
        // The entries are sorted again because lowercasing and encoding can change the order of
        // the map's keys. For example, "Host" and "content-type" swap.
        java.util.Collections.sort(entries)
        return StringUtils.join("\n", entries)
    }

    /**
     * Appends the given path to the given baseUri in a safe way, meaning percent-encode the path
     * first, then append it to baseUri.
     *
     * @param baseUri a base URI
     * @param pathComponents resource path
     * @return the new URI represented by the given baseUri append with given paths safely.
     */
    fun appendPathComponents(baseUri: URI, vararg pathComponents: String?): URI {
        val endpoint = StringBuilder(baseUri.toASCIIString())
        for (path in pathComponents) {
            // Null or empty components are skipped, so the base URI is returned unchanged when all
            // are empty.
            if (path.isNullOrEmpty()) continue
            val resourcePath: String = RequestCanonicalizer.encodePathSegment(path)
            if (resourcePath.startsWith("/")) {
                if (endpoint[endpoint.length - 1] == '/') {
                    endpoint.setLength(endpoint.length - 1)
                }
            } else {
                if (endpoint[endpoint.length - 1] != '/') {
                    endpoint.append('/')
                }
            }
            endpoint.append(resourcePath)
        }
        try {
            return URI(endpoint.toString())
        } catch (e: URISyntaxException) {
            // Wrapped as unchecked so callers need not handle URISyntaxException.
            throw RuntimeException("Unexpected error", e)
        }
    }

    /**
     * @return true if the header is signed even when no headers to sign are given.
     */
    private fun isAlwaysSignedHeader(name: String): Boolean {
        var name = name
        name = name.trim().lowercase(Locale.getDefault())
        // Any "x-bce-" header is signed, plus the fixed set filled in init.
        return name.startsWith("x-bce-") || RequestCanonicalizer.alwaysSignedHeaders.contains(name)
    }

    /**
     * @return Returns true if the uri contains non default port info otherwise false.
     */
    private fun hasNonDefaultPort(uri: URI): Boolean {
        val scheme = uri.scheme.lowercase(Locale.getDefault())
        val port = uri.port
        // URI.port is -1 when the URI has no explicit port, so no port is appended.
        if (port <= 0) return false
        if (scheme == Protocol.HTTP.toString()) {
            return port != Protocol.HTTP.defaultPort
        }
        // Schemes other than http and https never get a port appended.
        return if (scheme == Protocol.HTTPS.toString()) {
            port != Protocol.HTTPS.defaultPort
        } else false
    }

    /**
     * Percent-encode a URL following RFC 3986.
     *
     * @param url URL to percent-encode.
     * @return Percent-encoded URL.
     */
    private fun percentEncode(url: String): String {
        if (url.length == 0) return ""
        try {
            val builder = StringBuilder()
            val bytes: ByteArray = url.toByteArray(Charset.forName("UTF-8"))
            for (b in bytes) {
                // Kotlin Byte is signed, so masking maps it into 0..255 for the table lookups. For
                // example, "é" is UTF-8 0xC3 0xA9, which becomes "%C3%A9".
                val ubyte = b.toInt() and 0xFF
                if (RequestCanonicalizer.unreservedChars.get(ubyte)) {
                    builder.append(ubyte.toChar())
                } else {
                    builder.append(RequestCanonicalizer.percentEncodings[ubyte])
                }
            }
            return builder.toString()
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
    }

    private fun encodePathSegment(path: String): String {
        // Slashes stay literal so path separators survive. For example, "a b/c" becomes "a%20b/c".
        return percentEncode(path).replace("%2F", "/")
    }

    public fun selectHeadersToSign(headers: Map<String, String?>,
                                   headersToSign: Set<String>?): SortedMap<String, String> {
        var headersToSign = headersToSign
        val result: TreeMap<String, String> = TreeMap<String, String>()
        // Requested names are trimmed and lowercased. A null set means only the always-signed
        // headers are chosen.
        headersToSign = if (headersToSign != null) {
            val temp = HashSet<String>()
            for (header in headersToSign) {
                temp.add(header.trim { it <= ' ' }.lowercase(Locale.getDefault()))
            }
            temp
        } else {
            null
        }
        for (entry in headers.entries) {
            val key = entry.key
            val value = entry.value ?: continue
            // Headers with empty values are never signed.
            if (value.length <= 0) continue
            if (headersToSign == null) {
                if (isAlwaysSignedHeader(key)) {
                    result[key] = value
                }
                continue
            }
            // Only the key is lowercased here, not trimmed. Authorization is never signed, even
            // when requested.
            if (headersToSign.contains(key.lowercase(Locale.getDefault())) && !"Authorization".equals(key, ignoreCase = true)) {
                result[key] = value
                continue
            }
        }
        return result
    }

    init {
        val unreserved = BitSet()
        for (i in 'a'.code..'z'.code) {
            unreserved.set(i)
        }
        for (i in 'A'.code..'Z'.code) {
            unreserved.set(i)
        }
        for (i in '0'.code..'9'.code) {
            unreserved.set(i)
        }
        unreserved['-'.code] = true
        unreserved['.'.code] = true
        unreserved['_'.code] = true // should not be encoded.
        unreserved['~'.code] = true
        unreservedChars = unreserved
        percentEncodings = arrayOfNulls<String>(256)
        for (i in percentEncodings.indices) {
            // Builds an uppercase-hex escape for every byte value, "%00" through "%FF".
            percentEncodings[i] = String.format("%%%02X", i)
        }

        /*
         * Headers present in all requests
         */
        alwaysSignedHeaders.add("Host".lowercase(Locale.getDefault()))
        // Names are stored lowercase because isAlwaysSignedHeader lowercases before looking them
        // up.
        alwaysSignedHeaders.add("Content-Length".lowercase(Locale.getDefault()))
        alwaysSignedHeaders.add("Content-Type".lowercase(Locale.getDefault()))
        alwaysSignedHeaders.add("Content-MD5".lowercase(Locale.getDefault()))
    }

    fun buildGetRequest(url: String, headers: Map<String, String>?): Request {
        val builder: Request.Builder = Request.Builder().url(url)
        if (headers != null) {
            for ((key, value) in headers) {
                // header() replaces any earlier value with the same name.
                builder.header(key, value)
            }
        }
        builder.get()
        val request: Request = builder.build()
        return request
    }

    fun buildPostRequest(url: String, headers: Map<String, String>?, body: RequestBody?): Request {
        val builder: Request.Builder = Request.Builder().url(url)
        if (headers != null) {
            for ((key, value) in headers) {
                builder.header(key, value)
            }
        }
        // A null body becomes an empty body, because OkHttp's post() takes a non-null body.
        builder.post(body ?: Util.EMPTY_REQUEST)
        val request: Request = builder.build()
        return request
    }
}
