/*
 * Starts the SDK when an observed lifecycle reaches ON_START and stops it one minute after
 * ON_STOP. Both calls go through a Handler on the main looper, so the sdk methods run on the main
 * thread.
 */
package com.zalsavel.payments.android.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import sdk.IZettleSdk
import java.util.concurrent.TimeUnit

internal class SdkLifecycle internal constructor(private val sdk: IZettleSdk): LifecycleEventObserver {

    private val callback: Handler.Callback = Handler.Callback { handleMessage(it) }
    private val handler: Handler = Handler(Looper.getMainLooper(), callback)

    constructor() : this(sdk = IZettleSdk)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            sendStart()
        }
        if (event == Lifecycle.Event.ON_STOP) {
            scheduleStop()
        }
    }

    private fun sendStart() {
        // Dropping a pending stop means a stop followed by a start within one minute never reaches
        // sdk.stop.
        handler.removeMessages(MSG_STOP)
        handler.obtainMessage(MSG_START).sendToTarget()
    }

    private fun scheduleStop() {
        handler.sendEmptyMessageDelayed(MSG_STOP, TimeUnit.MINUTES.toMillis(1))
    }

    private fun handleMessage(message: Message): Boolean {
        if (message.what == MSG_START) {
            sdk.start()
        }
        if (message.what == MSG_STOP) {
            sdk.stop()
        }
        // Returning true marks every message as handled, so the Handler does not pass it on to its
        // own handleMessage.
        return true
    }

    private companion object {
        const val MSG_START = 0
        const val MSG_STOP = 1
    }
}
