/*
 * Declares a check of a gratuity discount against a subtotal and cent bounds, with four results;
 * createDefault supplies DefaultGratuityAmountValidator.
 */
package com.torlatro.sdk.feature.tipping.core

import app.discount.Discount2 as Discount

interface GratuityAmountValidator {
    fun validate(gratuityDiscount: Discount, subtotal: Long, minGratuityAmountInCents: Long, maxGratuityAmountInCents: Long): Result

    enum class Result {
        Valid, Skipped, TooHigh, TooLow
    }

    companion object {
        fun createDefault(): GratuityAmountValidator =
            DefaultGratuityAmountValidator()
    }
}
