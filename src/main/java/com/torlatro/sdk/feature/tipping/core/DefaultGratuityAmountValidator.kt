package com.torlatro.sdk.feature.tipping.core

import app.discount.Discount2 as Discount

/**
 * Checks a tipping style's preset tips on the subtotal against the tip limits. A percentage style's
 * presets are the percentages of the subtotal; amount styles have no presets, as their tip is
 * checked once it is typed.
 */
internal class DefaultGratuityAmountValidator : GratuityAmountValidator {

    override fun validate(
        gratuityDiscount: Discount,
        subtotal: Long,
        minGratuityAmountInCents: Long,
        maxGratuityAmountInCents: Long
    ): GratuityAmountValidator.Result {
        // Nothing to tip on.
        if (subtotal <= 0L) return GratuityAmountValidator.Result.Skipped
        val tips = when (gratuityDiscount) {
            is Discount.PercentDiscount -> gratuityDiscount.categoryCodes.map { subtotal * it / 100 }
            is Discount.TotalDiscount, is Discount.ExtraDiscount -> emptyList()
        }
        return when {
            tips.any { it > maxGratuityAmountInCents } -> GratuityAmountValidator.Result.TooHigh
            tips.any { it < minGratuityAmountInCents } -> GratuityAmountValidator.Result.TooLow
            else -> GratuityAmountValidator.Result.Valid
        }
    }
}
