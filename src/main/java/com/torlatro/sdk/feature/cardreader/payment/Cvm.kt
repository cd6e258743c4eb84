package com.torlatro.sdk.feature.cardreader.payment

/**
 * The 'Cvm' (Cardholder Verification Method) represents methods for verifying
 * cardholder identity during transactions, including PIN, signature, and biometric options.
 * These methods are critical for ensuring the security of card payments.
 */
enum class Cvm {
    Unknown,

    /**
     * Indicates that the cardholder must enter their PIN to authenticate the transaction online.
     * This method requires real-time verification through the payment network.
     */
    OnlinePin,

    /**
     * Indicates that the cardholder must enter their PIN, but the verification is performed
     * offline on the card itself. This method allows for faster transactions without
     * requiring network access.
     */
    OfflinePin,

    /**
     * Indicates that the cardholder must provide their signature for verification.
     * This is a manual verification method commonly used in credit card transactions.
     */
    Signature,

    /**
     * Indicates that no cardholder verification is required.
     * This method is used for transactions that do not require additional verification,
     * such as low-value transactions processed via NFC.
     */
    NoCvm,

    /**
     * Indicates that cardholder verification is performed on the device itself.
     * This method allows any verification method supported by the device, such as
     * biometric authentication (e.g., fingerprint or facial recognition).
     */
    OnDevice;


    /**
     * The labels are written out here rather than taken from the constant names. Renaming a
     * constant leaves its string form unchanged. Each label is the upper snake case of the name,
     * e.g. OfflinePin gives "OFFLINE_PIN" and Unknown gives "UNKNOWN".
     */
    override fun toString() = when (this) {
        Unknown -> "UNKNOWN"
        OnlinePin -> "ONLINE_PIN"
        OfflinePin -> "OFFLINE_PIN"
        Signature -> "SIGNATURE"
        NoCvm -> "NO_CVM"
        OnDevice -> "ON_DEVICE"
    }
}
