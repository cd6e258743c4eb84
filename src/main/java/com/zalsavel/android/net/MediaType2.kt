/*
 * Pairs a MIME type with an optional charset and precomputes the Content-Type header text for
 * them; the companion holds the media types in common use.
 */
package com.zalsavel.android.net

import java.nio.charset.Charset

public class MediaType2(mimeType: String, charset: Charset?) {

    private val mimeType: String = mimeType
    private val charset: Charset? = charset
    /**
     * For JSON this gives application/json; charset="UTF-8". Without a charset, as with
     * OCTET_STREAM, it is just the MIME type.
     */
    public val headerValue: String = mimeType + (charset?.let { "; charset=\"${it.displayName()}\"" } ?: "")

    public companion object {
        public val PLAIN_TEXT: MediaType2 = MediaType2("text/plain", Charsets.UTF_8)
        public val JSON: MediaType2 = MediaType2("application/json", Charsets.UTF_8)
        public val FORM_URL_ENCODED: MediaType2 = MediaType2("application/x-www-form-urlencoded", Charsets.UTF_8)
        public val OCTET_STREAM: MediaType2 = MediaType2("application/octet-stream", null)
    }
}
