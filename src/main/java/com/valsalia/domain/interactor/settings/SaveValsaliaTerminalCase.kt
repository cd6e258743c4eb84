/*
 * Stores a payment terminal in the sync-status repository. A Bluetooth terminal without an id is
 * first registered through the remote, and the terminal returned by that registration is the one
 * stored. A failed registration returns RegistrationFailed with its message, and an IOException
 * returns NoInternet; in both cases nothing is stored. Any other terminal is stored unchanged.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.repository.SyncStatusRepository
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import app.valsalia.TerminalRegistrationResult
import app.valsalia.ValsaliaPaymentRemote

class SaveValsaliaTerminalCase(
    private val valsaliaPaymentRemote: ValsaliaPaymentRemote,
    private val valsaliaPaymentRepository: SyncStatusRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<ValsaliaTerminal, SaveValsaliaTerminalCase.RegistrationResult>(
    dispatcher,
) {

    override suspend fun execute(param: ValsaliaTerminal): RegistrationResult {
        return executeTerminal(param)
    }

    protected suspend fun executeTerminal(terminal: ValsaliaTerminal): RegistrationResult {
        // Starts as the input and is replaced only by the terminal returned from a successful
        // registration.
        var filledTerminal = terminal
        if (terminal.type == ValsaliaTerminalType.BLUETOOTH && !terminal.hasId) {
            val registrationResult = registerBluetoothTerminal(terminal)
            when (registrationResult) {
                is TerminalRegistrationResult.Success -> {
                    filledTerminal = registrationResult.terminal
                }
                is TerminalRegistrationResult.Failed -> {
                    return RegistrationResult.RegistrationFailed(registrationResult.message)
                }
                // A null result here only comes from registerBluetoothTerminal catching an
                // IOException.
                null -> {
                    return RegistrationResult.NoInternet
                }
            }
        }

        valsaliaPaymentRepository.applyChange(filledTerminal)
        return RegistrationResult.Success
    }

    /**
     * Only IOException is turned into null; any other exception propagates out of execute.
     */
    private suspend fun registerBluetoothTerminal(terminal: ValsaliaTerminal): TerminalRegistrationResult? {
        return try {
            valsaliaPaymentRemote.registerBluetoothTerminal(terminal.serialNumber, terminal.model)
        } catch (e: IOException) {
            null
        }
    }

    sealed class RegistrationResult {
        data object Success : RegistrationResult()
        data object NoInternet : RegistrationResult()
        /**
         * The message may be null and is passed on exactly as the remote failure gave it.
         */
        data class RegistrationFailed(val message: String?) : RegistrationResult()
    }
}
