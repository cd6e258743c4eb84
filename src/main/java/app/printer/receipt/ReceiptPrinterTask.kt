/*
 * Renders a payment or refund receipt document onto a graphics printer device. All output comes
 * from renderGraphics, which builds a fresh renderer and appends, top to bottom, the time, an
 * optional refund marker, the title, the total, tax base and tax rows, closing wording, a blank
 * image area, outlet details, cashier and receipt number. The time and receipt number are derived
 * once at construction, so repeated renders print identical values. Paper width only changes the
 * right-column scale of the tax rows.
 */
package app.printer.receipt

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.Tax
import com.valsalia.domain.printer.BlankImageFactory
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PrinterResources
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import com.valsalia.domain.printer.renderer.IPrinterRenderer
import receipt.BelroRio
import receipt.ReceiptBase
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import app.printer.RendererFactory

class ReceiptPrinterTask(
    private val rendererFactory: RendererFactory,
    private val formatterParser: FormatterParser,
    private val receipt: ReceiptBase,
    private val outletName: String,
    private val outletAddress: String,
    private val outletPhone: String,
    private val vatNumber: String,
    private val cashierName: String?,
    private val printerLocalizationResources: PrinterResources,
    private val printerGraphicsResource: BlankImageFactory,
    private val timestamp: Long
): BasePrinterTask(), PrinterGraphics.DeviceGraphicsListener {

    /**
     * Uses the receipt's own timeMillis when it is a ReceiptWithPayments, otherwise the
     * constructor timestamp.
     */
    private val formattedTime = formatterParser.formatTime(
        (receipt as? ReceiptWithPayments)?.timeMillis ?: timestamp
    )

    /**
     * Null for receipts that are not a ReceiptWithPayments.
     */
    private val receiptNumber = (receipt as? ReceiptWithPayments)?.label
    private val receiptHeader = "領収書: $receiptNumber"

    override fun renderGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, params: Map<*, *>?) {
        // True only when the configured paper width maps to the 80 mm paper size; the result is
        // used solely for rightScale below.
        val is80mm = PrinterSettings.Driver.Receipt.PrintWidth.fromWidth(
            deviceGraphics.printer.graphicsSettings.paperWidth
        ).first == PrinterSettings.Driver.Receipt.PaperWidth.MM80

        // A new renderer is created on every render call, so nothing appended here carries over
        // between prints.
        val renderer = rendererFactory.createGraphicsRenderer(deviceGraphics, false)
        renderer.appendWrapped(formattedTime, false, false, false, 24f, 0.5f, IPrinterRenderer.Alignment.CENTER)
        // Refund receipts get an extra bold line above the title; every other receipt type goes
        // straight to the title.
        if (receipt is RefundReceipt) {
            renderer.appendWrapped("取り消し", true, false, false, 45f, 0.5f, IPrinterRenderer.Alignment.CENTER)
        }

        renderer.appendWrapped("領収書", false, false, false, 45f, 0.5f, IPrinterRenderer.Alignment.CENTER)
        renderer.setLineSpacing2(60)
        renderer.appendWrapped("様", false, false, false, 34f, 0f, IPrinterRenderer.Alignment.END)
        renderer.appendBarcode((-1).toByte(), 2, 0)
        renderer.setLineSpacing2(20)
        // The final amount is formatted with both formatter flags off and a dash character
        // appended after the number.
        renderer.appendTable(
            0f,
            "領収金額",
            "${formatterParser.formatMoneyAmount(receipt.calculation.finalAmount, false, false)}‒",
            bold = true,
            italic = false,
            inverted = false,
            fontSize = 34f,
            letterSpacing = 0f
        )

        renderer.setLineSpacing2(20)
        // Emits two rows per tax: its base amount and its tax amount.
        for ((tax, taxAmount) in receipt.calculation.taxAmountSums) {
            // A tax with no entry in taxBaseAmountSums is skipped entirely, so neither of its rows
            // is printed; with two taxes and a base for only one, two rows result.
            val taxBase = receipt.calculation.taxBaseAmountSums[tax] ?: continue
            // On 80 mm paper the right column gets 0.1 scale, on other widths 0.
            val rightScale = if (is80mm) 0.1f else 0f
            val label = "${tax.name} ${formatterParser.formatTaxPercentage(tax.threshold, false)}"
            // Exhaustive over Tax.Type, so the base row's wording follows whether the tax is
            // included in or added to prices.
            val threshold = when (tax.type) {
                Tax.Type.INCLUDED -> "対象計(税込)"
                Tax.Type.ADDED -> "対象計(税抜)"
            }
            renderer.appendTable(
                rightScale,
                "$label, $threshold",
                "${formatterParser.formatMoneyAmount(taxBase)}円",
                bold = false,
                italic = false,
                inverted = false,
                fontSize = 24f,
                letterSpacing = 0f
            )
            renderer.appendTable(
                rightScale,
                "$label, 税額",
                "${formatterParser.formatMoneyAmount(taxAmount)}円",
                bold = false,
                italic = false,
                inverted = false,
                fontSize = 24f,
                letterSpacing = 0f
            )

        }

        renderer.setLineSpacing2(60)
        renderer.appendTable(
            0f,
            "但",
            "として",
            bold = false,
            italic = false,
            inverted = false,
            fontSize = 24f,
            letterSpacing = 0f
        )

        renderer.appendBarcode((-1).toByte(), 2, 0)
        // Only BelroRio gets the received wording; every other receipt type, refunds
        // included, gets the cancellation wording.
        if (receipt is BelroRio) {
            renderer.appendWrapped("上記正に領収いたしました", false, false, false, 24f, 1f, IPrinterRenderer.Alignment.CENTER)
        } else {
            renderer.appendWrapped("上記正に取り消しいたしました。", false, false, false, 24f, 1f, IPrinterRenderer.Alignment.CENTER)
        }

        renderer.setLineSpacing2(20)
        // Both size arguments scale with the renderer width, at 16 and 20 times it; a width of 100
        // gives 1600 and 2000.
        renderer.appendImage(
            printerGraphicsResource.createBlankImage(renderer.width * 16, renderer.width * 20),
            IPrinterRenderer.Alignment.CENTER,
            false
        )

        renderer.setLineSpacing2(60)
        renderer.appendWrapped(outletName, true, false, false, 34f, 0f, IPrinterRenderer.Alignment.START)
        // Address, phone and VAT number lines are left out when the value is empty or whitespace
        // only.
        if (outletAddress.isNotBlank()) {
            renderer.appendWrapped("住所: $outletAddress", false, false, false, 24f, 0f, IPrinterRenderer.Alignment.START)
        }

        if (outletPhone.isNotBlank()) {
            renderer.appendWrapped("Tel: $outletPhone", false, false, false, 24f, 0f, IPrinterRenderer.Alignment.START)
        }

        if (vatNumber.isNotBlank()) {
            renderer.appendWrapped("登録番号: $vatNumber", false, false, false, 24f, 0f, IPrinterRenderer.Alignment.START)
        }

        // Only a null cashier name falls back to the localized default; an empty string is printed
        // as is.
        renderer.appendWrapped("担当者: ${cashierName ?: printerLocalizationResources.defaultCashierName()}", false, false, false, 24f, 1f, IPrinterRenderer.Alignment.START)
        // A missing receipt number prints the label with nothing after it.
        renderer.appendWrapped("領収書 No: ${receiptNumber ?: ""}", false, false, false, 24f, 0f, IPrinterRenderer.Alignment.START)
        renderer.setLineSpacing2(40)
    }

    /**
     * Device and lifecycle callbacks do nothing; all printing happens in renderGraphics.
     */
    override fun onDeviceAttached(device: Printer.Device, params: Map<*, *>?) {}
    override fun onDeviceStarted(device: Printer.Device, params: Map<*, *>?) {}
    override fun onStart() {}
    override fun onStop() {}
}
