/*
 * Posts each refund success or failure onto the given events loop, where the wrapped callback then
 * receives it unchanged.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.thread.EventsLoop

internal class CallbackWrapper(private val eventsLoop: EventsLoop, private val callback: RefundsManager.RefundCallback) : RefundsManager.RefundCallback {

    override fun onFailure(reason: Any?) {
        eventsLoop.post {
            callback.onFailure(reason)
        }
    }

    override fun onSuccess(payload: Any?) {
        eventsLoop.post {
            callback.onSuccess(payload)
        }
    }

}
