/*
 * Pairs a stock warning type with the item count still available.
 */
package com.valsalia.domain

data class StockWarning(
    val type: StockWarningType,
    val availableCount: Long,
)
