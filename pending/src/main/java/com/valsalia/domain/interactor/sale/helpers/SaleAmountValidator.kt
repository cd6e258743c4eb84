package com.valsalia.domain.interactor.sale.helpers

import com.valsalia.domain.service.FormatterParser

// Amounts above the threshold are only acceptable with a customer contact.
fun isSaleAmountAcceptable(
    formatterParser: FormatterParser,
    amount: Long,
    customerContact: String?
): Boolean {
    val amountThreshold = formatterParser.limitFor(3000L)
    // An amount equal to the threshold passes; above it, a null or empty contact fails.
    return if (amount <= amountThreshold) {
        true
    } else {
        !customerContact.isNullOrEmpty()
    }
}
