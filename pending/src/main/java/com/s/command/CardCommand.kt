/*
 * start() hands control to the subclass's startFlow, which feeds a TLV, or null through skip, into
 * process. process may record cryptogram data through the collector, then runs buildOutcome
 * asynchronously, stores the response in processing data and succeeds the step, or calls
 * context.error() from the third callback. currentTlv lets tlvBytes reuse the last TLV given to
 * process.
 */
package com.s.command

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.datacollection.CryptogramData
import com.s.flow.StepContext
import com.s.payload.CommandPayload
import com.s.response.CommandResponse

abstract class CardCommand(protected val context: StepContext<CommandPayload>) {
    protected abstract fun retryCount(): Int

    private var currentTlv: Tlv? = null

    fun start() {
        startFlow()
    }

    protected abstract fun startFlow()

    protected abstract fun buildOutcome(): CommandResponse

    protected fun process(tlv: Tlv?) {
        currentTlv = tlv

        context.processingData().let { processingData ->

            if (!processingData.N) {
                return@let
            }

            // Returning from process here means sendRequest runs once and no CryptogramData is
            // built.
            if (processingData.i) {
                context.collector()

                return sendRequest { buildOutcome() }
            }

            val collector = context.collector()
            val builder = CryptogramData.Builder(processingData.n(), retryCount())
            builder.terminalCapabilities = processingData.h.c?.c()
            builder.issuerAuthenticationData.content = processingData.C()?.toByteArray()?.copyOf()
            builder.cryptogram.content = processingData.B()?.content?.copyOf()
            builder.extra = currentTlv?.copy()

            collector.collect(builder.build())
        }
        sendRequest { buildOutcome() }
    }

    protected fun commandBytes(): ByteArray {
        return context.processingData().n().toByteArray()
    }

    protected fun tlvBytes(): ByteArray {

        return currentTlv?.toByteArray() ?: ByteArray(0)
    }

    private fun sendRequest(function: () -> CommandResponse) {
        context.runAsync(
            function,
            { response: CommandResponse? ->
                context.processingData().k =
                    if (response?.isExecutionFailed() == true) null else response

                context.success()
            },
            { context.error() }
        )
    }

    companion object {
        @JvmStatic
        fun skip(command: CardCommand) = command.process(null)
    }

}
