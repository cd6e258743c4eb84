/*
 * Relays each firmware update state emitted by a flow to the view model's onFirmwareUpdateState,
 * so the flow can be collected straight into the view model.
 */
package com.valsalia.presentantion.settings.loyversepayment

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateState
import kotlinx.coroutines.flow.FlowCollector

internal class FirmwareUpdateStateCollector(
    private val viewModel: EditValsaliaTerminalViewModel
) : FlowCollector<ValsaliaFirmwareUpdateState> {
    override suspend fun emit(value: ValsaliaFirmwareUpdateState) {
        viewModel.onFirmwareUpdateState(value)
    }
}
