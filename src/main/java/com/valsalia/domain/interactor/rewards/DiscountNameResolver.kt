/*
 * Picks a display name for a discount: the localized text for its code label when one exists,
 * otherwise the discount's own name.
 */
package com.valsalia.domain.interactor.rewards

import com.valsalia.domain.Discount

fun interface DiscountNameResolver {
    fun localize(codeLabel: String): String?
    fun resolveDiscountName(discount: Discount): String {
        val code = discount.codeLabel
        if (code != null) {
            val localized = localize(code)
            if (localized != null) return localized
        }
        return discount.name
    }
}
