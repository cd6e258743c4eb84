/*
 * Passes the step only if the payload's dedicated file name TLV has the Billing DF name tag and
 * non-null content; a null TLV fails it.
 */
package com.s.checks

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.s.flow.Step
import com.s.flow.StepContext
import com.s.tlvdata.TlvBundle

class DedicatedFileCheck : Step {
    override fun run(context: StepContext<*>) {
        val tlvBundle = context.payload() as TlvBundle

        if (tlvBundle.dedicatedFileName?.tag == Billing.DEDICATED_FILE_DF_NAME.As() && tlvBundle.dedicatedFileName?.content != null) {
            context.success()
        } else {
            context.failure()
        }
    }
}
