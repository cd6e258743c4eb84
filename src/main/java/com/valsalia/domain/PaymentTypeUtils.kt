/*
 * Converts payment types into API names, display names and receipt labels, naming some methods
 * explicitly and falling back to the method's server name.
 */
package com.valsalia.domain

/**
 * Non-integrated card and cheque get fixed names. Any other method uses its server name in
 * lowercase.
 */
internal fun PaymentType.toApiName(): String = when (method) {
    PaymentType.Method.NonIntegratedCard -> "card"
    PaymentType.Method.Cheque -> "check"
    else -> this.method.name.serverName.lowercase()
}

/**
 * Methods without a fixed name use their server name with the first character uppercased. PosLink
 * is matched by type, so any of its instances maps to "Teya".
 */
internal fun PaymentType.Method.toMethodDisplayName(): String = when (this) {
    PaymentType.Method.NonIntegratedCard -> "Card"
    is PaymentType.Method.PosLink -> "Teya"
    PaymentType.Method.Cheque -> "Check"
    PaymentType.Method.Vantiv -> "Worldpay"
    PaymentType.Method.FirstData -> "CardConnect"
    PaymentType.Method.Zalsavel -> "zalsaVel"
    PaymentType.Method.ValsaliaPayment -> "Valsalia Payments"
    else -> name.serverName.replaceFirstChar { char ->
        char.uppercase()
    }
}

internal fun PaymentType.toTypeDisplayName(): String {
    return this.method.toMethodDisplayName()
}

/**
 * Cash shows its server name unchanged. For example, a Cheque payment reads "via Check".
 */
internal fun PaymentType.toReceiptLabel(): String {
    return if (this.method == PaymentType.Method.Cash) {
        this.method.name.serverName
    } else {
        "via ${this.toTypeDisplayName()}"
    }
}
