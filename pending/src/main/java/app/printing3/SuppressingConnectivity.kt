package app.printing3

import com.valsalia.presentantion.pin.panel.PinPanelResultListener
import com.valsalia.printers.impls.protocols.androidconnectivity.TeyaPrinterSdkCommunicator
import com.valsalia.printers.periphery.PrintingPaymentType
import com.valsalia.printers.periphery.PrintingReceiptType

/**
 * [TeyaPrinterSdkCommunicator] decorator that notifies [suppressor] when a
 * receipt request is subscribed and again once it terminates or is disposed.
 */
internal class SuppressingConnectivity(
    private val delegate: TeyaPrinterSdkCommunicator,
    private val suppressor: PinPanelResultListener,
) : TeyaPrinterSdkCommunicator {

    override fun connect() = delegate.connect()

    /**
     * onPinCancelled fires when the request is subscribed. doFinally calls onPinAccepted once on
     * success, error or disposal.
     */
    override fun requestReceipt(
        sdkId: String,
        paymentType: PrintingPaymentType,
        receiptType: PrintingReceiptType,
    ) = delegate.requestReceipt(sdkId, paymentType, receiptType)
        .doOnSubscribe { _ -> suppressor.onPinCancelled() }
        .doFinally { suppressor.onPinAccepted() }
}
