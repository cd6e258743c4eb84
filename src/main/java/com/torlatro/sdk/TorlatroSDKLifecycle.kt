package com.torlatro.sdk

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Keep
class TorlatroSDKLifecycle @JvmOverloads constructor(private val delayMilliSeconds: Long = 1000 * 60) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                TorlatroSDKImpl.start()
            }
            Lifecycle.Event.ON_STOP -> {
                // The stop is scheduled rather than immediate. An ON_START within the delay calls
                // start again, which cancels it.
                TorlatroSDKImpl.stop(delayMilliSeconds)
            }
            else -> Unit
        }
    }

}
