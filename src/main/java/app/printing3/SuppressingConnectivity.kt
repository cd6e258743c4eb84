package app.printing3

import com.valsalia.presentantion.pin.panel.PinPanelResultListener
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection
import com.valsalia.printers.periphery.PrintingPaymentType
import com.valsalia.printers.periphery.PrintingReceiptType

/**
 * [PrinterConnection] decorator that notifies [suppressor] when a
 * receipt request is subscribed and again once it terminates or is disposed.
 */
internal class SuppressingConnectivity(
    private val delegate: PrinterConnection,
    private val suppressor: PinPanelResultListener,
) : PrinterConnection {

    override fun connect() = delegate.connect()

    /**
     * onPinCancelled fires when the request is subscribed. doFinally calls onPinAccepted once on
     * success, error or disposal.
     */
    override fun printReceipt(
        sdkId: String,
        paymentType: PrintingPaymentType,
        receiptType: PrintingReceiptType,
    ) = delegate.printReceipt(sdkId, paymentType, receiptType)
        .doOnSubscribe { _ -> suppressor.onPinCancelled() }
        .doFinally { suppressor.onPinAccepted() }
}
