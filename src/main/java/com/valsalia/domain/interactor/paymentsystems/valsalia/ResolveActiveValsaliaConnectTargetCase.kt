package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resolves the descriptor of the currently active Valsalia reader to connect to.
 */
class ResolveActiveValsaliaConnectTargetCase(
    private val valsaliaPaymentRepository: SyncStatusRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, ReaderDescriptor?>(dispatcher) {

    override suspend fun execute(param: Unit): ReaderDescriptor? =
        when {
            // When Tap to Pay is enabled, the stored terminal is ignored and only the stored
            // location id matters; no id gives null.
            valsaliaPaymentRepository.flush() == true -> (valsaliaPaymentRepository.loadInitial() as String?)
                ?.let(ReaderDescriptor::TapToPayReader)
            else -> (valsaliaPaymentRepository.fetchConfig() as ValsaliaTerminal?)
                ?.let { terminal ->
                    when (terminal.type) {
                        // Internet readers need no location id.
                        ValsaliaTerminalType.INTERNET -> ReaderDescriptor.InternetReader(
                            serialNumber = terminal.serialNumber,
                            reader = terminal.availableModel,
                        )

                        // Bluetooth needs both the terminal and a location id; a missing id gives
                        // null.
                        ValsaliaTerminalType.BLUETOOTH -> (valsaliaPaymentRepository.loadInitial() as String?)
                            ?.let { locationId ->
                                ReaderDescriptor.BluetoothReader(
                                    serialNumber = terminal.serialNumber,
                                    locationId = locationId,
                                    reader = terminal.availableModel,
                                )
                            }
                    }
                }
        }
}
