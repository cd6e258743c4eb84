/*
 * Serializable receipt QR settings, disabled with a blank title and content by default.
 */
package com.valsalia.domain

import kotlinx.serialization.Serializable

@Serializable
public data class ReceiptQrCode(
    public val isEnabled: Boolean = false,
    public val title: String = "",
    public val content: String = "",
) {
    public companion object
}
