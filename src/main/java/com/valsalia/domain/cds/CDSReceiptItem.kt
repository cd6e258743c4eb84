/*
 * Immutable receipt line with Long amounts and quantity; options, discounts, taxes and variants
 * are star-projected lists, so elements read only as Any?.
 */
package com.valsalia.domain.cds

data class CDSReceiptItem(
    val syncId: Long,
    val groupAmountBonus: Long,
    val productId: Long,
    val isFreePrice: Boolean,
    val isWeightItem: Boolean,
    val name: String,
    val quantity: Long,
    val options: List<*>,
    val discounts: List<*>,
    val taxes: List<*>,
    val numericTaxGroup: Long,
    val itemAmountBonus: Long,
    val salePrice: Long,
    val comment: String,
    val categoryId: Long,
    val variants: List<*>,
)
