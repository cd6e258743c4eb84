package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import app.payment.Amount

/**
 * Determines how gratuity is applied to a payment amount.
 */
interface GratuityPlanner {
    /**
     * Plans the gratuity choice for the given amount and reader model.
     */
    fun plan(
        amount: Amount,
        gratuityPercentage: Long?,
        readerModel: ReaderModel
    ): GratuityChoice?

    /**
     * Base class for all gratuity options. Each type exposes the [amount] it applies to.
     */
    sealed class GratuityChoice {
        // Every choice exposes the amount it applies to, so callers can read it without matching
        // on the subtype.
        abstract val amount: Amount

        class SingleAmountChoice(override val amount: Amount) : GratuityChoice()
        class ValuePair(val firstAmount: Amount, override val amount: Amount) : GratuityChoice()

        class PercentageChoice(val percentage: Long, override val amount: Amount) :
            GratuityChoice()

        class FixedValueChoice(val value: Long, override val amount: Amount) : GratuityChoice()
        class FixedAmountPair(val firstAmount: Amount, override val amount: Amount) : GratuityChoice()
    }

    companion object {
        /**
         * Each read builds a new GratuityPlannerImpl with the validator from
         * GratuityAmountValidator.createDefault(); callers that need one instance should keep the result.
         */
        val default: GratuityPlanner
            get() = GratuityPlannerImpl(GratuityAmountValidator.createDefault())
    }
}
