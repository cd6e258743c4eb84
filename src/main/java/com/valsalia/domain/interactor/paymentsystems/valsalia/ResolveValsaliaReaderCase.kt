package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resolves the active reader and whether it can take a swipe; returns null when Tap to Pay is off
 * and no terminal was synced.
 */
class ResolveValsaliaReaderCase(
    private val valsaliaPaymentRepository: SyncStatusRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, ValsaliaReaderInfo?>(dispatcher) {

    /**
     * A synced terminal of a model the app does not know is treated as taking swipes.
     */
    override suspend fun execute(param: Unit): ValsaliaReaderInfo? = when {
        // Tap to Pay takes precedence over any synced terminal.
        valsaliaPaymentRepository.flush() as Boolean ->
            ValsaliaReaderInfo(
                type = ValsaliaReaderType.TAP_TO_PAY,
                supportsSwipe = ValsaliaSupportedReader.TAP_TO_PAY.supportsSwipe,
            )

        else ->
            (valsaliaPaymentRepository.fetchConfig() as ValsaliaTerminal?)?.let { valsaliaTerminal ->
                ValsaliaReaderInfo(
                    type = when (valsaliaTerminal.type) {
                        ValsaliaTerminalType.BLUETOOTH -> ValsaliaReaderType.BLUETOOTH
                        ValsaliaTerminalType.INTERNET -> ValsaliaReaderType.INTERNET
                    },
                    supportsSwipe = valsaliaTerminal.availableModel?.supportsSwipe ?: true,
                )
            }
    }
}
