/*
 * Pairs a payment terminal by sending a pairing code to the payment remote and turning the
 * remote's answer into this use case's own result type. A success carries the paired terminal, and
 * each of the two remote error kinds maps to its own result object. An IOException thrown during
 * the call becomes NoInternetResult instead of propagating.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.remote.PairingError
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import app.valsalia.ValsaliaPaymentRemote
import app.valsalia.TerminalPairingResult

class PairValsaliaTerminalCase(
    private val paymentRemote: ValsaliaPaymentRemote,
    dispatcher: CoroutineDispatcher
) : UseCase<String, PairValsaliaTerminalCase.PairingResult>(dispatcher) {

    /**
     * Every outcome except success is a singleton object, so callers can match them in a when or
     * compare them by identity.
     */
    sealed class PairingResult {
        data class SuccessResult(val terminal: ValsaliaTerminal) : PairingResult() {
            override fun toString() = "Success(terminal=$terminal)"
        }

        object InvalidCodeResult : PairingResult() {
            override fun toString() = "InvalidCode"
            override fun hashCode() = 2049567262
        }

        object NoInternetResult : PairingResult() {
            override fun toString() = "NoInternet"
            override fun hashCode() = 717923144
        }

        object OnboardingRequiredResult : PairingResult() {
            override fun toString() = "OnBoardingRequired"
            override fun hashCode() = -1442384864
        }
    }

    /**
     * Only IOException is caught; any other exception from pairTerminal reaches the caller
     * unchanged.
     */
    override suspend fun execute(param: String): PairingResult {
        return try {
            when (val result = paymentRemote.pairTerminal(param)) {
                is TerminalPairingResult.Success -> PairingResult.SuccessResult(result.terminal)
                is TerminalPairingResult.Error -> when (result.error) {
                    PairingError.INVALID_CODE -> PairingResult.InvalidCodeResult
                    PairingError.ONBOARDING_REQUIRED -> PairingResult.OnboardingRequiredResult
                }
            }
        } catch (e: IOException) {
            // Network failures are reported as missing connectivity
            PairingResult.NoInternetResult
        }
    }

}
