package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.paymentsystems.valsalia.PaymentTerminal
import com.valsalia.domain.repository.SyncStatusRepository
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import remote.PaymentRemote
import app.valsalia.TerminalRegistrationResult

class SaveValsaliaTerminalCase(
    private val valsaliaPaymentRemote: PaymentRemote,
    private val valsaliaPaymentRepository: SyncStatusRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<SaveValsaliaTerminalCase.RegistrationResult, PaymentTerminal>(
    dispatcher,
) {

    override suspend fun execute(param: PaymentTerminal): RegistrationResult {
        return executeTerminal(param)
    }

    protected suspend fun executeTerminal(terminal: PaymentTerminal): RegistrationResult {
        var filledTerminal = terminal
        // Only unregistered Bluetooth terminals go through remote registration; all others are
        // stored exactly as given.
        if (terminal.type == ValsaliaTerminalType.BLUETOOTH && !terminal.isRegistered) {
            val registrationResult = registerBluetoothTerminal(terminal)
            when (registrationResult) {
                is TerminalRegistrationResult.TerminalRegistrationSuccess -> {
                    // The server's terminal is stored in place of the input.
                    filledTerminal = registrationResult.terminal
                }
                is TerminalRegistrationResult.TerminalRegistrationFailed -> {
                    return RegistrationResult.RegistrationFailed(registrationResult.message)
                }
                // Null means the remote call threw IOException. On this and the failed case the
                // method returns early, so nothing is stored.
                null -> {
                    return RegistrationResult.NoInternet
                }
            }
        }

        valsaliaPaymentRepository.applyChange(filledTerminal)
        return RegistrationResult.Success
    }

    /**
     * Only IOException becomes null; any other exception propagates to the caller.
     */
    private suspend fun registerBluetoothTerminal(terminal: PaymentTerminal): TerminalRegistrationResult? {
        return try {
            valsaliaPaymentRemote.registerTerminal(terminal.serialNumber, terminal.name)
        } catch (e: IOException) {
            null
        }
    }

    sealed class RegistrationResult {
        data object Success : RegistrationResult()
        data object NoInternet : RegistrationResult()
        data class RegistrationFailed(val message: String?) : RegistrationResult()
    }
}
