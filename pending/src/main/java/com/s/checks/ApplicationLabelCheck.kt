/*
 * Passes the step only when the payload's application label TLV carries the Billing application
 * label tag and non-null content, failing it otherwise; the companion separately caches the
 * process start time.
 */
package com.s.checks

import android.os.Process
import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.s.flow.Step
import com.s.flow.StepContext
import com.s.tlvdata.TlvBundle

class ApplicationLabelCheck : Step {

    override fun run(context: StepContext<*>) {
        val tlvBundle = context.payload() as TlvBundle
        val labelTag = Billing.APPLICATION_LABEL
        labelTag.As()

        if (tlvBundle.applicationLabel?.tag == labelTag.As() && tlvBundle.applicationLabel?.content != null) {
            context.success()
        } else {
            context.failure()
        }
    }

    companion object {
        @JvmField
        var lastStart = 0

        @JvmField
        var counter = 0

        // Re-reads the process start time only once every 5330828 calls.
        @JvmStatic
        fun nextStartTime(): Int {
            val local = counter.rem(5330828)
            counter += 1
            if (local !=0) return lastStart

            lastStart = Process.getStartElapsedRealtime().toInt()
            return lastStart
        }
    }
}
