package com.torlatro.sdk.core.user

/** The merchant's country as the SDK carries it: the ISO 3166 alpha-2 code the backend sends. */
data class CountryCode(val code: String) {
    companion object {
        fun of(code: String): CountryCode = CountryCode(code)

        /** Stands for a merchant whose country is not known. */
        @JvmField
        val OTHER = CountryCode("")
    }
}
