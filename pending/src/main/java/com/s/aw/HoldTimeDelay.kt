/*
 * Holds a step's success until the hold time from the payload's UI request has elapsed, scaled by
 * 100 into milliseconds.
 */
package com.s.aw

import com.s.flow.Step
import com.s.flow.StepContext
import com.s.outcome.HoldTimeData

class HoldTimeDelay : Step {

    private val multiplier = 100

    private val defaultHoldTime = 0L

    override fun run(context: StepContext<*>) {
        val holdTimeData = context.payload() as HoldTimeData

        val timeoutMillis = holdTimeData.uiRequest?.holdTime?.toLong()?.times(multiplier) ?: defaultHoldTime

        // A missing or non-positive hold time, or a false d, succeeds at once: no request gives 0
        // ms, and a hold time of 5 waits 500 ms.
        if (!context.processingData().d || timeoutMillis <= defaultHoldTime) {
            return context.success()
        }

        context.schedule(timeoutMillis) { context.success() }
    }

}
