/*
 * Represents a print job through PrintingConfig, returning the stored receipt type and payment
 * type, with the payment id as its label; device and lifecycle callbacks do nothing.
 */
package app.printer.receipt

import app.printing.types.PrintingConfig
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrintingPaymentType
import com.valsalia.printers.periphery.PrintingReceiptType

data class TeyaPrinterTask(
    private val sdkPaymentId: String,
    private val printingReceiptType: PrintingReceiptType,
    private val printingPaymentType: PrintingPaymentType,
    val receiptNumber: String?,
): BasePrinterTask(), PrintingConfig {
    override fun getReceiptType() = printingReceiptType
    override fun getPaymentType() = printingPaymentType
    override fun getLabel() = sdkPaymentId

    /**
     * Computed once at construction from the data class toString, which includes all four
     * constructor properties, private ones too.
     */
    private val description = toString()

    override fun onDeviceAttached(device: Printer.Device, params: Map<*, *>?) { }
    override fun onDeviceStarted(device: Printer.Device, params: Map<*, *>?) {}
    override fun onStart() {}
    override fun onStop() {}

}
