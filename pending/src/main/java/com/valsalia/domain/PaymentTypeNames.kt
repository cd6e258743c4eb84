/*
 * Turns a payment type into text: a lowercase API name, a display name and a receipt label. Listed
 * methods get fixed strings. Any other method falls back to its server type's server name,
 * lowercased for the API or with its first character uppercased for display.
 */
package com.valsalia.domain

fun PaymentType.toApiName(): String = when (method) {
    PaymentType.Method.CardMethod -> "card"
    PaymentType.Method.CheckMethod -> "check"
    else -> method.serverType.serverName.lowercase()
}

fun PaymentType.Method.toDisplayName(): String {
    return when (this) {
        PaymentType.Method.CardMethod -> "Card"
        is PaymentType.Method.PosLinkMethod -> "Teya"
        PaymentType.Method.CheckMethod -> "Check"
        PaymentType.Method.WorldpayMethod -> "Worldpay"
        PaymentType.Method.CardConnectMethod -> "CardConnect"
        PaymentType.Method.ZalsaVelMethod -> "zalsaVel"
        PaymentType.Method.ExternalPaymentMethod -> "Valsalia Payments"
        else -> serverType.serverName.replaceFirstChar { it.uppercase() }
    }
}

fun PaymentType.toDisplayName(): String {
    return method.toDisplayName()
}

fun PaymentType.toReceiptLabel(): String {
    // Cash shows its server name unchanged; any other method reads "via " plus its display name,
    // e.g. "via Card".
    return if (method == PaymentType.Method.CashMethod) {
        method.serverType.serverName
    } else {
        "via " + toDisplayName()
    }
}
