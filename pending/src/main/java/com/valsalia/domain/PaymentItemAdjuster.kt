/*
 * Adjusts transaction rows for a connected payment. For the ValsaliaPayment method it drops the
 * "auth_code" rows and reprices the "payment_title" rows. Every other method gets the list back
 * unchanged.
 */
package com.valsalia.domain

fun List<TransactionRow>.adjustItems(payment: Payment.ConnectedPayment): List<TransactionRow> {
    return when (payment.paymentType.method) {
        is PaymentType.Method.ValsaliaPayment -> {
            // The tip is included, so an amount of 10 with a tip of 2 gives the title row 12.
            val paymentAmount = payment.amount + payment.tipAmount
            val filteredItems = this.filter { it.key != "auth_code" }
            filteredItems.map { item ->
                if (item.key == "payment_title") {
                    item.copy(money = paymentAmount)
                } else {
                    item
                }
            }
        }
        else -> {
            this
        }
    }
}
