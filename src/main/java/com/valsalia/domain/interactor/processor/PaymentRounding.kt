/*
 * Rounds a payment amount to a multiple of the payment type's rounding value in one of four
 * directions and reports the difference. It returns the amount unchanged with 0 when there is no
 * rounding or no rounding type.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentType.Rounding.RoundingType
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.pow

object PaymentRounding {

    private fun Int.roundingPlaces() = (this / 10) + 1

    // Returns the rounded amount and the difference taken off the original amount
    fun roundAmount(amount: Long, paymentType: PaymentType): Pair<Long, Long> {
        val rounding = paymentType.rounding ?: return amount to 0L
        val type = rounding.type ?: return amount to 0L

        // With value 5, middleValue is 3 and the factor is 10, so 1234 leaves modulus 4; MIDDLE_UP
        // adds 1, giving 1235 and a difference of -1.
        val middleValue = ceil(rounding.value / 2.0).toInt()

        var roundingAmount = 0L

        val roundingPlacesFactor = 10.0.pow(middleValue.roundingPlaces()).toInt()
        // Kotlin's % keeps the dividend's sign, hence abs. A rounding value of 0 makes % throw
        // ArithmeticException.
        val amountModulus = abs(amount % roundingPlacesFactor % rounding.value)

        when (type) {
            RoundingType.MIDDLE_UP -> {
                roundingAmount = if (amountModulus < middleValue) {
                    -amountModulus
                } else {
                    rounding.value - amountModulus
                }
            }

            RoundingType.MIDDLE_DOWN -> {
                // Ties go down: with value 4 and modulus 2, 4 <= 4 subtracts 2, where MIDDLE_UP
                // would add 2.
                roundingAmount = if (amountModulus * 2 <= rounding.value) {
                    -amountModulus
                } else {
                    rounding.value - amountModulus
                }
            }

            RoundingType.ALWAYS_UP -> {
                if (amountModulus != 0L) {
                    roundingAmount = rounding.value - amountModulus
                }
            }

            RoundingType.ALWAYS_DOWN -> {
                if (amountModulus != 0L) {
                    roundingAmount = -amountModulus
                }
            }
        }

        // For negative amounts the step is flipped, so -1234 becomes -1235, the mirror of the
        // positive case.
        val roundedAmount = amount + if (amount < 0) -roundingAmount else roundingAmount

        return roundedAmount to amount - roundedAmount
    }
}
