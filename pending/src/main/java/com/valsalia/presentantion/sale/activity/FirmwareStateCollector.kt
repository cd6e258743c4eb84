/*
 * Passes each firmware update state from the flow straight to the model's handleFirmwareUpdate, in
 * the order the states arrive.
 */
package com.valsalia.presentantion.sale.activity

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateState
import kotlinx.coroutines.flow.FlowCollector

class FirmwareStateCollector(private val model: SaleViewModel) : FlowCollector<ValsaliaFirmwareUpdateState> {

    override suspend fun emit(value: ValsaliaFirmwareUpdateState) {
        model.handleFirmwareUpdate(value)
    }
}
