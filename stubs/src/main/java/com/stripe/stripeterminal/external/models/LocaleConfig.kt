// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): the language the readers
// show, here a fixed BCP-47 tag.
package com.stripe.stripeterminal.external.models

sealed class LocaleConfig {
    class HardcodedLocale private constructor(val locale: String) : LocaleConfig() {
        class Builder(private val locale: String) {
            fun build() = HardcodedLocale(locale)
        }
    }
}
