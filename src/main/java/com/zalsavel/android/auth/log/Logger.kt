package com.zalsavel.android.auth.log

import timber.log.Timber

/** Where the auth library writes its log lines. */
interface Logger {
    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
    fun error(tag: String, message: String, error: Throwable? = null)

    companion object {
        /** Writes through Timber under the caller's tag. */
        val timber: Logger = object : Logger {
            override fun debug(tag: String, message: String) = Timber.tag(tag).d(message)
            override fun info(tag: String, message: String) = Timber.tag(tag).i(message)
            override fun error(tag: String, message: String, error: Throwable?) = Timber.tag(tag).e(error, message)
        }
    }
}
