/*
 * Describes one file part of a multipart form: a field name, the file, the file name to send and
 * its media type.
 */
package com.zalsavel.android.net

import java.io.File

public class FormPart private constructor(
  public val name: String,
  public val file: File,
  public val fileName: String,
  public val contentType: MediaType2
) {

    public class Builder {
        var name: String? = null
        var file: File? = null
        var fileName: String? = null
        var contentType: MediaType2 = MediaType2.OCTET_STREAM

        /**
         * Throws IllegalArgumentException if name or file is unset; fileName falls back to the
         * file's own name, and contentType defaults to octet-stream.
         */
        internal fun build(): FormPart {
            return FormPart(
                requireNotNull(name),
                requireNotNull(file),
                fileName ?: requireNotNull(file).name,
                contentType
            )
        }
    }
}
