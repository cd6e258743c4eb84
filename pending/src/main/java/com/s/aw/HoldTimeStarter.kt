/*
 * Starts a timer that reports TIMEOUT after the payload's timeoutMillis (30000 ms by default) and
 * registers a reader callback that, if it runs, cancels that timer, calls cleanup and succeeds the
 * step.
 */
package com.s.aw

import com.s.callback.Callback
import com.s.flow.ErrorCode
import com.s.flow.Errors
import com.s.flow.Step
import com.s.flow.StepContext
import com.s.outcome.HoldTimeData
import com.s.scheduler.ScheduledTask

class HoldTimeStarter : Step {

    override fun run(context: StepContext<*>) {
        val result: ScheduledTask<Unit> = context.schedule((context.payload() as HoldTimeData).timeoutMillis) {
            Errors.Reporter.report(context, ErrorCode.TIMEOUT)
        }

        context.reader().setCallback(object : Callback {
            override fun execute() {
                result.cancel()
                context.cleanup()
                context.success()
            }
        })
    }

}
