/*
 * Holds a formatted amount's digit run, currency symbol, symbol side and sign, for callers that
 * lay out the pieces themselves.
 */
package com.zalsavel.ui.text

import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition

data class OttoAmount(
    val currencyPosition: OttoTotalAmountCurrencyPosition,
    val amountString: String,
    val currencySymbol: String,
    val isNegative: Boolean,
)
