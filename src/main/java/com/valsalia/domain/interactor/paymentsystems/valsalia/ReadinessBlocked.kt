package com.valsalia.domain.interactor.paymentsystems.valsalia

/**
 * Why the Valsalia reader can't charge yet: Tap to Pay not activated or not attested on this
 * device, blocked by the payment backend ([Blocked.reason]), or a problem of the device itself
 * ([ValsaliaReaderIssue]). Both the readiness check and the payment start return it as it is.
 */
sealed interface ReadinessBlocked : ResolveValsaliaReaderReadinessCase.ReadinessResult, StartValsaliaPaymentCase.ChargeState {
    data object NotActivated : ReadinessBlocked
    data object NotAttested : ReadinessBlocked
    data class Blocked(val reason: String) : ReadinessBlocked
}
