package com.valsalia.domain.interactor.processor

import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentType.Rounding.RoundingType
import org.junit.Assert.assertEquals
import org.junit.Test

/** Cash rounding of a receipt total when it is paid. */
class PaymentRoundingTest {

    private fun cash(step: Long, type: RoundingType?) = PaymentType(
        id = 1, method = PaymentType.Method.Cash, readableName = "Cash", order = 0,
        useTips = false, useCustomTips = false, tipsPreset = null,
        rounding = PaymentType.Rounding(step, type), useRewardRedemption = false,
        tipCalculationBase = PaymentType.TipCalculationBase.SUBTOTAL
    )

    @Test
    fun roundsToTheStepByTypeAndReturnsTheDifference() {
        assertEquals(1235L to -1L, PaymentRounding.roundAmount(1234, cash(5, RoundingType.MIDDLE_UP)))
        assertEquals(1230L to 2L, PaymentRounding.roundAmount(1232, cash(5, RoundingType.MIDDLE_UP)))
        // With step 5 a remainder of 3 is past the middle, so both go up.
        assertEquals(1235L to -2L, PaymentRounding.roundAmount(1233, cash(5, RoundingType.MIDDLE_UP)))
        assertEquals(1235L to -2L, PaymentRounding.roundAmount(1233, cash(5, RoundingType.MIDDLE_DOWN)))
        assertEquals(1240L to -9L, PaymentRounding.roundAmount(1231, cash(10, RoundingType.ALWAYS_UP)))
        assertEquals(1230L to 1L, PaymentRounding.roundAmount(1231, cash(10, RoundingType.ALWAYS_DOWN)))
        assertEquals(1230L to 0L, PaymentRounding.roundAmount(1230, cash(10, RoundingType.ALWAYS_UP)))
    }

    @Test
    fun aNegativeAmountIsRoundedToTheStepToo() {
        assertEquals(-1235L to 1L, PaymentRounding.roundAmount(-1234, cash(5, RoundingType.MIDDLE_UP)))
    }

    @Test
    fun leavesTheAmountAloneWithoutARoundingType() {
        assertEquals(1234L to 0L, PaymentRounding.roundAmount(1234, cash(5, null)))
        assertEquals(1234L to 0L, PaymentRounding.roundAmount(1234, cash(5, null).copy(rounding = null)))
    }
}
