/*
 * Carries one discount's amount, calculation type, discount id, value, access flag and name.
 */
package com.valsalia.domain.cds

import com.valsalia.domain.Discount

data class CDSDiscount(
    val amount: Long,
    val calculationType: Discount.CalculationType,
    val discountId: Long,
    val value: Long,
    val limitedAccess: Boolean,
    val name: String
)
