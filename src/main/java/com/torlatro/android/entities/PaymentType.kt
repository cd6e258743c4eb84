package com.torlatro.android.entities

/**
 * Payment types enabled for the merchant, by the value the account API sends; others read as UNKNOWN.
 */
internal enum class PaymentType(val value: String) {
    CARD("CARD"),
    CASH("CASH"),
    INVOICE("INVOICE"),
    KEY_IN("KEY_IN"),
    QRC("QRC"),
    UNKNOWN("UNKNOWN")
}
