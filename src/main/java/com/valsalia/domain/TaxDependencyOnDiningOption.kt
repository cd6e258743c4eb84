/*
 * Links one tax to the dining options, products and categories it depends on.
 */
package com.valsalia.domain

data class TaxDependencyOnDiningOption(
    val taxPermanentId: Long,
    val diningOptionIds: Set<Long>,
    val productIds: Set<Long>,
    val categoriesIds: Set<Long>
)
