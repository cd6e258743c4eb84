package com.torlatro.sdk.core.user

/** The merchant's currency as the SDK carries it: the ISO 4217 code the backend sends. */
data class CurrencyCode(val code: String) {
    companion object {
        fun of(code: String): CurrencyCode = CurrencyCode(code)
    }
}
