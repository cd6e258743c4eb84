package com.torlatro.sdk.feature.cardreader.payment

import app.discount.Discount2
import app.payment.Amount
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator

/**
 * Plans a tip given as a percentage of the amount. A tip may be at most the amount itself.
 */
internal class GratuityPlannerImpl(private val validator: GratuityAmountValidator) : GratuityPlanner {

    override fun plan(amount: Amount, gratuityPercentage: Long?, readerModel: ReaderModel): GratuityPlanner.GratuityChoice? {
        // No percentage, no plan.
        val percentage = gratuityPercentage ?: return null
        val style = Discount2.PercentDiscount(listOf(percentage.toInt()), "", true)
        return when (validator.validate(style, amount.value, 0L, amount.value)) {
            GratuityAmountValidator.Result.Valid ->
                GratuityPlanner.GratuityChoice.PercentageChoice(
                    percentage,
                    Amount(amount.value + amount.value * percentage / 100, amount.currency)
                )
            // A zero amount leaves nothing to tip on: the amount stays as it is.
            GratuityAmountValidator.Result.Skipped -> GratuityPlanner.GratuityChoice.SingleAmountChoice(amount)
            GratuityAmountValidator.Result.TooHigh, GratuityAmountValidator.Result.TooLow -> null
        }
    }
}
