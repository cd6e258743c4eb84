/*
 * Enumerates payment states, each paired with a camelCase wire string that toString returns
 * instead of the constant name.
 */
package com.valsalia.domain.cds

enum class CDSPaymentState(val value: String) {
    FORMING("forming"),
    SINGLE_PAYMENT("singlePayment"),
    SPLIT_PAYMENT("splitPayment"),
    SPLIT_PAYMENT_FINISHED("splitPaymentFinished"),
    PAYMENT_FINISHED("paymentFinished"),
    ENTER_TIPS("enterTips"),
    ;

    override fun toString(): String {
        return value
    }
}
