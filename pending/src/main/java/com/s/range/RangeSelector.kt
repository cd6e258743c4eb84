/*
 * Runs a sub-flow containing one RangeReadStep for the given tag and optional range over the
 * payload's record input, and succeeds this step when that sub-flow completes.
 */
package com.s.range

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.s.flow.ChainBuilder
import com.s.flow.Step
import com.s.flow.StepContext
import com.s.flow.SubFlowInput
import com.s.rangeread.RangeReadStep
import com.s.records.RecordReadData

class RangeSelector(private val tag: Billing, private val range: IntRange?): Step {

    /**
     * The one-argument form passes a null range.
     */
    constructor(tag: Billing): this(tag, null)

    override fun run(context: StepContext<*>) {
        val recordReadData = context.payload() as RecordReadData

        context.startSubFlow(
            SubFlowInput(recordReadData.input),
            ChainBuilder().add(
                RangeReadStep(
                    tag,
                    range
                )
            ).onComplete {
                context.success()
            }.build()
        )
    }
}
