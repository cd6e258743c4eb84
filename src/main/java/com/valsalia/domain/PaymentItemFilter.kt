package com.valsalia.domain

// For integrated payments the auth code row is dropped and the title row shows amount plus tip.
fun List<TransactionRow>.filterForPayment(
    payment: PaymentRecord.Payment,
): List<TransactionRow> {
    // Non-integrated payments get the same list back unchanged.
    if (payment.paymentType.method.connectionType == PaymentType.Method.ConnectionType.OFFLINE) return this
    // Amount 10 and tip 2 give a title of 12.
    val splitAmount = payment.amount + payment.tip
    return this
        .filterNot { it.key == "auth_code" }
        .map { row ->
            when (row.key) {
                "payment_title" -> row.copy(money = splitAmount)
                else -> row
            }
        }
}
