/*
 * Enumerates three error kinds as plain constants with no data attached.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal enum class PostOnlineAuthError {
    READER_DISCONNECTED,
    FINISH_TX_ERROR,
    DISPLAY_SCREEN_ERROR
}
