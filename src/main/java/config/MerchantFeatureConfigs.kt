package config

/** Manual card entry for the organization, as the backend's user config gives it. */
data class KeyInConfig(
    val isEnabled: Boolean,
    val isCheckoutEnabled: Boolean,
    val isActivated: Boolean,
    val eopStatus: String?,
)

/** Pay-later in store for the organization. */
data class KlarnaInStoreConfig(val isEnabled: Boolean, val isCheckoutEnabled: Boolean, val isActivated: Boolean)

/** QR-code payments through the wallet of the first QRC provider. */
data class PayPalQrcConfig(val isEnabled: Boolean, val isCheckoutEnabled: Boolean, val isActivated: Boolean)

/** QR-code payments through the wallet of the second QRC provider. */
data class VenmoQrcConfig(val isEnabled: Boolean, val isCheckoutEnabled: Boolean)

/** The organization-wide payment method settings; a method the backend leaves out is null. */
data class OrganizationConfig(
    val klarnaInStore: KlarnaInStoreConfig?,
    val keyIn: KeyInConfig?,
    val payPalQrc: PayPalQrcConfig?,
    val venmoQrc: VenmoQrcConfig?,
)

/** One currency's limits for one kind of transaction (minor units); null means no limit. */
data class TransactionLimits(
    val minAmount: Long?,
    val maxAmount: Long?,
    val cardHolderEntryPanRegex: String?,
)
