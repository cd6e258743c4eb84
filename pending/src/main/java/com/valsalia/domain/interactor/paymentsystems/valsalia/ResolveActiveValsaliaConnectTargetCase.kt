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
            // When flush() is true, the stored config is ignored and only the paired reader id
            // matters; no id gives null.
            valsaliaPaymentRepository.flush() -> valsaliaPaymentRepository.fetchPairedReaderId()
                ?.let(ReaderDescriptor::TapToPayReader)
            else -> valsaliaPaymentRepository.fetchConfig()
                ?.let { terminal ->
                    when (terminal.terminalType) {
                        // Internet readers need no paired id; the config's serial number becomes
                        // terminalId.
                        ValsaliaTerminalType.INTERNET -> ReaderDescriptor.InternetReader(
                            terminalId = terminal.serialNumber,
                            locationId = terminal.locationId,
                        )

                        // Bluetooth needs both the config and a paired id; a missing id gives
                        // null.
                        ValsaliaTerminalType.BLUETOOTH -> valsaliaPaymentRepository.fetchPairedReaderId()
                            ?.let { bluetoothId ->
                                ReaderDescriptor.BluetoothReader(
                                    serialNumber = terminal.serialNumber,
                                    bluetoothId = bluetoothId,
                                    locationId = terminal.locationId,
                                )
                            }
                    }
                }
        }
}
