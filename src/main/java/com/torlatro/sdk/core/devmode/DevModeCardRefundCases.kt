/*
 * Lists the dev-mode card refund outcomes, each carrying the string resource id that labels it as
 * an option.
 */
package com.torlatro.sdk.core.devmode

import options.BluetoothLe
import uiresources.PrintingResult

enum class DevModeCardRefundCases(override val nameResId: Int) : BluetoothLe {
    SuccessRefund(PrintingResult.successRefund),
    PaymentNotFound(PrintingResult.paymentNotFound),
    NotRefundable(PrintingResult.notRefundable),
    TechnicalError(PrintingResult.refundTechnicalError),
}
