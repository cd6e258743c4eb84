/*
 * Models the ways a device can fail Tap to Pay compatibility as a closed set of singleton objects,
 * each carrying a fixed human-readable message. Because the interface is sealed, a `when` over
 * these cases can be exhaustive without an else branch.
 */
package com.stripe.cots.common

sealed interface TtpDeviceCompatibilityError {
    /**
     * Each case overrides this with a constant string, so the text is the same on every access.
     */
    val message: String

    // OS SDK/secure environment errors
    data object UnsupportedAndroidVersion : TtpDeviceCompatibilityError {
        /**
         * The message states Android 13 as the minimum supported version.
         */
        override val message =
            "Android version not supported. Upgrade device to Android 13+."
    }
    data object RootedDevice : TtpDeviceCompatibilityError {
        override val message = "Device is rooted."
    }
    /**
     * This case and DebugNotAllowed both point the user to the simulated reader via
     * `TapToPayDiscoveryConfiguration.isSimulated`.
     */
    data object DeveloperModeEnabled : TtpDeviceCompatibilityError {
        override val message =
            "Developer Options must not be enabled when using the production " +
                    "version of the Tap to Pay reader. Please use a simulated version of the reader by " +
                    "setting `TapToPayDiscoveryConfiguration.isSimulated` to true."
    }
    data object UntrustedSoftware : TtpDeviceCompatibilityError {
        override val message =
            "Tap to Pay reader not operating in secure software environment."
    }

    // Hardware compatibility errors
    data object MissingNfcReader : TtpDeviceCompatibilityError {
        override val message = "Device does not have NFC."
    }
    /**
     * One case covers two conditions, so the message does not say which of them failed.
     */
    data object UntrustedHardware : TtpDeviceCompatibilityError {
        override val message =
            "Device does not use Trusted Execution Environment, or " +
                    "does not support hardware-backed key attestation."
    }
    data object MissingKeyCertificates : TtpDeviceCompatibilityError {
        override val message =
            "Unable to generate keypair certificates."
    }
    data object UnsupportedProcessor : TtpDeviceCompatibilityError {
        override val message =
            "Device's processor architecture is not ARM."
    }

    // Debuggable application check
    data object DebugNotAllowed : TtpDeviceCompatibilityError {
        override val message =
            "Debuggable applications are not supported when using the " +
                    "production version of the Tap to Pay reader. Please use a simulated version of the " +
                    "reader by setting `TapToPayDiscoveryConfiguration.isSimulated` to true."
    }
}
