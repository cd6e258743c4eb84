package com.valsalia.domain.interactor.paymentsystems.valsalia

/**
 * Whether Tap to Pay can run on this device: [NotSupported] rules it out, [Checked] is the outcome
 * of the support check, [Activated] and [Error] the outcome of switching it on.
 */
sealed interface ActivationResult {
    data object NotSupported : ActivationResult

    data object Activated : ActivationResult

    sealed interface Checked : ActivationResult {
        data object Supported : Checked
        data object Restricted : Checked
        data object NotActivated : Checked
        data object NotAttested : Checked
        data class Blocked(val reason: String) : Checked
    }

    sealed interface Error : ActivationResult {
        data object NfcDisabled : Error
        data object DeveloperOptionsEnabled : Error
        data object UnableToEnable : Error
        data class PlayServicesUnavailable(val errorCode: Int) : Error
    }
}
