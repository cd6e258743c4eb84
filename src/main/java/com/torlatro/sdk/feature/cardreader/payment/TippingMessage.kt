/*
 * Tip messages whose title and message text are looked up from Translations in the device locale
 * once, when each instance is built; the subtypes differ in which resource ids they use and in
 * their default icon.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import app.payment.cardreader.ResourceIds
import tipping.ConfigOption

sealed class TippingMessage {
    abstract val duration: Long
    abstract val icon: ConfigOption
    abstract val message: String
    abstract val title: String

    class LimitMessage(translations: Translations, override val duration: Long, override val icon: ConfigOption = ConfigOption.DefaultIcon) : TippingMessage() {
        override val title: String = translations.get(Translations.LocaleSource.Device, ResourceIds.limitTitle)
        override val message: String = translations.get(Translations.LocaleSource.Device, ResourceIds.limitMessage)
    }

    /**
     * Only the message text varies, taken from the caller's messageId; the title always uses the
     * amount title resource.
     */
    class AmountMessage(translations: Translations, messageId: Int, override val duration: Long, override val icon: ConfigOption = ConfigOption.PercentIcon) : TippingMessage() {
        override val title: String = translations.get(Translations.LocaleSource.Device, ResourceIds.amountTitle)
        override val message: String = translations.get(Translations.LocaleSource.Device, messageId)
    }
}
