package com.valsalia.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Discounts on a receipt: identity, order, and loyalty rewards turned into discounts. */
class DiscountTest {

    private fun discount(id: Long, value: Long, loyalty: Discount.LoyaltyType = Discount.LoyaltyType.EMBEDDED) =
        Discount(id, id, "D$id", Discount.CalculationType.PERCENT, value, Discount.Type.FIXED, loyaltyType = loyalty)

    @Test
    fun sameIdUnderAnotherLoyaltyTypeIsAnotherDiscountAndSortingIsStable() {
        val own = discount(7, 1000)
        val reward = discount(7, 1000, Discount.LoyaltyType.TEYA_LOYALTY)
        assertNotEquals(own.key, reward.key)
        assertNotEquals(own, reward)
        assertEquals(listOf(discount(2, 500), discount(1, 1000), reward),
            listOf(reward, discount(1, 1000), discount(2, 500)).sorted())
    }

    @Test
    fun rewardRedemptionBecomesAFixedAmountLoyaltyDiscount() {
        val discount = RewardRedemption(42, "ABC", 250, RewardRedemption.Target.RECEIPT, emptyList()).toDiscount()
        assertEquals(42, discount.id)
        assertEquals(Discount.CalculationType.AMOUNT, discount.calculationType)
        assertEquals(250, discount.value)
        assertEquals(true, discount.teyaLoyalty)
        assertEquals("ABC", discount.codeLabel)
    }
}
