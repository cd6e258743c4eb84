package com.zalsavel.android.auth.exceptions

/** A provider endpoint answered with an error status. */
class HttpException(val code: Int, message: String?) : Exception("HTTP $code: $message")
