/*
 * Outcome of terminal pairing: success carries the terminal, and failure carries a PairingError.
 */
package app.valsalia

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.remote.PairingError

sealed class TerminalPairingResult {
    data class Success(val terminal: ValsaliaTerminal) : TerminalPairingResult()
    data class Error(val error: PairingError) : TerminalPairingResult()
}
