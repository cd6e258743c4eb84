/*
 * Base64 helpers use the URL-safe alphabet without padding or line wraps, so strings encoded here
 * decode with `fromBase64`. There are also helpers to start a HandlerThread and get its Handler,
 * and to turn a Response2 into an HttpException.
 */
package com.zalsavel.android.auth

import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import com.zalsavel.android.auth.exceptions.HttpException
import com.zalsavel.android.net.Response2
import java.nio.charset.Charset
import kotlin.text.Charsets.UTF_8

internal fun String.fromBase64(charset: Charset = UTF_8): String {
    return String(Base64.decode(this, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), charset)
}

/**
 * The thread must be started before its looper is read. Calling this twice on one thread makes the
 * second `start` throw.
 */
internal fun HandlerThread.handler(): Handler {
    this.start()
    return Handler(this.looper)
}

internal fun ByteArray.toBase64(): String =
    Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

internal fun Response2.toException() = HttpException(code, message)

internal fun String.toBase64(charset: Charset = UTF_8): String =
    this
        .toByteArray(charset)
        .toBase64()
