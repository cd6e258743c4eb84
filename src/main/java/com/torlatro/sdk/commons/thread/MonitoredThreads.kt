/*
 * Declares factories for named HandlerThreads and plain threads. A singleton companion implements
 * them by forwarding each call to one MonitoredThreadFactory, which is built with the shared
 * chainedHandler.
 */
package com.torlatro.sdk.commons.thread

import android.os.HandlerThread
import android.os.Looper
import monitoring.MonitoredThreadFactory

interface MonitoredThreads {
    fun handlerThread(
      tag: String,
      function: (Looper) -> Unit = {}
    ): HandlerThread

    fun thread(
        tag: String,
        isDaemon: Boolean = false,
        function: () -> Unit
    ): Thread

    companion object MonitoredThreadsImpl : MonitoredThreads {
        private val delegate = MonitoredThreadFactory(chainedHandler)

        override fun handlerThread(
            tag: String,
            function: (Looper) -> Unit
        ): HandlerThread = delegate.handlerThread(tag, function)

        override fun thread(tag: String, isDaemon: Boolean, function: () -> Unit): Thread =
            delegate.thread(tag, isDaemon, function)

        /**
         * Sets the handler on the shared delegate's exceptionHandler.
         */
        fun setUncaughtExceptionHandler(handler: Thread.UncaughtExceptionHandler) {
            delegate.exceptionHandler.setHandler(handler)
        }
    }

}
