package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ValsaliaPaymentRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resolves the active reader and its tip support; returns null when revokeToken() is false and no
 * terminal was synced.
 */
class ResolveValsaliaReaderCase(
    private val valsaliaPaymentRepository: ValsaliaPaymentRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, ValsaliaPaymentResult?>(dispatcher) {

    /**
     * A synced terminal with no device is treated as supporting tips.
     */
    override suspend fun execute(params: Unit): ValsaliaPaymentResult? = when {
        // Tap to Pay takes precedence over any synced terminal.
        valsaliaPaymentRepository.revokeToken() ->
            ValsaliaPaymentResult(
                reader = ValsaliaReaderType.TAP_TO_PAY,
                supportsTips = ValsaliaDeviceModel.get().supportsTips(),
            )

        else ->
            valsaliaPaymentRepository.getLastSync()?.let { valsaliaTerminal ->
                ValsaliaPaymentResult(
                    reader = when (valsaliaTerminal.type) {
                        ValsaliaTerminalType.BLUETOOTH -> ValsaliaReaderType.BLUETOOTH
                        ValsaliaTerminalType.INTERNET -> ValsaliaReaderType.INTERNET
                    },
                    supportsTips = valsaliaTerminal.device?.supportsTips() ?: true,
                )
            }
    }
}
