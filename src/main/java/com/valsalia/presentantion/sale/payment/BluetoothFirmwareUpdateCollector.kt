package com.valsalia.presentantion.sale.payment

import com.valsalia.domain.PaymentType.Method
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class BluetoothFirmwareUpdateCollector(
    private val model: TransactionStatusViewModel,
) : FlowCollector<FirmwareUpdateState> {

    override suspend fun emit(value: FirmwareUpdateState) {
        updateFirmwareProgress(value)
    }

    /**
     * Any state other than Installing, or a payment method other than Valsalia, clears the
     * progress to null rather than keeping the last value.
     */
    private fun updateFirmwareProgress(updateState: FirmwareUpdateState) {
        val mutableState = model.getMutableState()
        mutableState.update { currentState ->
            // Progress is only shown while installing for the Valsalia payment method
            val progress = (updateState as? FirmwareUpdateState.Installing)
                ?.takeIf { currentState.paymentMethod == Method.ValsaliaPayment }
                ?.percent

            currentState.copy(firmwareUpdateProgress = progress)
        }
    }
}
