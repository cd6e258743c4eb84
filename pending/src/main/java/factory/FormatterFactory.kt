/*
 * Builds a ShiftClosingModel from a Shift by copying its counts and amounts, always with isClosed
 * set to false.
 */
package factory

import com.valsalia.domain.Shift

fun Shift.createFormatter(): ShiftClosingModel {
    // A closingBalance of zero or below becomes 0, so -500 maps to 0 while 1200 stays 1200.
    return ShiftClosingModel(
        openedBy = openedBy,
        saldo = saldo,
        openedAt = openedAt,
        totalAmount = totalAmount,
        totalTips = totalTips,
        openingsCount = openingsCount,
        receiptsCount = receiptsCount,
        openingBalance = openingBalance,
        closingBalance = closingBalance.takeIf { it > 0L } ?: 0L,
        isClosed = false,
    )

}
