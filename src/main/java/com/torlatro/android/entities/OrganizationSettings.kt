package com.torlatro.android.entities

/**
 * Per-organization settings of the payment methods besides cards; an absent section is null.
 */
internal interface OrganizationSettings {
    val klarnaInStoreSettings: KlarnaInStoreSettings?
    val keyInSettings: KeyInSettings?
    val payPalQrcSettings: PayPalQrcSettings?
    val venmoQrcSettings: VenmoQrcSettings?

    companion object : (KlarnaInStoreSettings?, KeyInSettings?, PayPalQrcSettings?, VenmoQrcSettings?) -> OrganizationSettings {
        override operator fun invoke(klarnaInStoreSettings: KlarnaInStoreSettings?, keyInSettings: KeyInSettings?,
                                     payPalQrcSettings: PayPalQrcSettings?, venmoQrcSettings: VenmoQrcSettings?): OrganizationSettings =
                OrganizationSettingsImpl(klarnaInStoreSettings, keyInSettings, payPalQrcSettings, venmoQrcSettings)
    }
}

internal data class OrganizationSettingsImpl(
        override val klarnaInStoreSettings: KlarnaInStoreSettings?,
        override val keyInSettings: KeyInSettings?,
        override val payPalQrcSettings: PayPalQrcSettings?,
        override val venmoQrcSettings: VenmoQrcSettings?
) : OrganizationSettings
