package com.valsalia.domain.interactor.sale.helpers

import com.valsalia.domain.service.FormatterParser

object SaleAmountValidator {

// Amounts above the threshold are only acceptable with a customer contact.
fun isSaleAmountAcceptable(
    parser: FormatterParser,
    totalPrice: Long,
    customerTaxNumber: String?
): Boolean {
    // The threshold is 3000 in the store's currency, in the units amounts are kept in.
    val amountThreshold = parser.parseMoneyAmount(3000L.toString())
    // An amount equal to the threshold passes; above it, a null or empty contact fails.
    return if (totalPrice <= amountThreshold) {
        true
    } else {
        !customerTaxNumber.isNullOrEmpty()
    }
}
}
