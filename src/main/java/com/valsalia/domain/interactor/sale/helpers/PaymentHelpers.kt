package com.valsalia.domain.interactor.sale.helpers

import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.MoneyFormatter

/**
 * Checks the sale cases share before a payment under the Spanish fiscal rules.
 */
object PaymentHelpers {

    /**
     * A receipt above the simplified-invoice limit needs the customer's tax number; below it any
     * (or no) number will do.
     */
    fun isCustomerTaxNumberValid(moneyFormatter: MoneyFormatter, receiptTotal: Long, taxNumber: String?): Boolean =
        receiptTotal <= moneyFormatter.parseMoneyAmount(3000L.toString()) || !taxNumber.isNullOrEmpty()
}
