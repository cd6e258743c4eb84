/*
 * Lists the dev-mode card payment outcomes, each tied to the string resource used as its label.
 */
package com.torlatro.sdk.core.devmode

import options.BluetoothLe
import uiresources.PrintingResult

enum class DevModeCardPaymentCases(override val nameResId: Int) : BluetoothLe {
    SuccessPaid(PrintingResult.successPaid),
    CancelledByCustomer(PrintingResult.cancelledByCustomer),
    TechnicalError(PrintingResult.paymentTechnicalError),
}
