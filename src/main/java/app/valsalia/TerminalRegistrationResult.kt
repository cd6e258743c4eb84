/*
 * Outcome of registering a payment terminal: Failed with an optional message, or Success carrying
 * the terminal.
 */
package app.valsalia

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal

sealed class TerminalRegistrationResult {
    data class Failed(
        val message: String?,
    ) :
        TerminalRegistrationResult()

    data class Success(val terminal: ValsaliaTerminal) :
        TerminalRegistrationResult()
}
