package com.zalsavel.android.net

import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * [RequestBody2] object representing form-url-encoded data.
 *
 * @see [RequestBody2]
 */
class FormUrlEncodedBody private constructor(
    override val inputStream: InputStream,
    override val contentType: MediaType2,
    override val contentLength: Long
) : RequestBody2 {

    /**
     * Builder for [FormUrlEncodedBody].
     */
    class Builder {
        private val fields = mutableMapOf<String, Any>()

        fun build(): FormUrlEncodedBody {
            // Entries keep insertion order. toByteArray encodes UTF-8, so contentLength counts
            // bytes, not characters; with no fields the body is empty and its length 0.
            val data = fields.entries.joinToString("&") {
                "${it.key}=${it.value}"
            }.toByteArray()

            return FormUrlEncodedBody(
                inputStream = ByteArrayInputStream(data),
                contentType = MediaType2.FORM_URL_ENCODED,
                contentLength = data.size.toLong()
            )
        }

        /**
         * Adds a key value to the form fields.
         *
         * @param block Scoped builder that can add a key value to field. [FormFieldBuilder].
         */
        fun addField(block: FormField.Builder.() -> Unit): Builder = apply {
            with(FormField.Builder().apply(block).build()) {
                // Adding the same field again replaces its value.
                fields[name] = value
            }
        }
    }
}
