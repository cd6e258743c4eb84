package com.valsalia.domain.interactor.rewards

import com.valsalia.domain.Discount

/**
 * Names reward discounts for display. A reward discount (a loyalty discount, not one of the
 * merchant's own) is shown under the label of the code it was redeemed with; other discounts keep
 * their name.
 */
fun interface RewardsProvider {
    /** The label shown for a reward code. */
    fun codeLabel(code: String): String

    fun isRewardDiscount(discount: Discount): Boolean = discount.teyaLoyalty

    fun discountName(discount: Discount): String {
        val code = discount.codeLabel
        return if (isRewardDiscount(discount) && code != null) codeLabel(code) else discount.name
    }
}
