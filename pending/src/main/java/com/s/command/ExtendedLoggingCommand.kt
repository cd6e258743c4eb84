/*
 * Card command that, when M is set, asks the external API for extended logging data and races the
 * reply against a 30-second timer. The reply's TLV goes to process, while the timer goes to skip,
 * which processes null. When M is false it skips at once. buildOutcome transmits a
 * command-template TLV wrapping the command bytes, followed by the current TLV's bytes, or nothing
 * after a skip.
 */
package com.s.command

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest
import com.s.flow.StepContext
import com.s.payload.CommandPayload
import com.s.response.CommandResponse
import com.s.scheduler.ScheduledTask
import java.util.concurrent.atomic.AtomicBoolean

class ExtendedLoggingCommand(context: StepContext<CommandPayload>): CardCommand(context) {
    private val timeoutMillis = 30000L
    override fun retryCount() = 0
    private val started = AtomicBoolean(false)
    private var pendingTimeout: ScheduledTask<Unit>? = null

    override fun startFlow() {
        context.processingData().let { processingData ->
            if (processingData.M) {
                pendingTimeout = context.schedule(timeoutMillis) {
                    // The started flag lets only the first of timer and reply proceed; the later
                    // one does nothing.
                    if (started.compareAndSet(false, true)) skip(this)
                }

                val extendedLoggingDataRequest = ExtendedLoggingDataRequest(context.processingData())
                extendedLoggingDataRequest.pdol
                extendedLoggingDataRequest.pdolUpdate
                extendedLoggingDataRequest.cardFeatureVersionNumber
                extendedLoggingDataRequest.cardFeatureDescriptor

                context.externalApi().send(extendedLoggingDataRequest) { response ->
                    pendingTimeout?.cancel()
                    if (started.compareAndSet(false, true)) process(response)
                }
            } else {
                skip(this)
            }
        }
    }

    override fun buildOutcome(): CommandResponse {
        return context.reader().transmit(
            Tlv(Billing.COMMAND_TEMPLATE.As(), commandBytes()).toByteArray() + tlvBytes()
        )
    }
}
