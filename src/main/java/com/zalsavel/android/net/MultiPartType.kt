/*
 * Maps each supported multipart subtype to its header text.
 */
package com.zalsavel.android.net

internal enum class MultiPartType(val value: String) {
    FORM_DATA("form-data"),

    RELATED("related");
}
