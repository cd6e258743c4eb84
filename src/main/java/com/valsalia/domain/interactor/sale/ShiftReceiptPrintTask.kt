/*
 * Lays out a shift summary receipt and prints it on either a graphics or an alphanumeric printer.
 * Each render callback wraps the device's renderer from RendererFactory in a PrinterRendererUnited
 * adapter and passes it to printReceipt, so the layout is written once for both device kinds.
 * printReceipt reads only constructor values, top to bottom: an outlet header for some receipt
 * formats, shift and staff lines, cash totals, then an optional detailed section on sales,
 * payments and taxes, and finally a print time and footer. The attach, release, start and stop
 * callbacks do nothing.
 */
package com.valsalia.domain.interactor.sale

import app.printer.RendererFactory
import app.printer.receipt.BasePrinterTask
import com.valsalia.domain.CashRegister
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.Tax
import com.valsalia.domain.printer.renderer.IPrinterRenderer
import com.valsalia.domain.printer.renderer.PrinterRendererUnited
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PrinterResources
import com.valsalia.domain.service.solveFiscalNumberName
import com.valsalia.printers.periphery.PrinterDevice
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import java.io.IOException

/**
 * All data the receipt shows is fixed at construction, so rendering makes no further lookups and
 * can run again for another device with the same result.
 */
class ShiftReceiptPrintTask(
    private val rendererFactory: RendererFactory,
    private val printerResources: PrinterResources,
    private val formatterParser: FormatterParser,
    private val shift: Shift,
    private val openedAt: Long,
    private val endingCash: Long,
    private val outlet: Outlet,
    private val openedBy: String?,
    private val closedBy: String?,
    private val showSummary: Boolean,
    private val isDuplicate: Boolean,
    private val summaryOnly: Boolean,
    private val showBreakdown: Boolean,
    private val cashRegister: CashRegister,
    private val receiptFormat: OwnerProfile.ReceiptFormat,
    private val fiscalIntegration: OwnerProfile.FiscalIntegration,
    private val taskName: String,
    private val timestamp: Long
) : BasePrinterTask(), PrinterGraphics.DeviceGraphicsListener, PrinterDevice.DeviceAlphaNumericListener {

    /**
     * The counted (actual) cash less the expected cash, computed once at construction, so it goes
     * negative when the drawer holds less than expected, e.g. expected 10000 and ending 8500 give -1500.
     */
    private val cashDifference = endingCash - shift.expectedCashAmount

    /**
     * Writes the receipt onto the given renderer, and the order of the append and feed calls is
     * the printed order, so moving a block moves it on paper. Any IOException from the renderer
     * passes straight up to the render callbacks.
     */
    @Throws(IOException::class)
    private fun printReceipt(united: PrinterRendererUnited) {

        // Only the EU, Spanish and German formats get a centred outlet header. The same three
        // formats skip the outlet label line further down, so each format prints the outlet name
        // exactly once.
        if (receiptFormat == OwnerProfile.ReceiptFormat.EUROPEAN_UNION ||
            receiptFormat == OwnerProfile.ReceiptFormat.SPANISH ||
            receiptFormat == OwnerProfile.ReceiptFormat.GERMAN
        ) {
            united.appendLine(PrinterRendererUnited.Style.NORMAL_BOLD, outlet.name, IPrinterRenderer.Alignment.CENTER)
            united.appendLine(PrinterRendererUnited.Style.NORMAL, outlet.address, IPrinterRenderer.Alignment.CENTER)
            // The label in front of the VAT number depends on the fiscal integration. It is worked
            // out even when the outlet has no VAT number.
            val vatNumberName = printerResources.solveFiscalNumberName(fiscalIntegration)
            // With no VAT number the line is left out, not printed empty.
            outlet.vatNumber?.let { vatNumber ->
                united.appendLine(
                    PrinterRendererUnited.Style.NORMAL,
                    "$vatNumberName: $vatNumber",
                    IPrinterRenderer.Alignment.CENTER
                )
            }
            united.feedLarge()
        }

        // The title line depends only on the shift's string form not being blank, while the feed
        // below always runs.
        if (shift.toString().isNotBlank()) {
            united.appendLine(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.shiftTitle(), IPrinterRenderer.Alignment.CENTER)
        }
        united.feedLarge()

        // A null shift number drops the line. Otherwise String.format puts the number into the
        // registerNoFormat pattern, and a placeholder that cannot take that value makes
        // String.format throw.
        shift.shiftNumber?.let {
            val fiscalInvoiceNumber = String.format(printerResources.registerNoFormat(), it)
            united.appendLine(PrinterRendererUnited.Style.NORMAL, fiscalInvoiceNumber, IPrinterRenderer.Alignment.START)
        }

        // This is the negation of the header condition above, so it covers every format that did
        // not print the outlet header.
        if (!(
                receiptFormat == OwnerProfile.ReceiptFormat.EUROPEAN_UNION ||
                    receiptFormat == OwnerProfile.ReceiptFormat.SPANISH ||
                    receiptFormat == OwnerProfile.ReceiptFormat.GERMAN
                )
        ) {
            united.appendLine(PrinterRendererUnited.Style.NORMAL, "${printerResources.outletLabel()}: ${outlet.name}", IPrinterRenderer.Alignment.START)
        }
        united.appendLine(PrinterRendererUnited.Style.NORMAL, "${printerResources.cashRegisterLabel()}: ${cashRegister.name}", IPrinterRenderer.Alignment.START)

        united.feedSmall()

        // The heading always prints. A null openedBy falls back to unknownName, so the opening
        // time from shift.beginning is never left without a name.
        united.appendLine(PrinterRendererUnited.Style.NORMAL, "${printerResources.openedByLabel()}:", IPrinterRenderer.Alignment.START)
        openedBy?.let {
            united.appendPair(PrinterRendererUnited.Style.NORMAL, it, formatterParser.formatTime(shift.beginning))
        } ?: run {
            united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.unknownName(), formatterParser.formatTime(shift.beginning))
        }

        united.feedLarge()

        // Only a closed shift has a closer (an open shift's summary passes none).
        closedBy?.let {
            // The time printed next to the closer comes from the openedAt constructor value.
            united.appendLine(PrinterRendererUnited.Style.NORMAL, "${printerResources.closedByLabel()}:", IPrinterRenderer.Alignment.START)
            united.appendPair(PrinterRendererUnited.Style.NORMAL, it, formatterParser.formatTime(openedAt))
        }

        united.feedSmall()

        // Every amount goes through formatAmount and then formatCurrency, so PrinterResources
        // decides how the currency is shown.
        united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.totalSalesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.tendered)))
        // The breakdown adds gross sales, refunds, voids, deposits and starting cash above the
        // ending-cash line.
        if (showBreakdown) {
            united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.grossSalesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.grossSales)))
            united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.refundsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.refunds)))
            united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.voidsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.paidOut)))
            united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.cashDepositsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.paidIn)))
            united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.startingCashLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.cashAmountAtTheBeginning)))
        }
        // Ending cash is always shown, while starting cash and the difference appear only in the breakdown.
        united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.endingCashLabel(), printerResources.formatCurrency(formatterParser.formatAmount(endingCash)))
        if (showBreakdown) {
            // The difference is printed bold, with the sign kept as computed in cashDifference.
            united.appendPair(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.cashDifferenceLabel(), printerResources.formatCurrency(formatterParser.formatAmount(cashDifference)))
        }

        united.feedSmall()

        // Every line in this block also sits inside a showBreakdown check. The detailed section
        // therefore prints only when summaryOnly is false and showBreakdown is true.
        if (!summaryOnly) {
            if (showBreakdown) {
                united.appendLine(PrinterRendererUnited.Style.NORMAL_ITALIC, printerResources.cashMovementsTitle(), IPrinterRenderer.Alignment.CENTER)
                united.feedSmall()
            }

            if (showBreakdown) {
                united.appendPair(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.netSalesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.netSales)))
                united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.discountsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.discounts)))
                united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.tipsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.tips)))
                united.appendPair(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.taxTotalLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.taxes)))
                // This taxes line prints only when some payment carries tips. The later taxes line
                // requires that no payment has tips, so the two never print together.
                if (shift.paymentItems.values.any { it.tips != 0L }) {
                    united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.taxesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.taxes)))
                }
                if (shift.paidIn != 0L) {
                    united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.cashInLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.paidIn)))
                }
                // The tips total adds tips over all payment items, so 200 and 350 print as 550.
                // The line is skipped when every item has zero tips.
                if (shift.paymentItems.values.any { it.tips != 0L }) {
                    united.appendPair(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.tipsTotalLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.paymentItems.values.sumOf { it.tips })))
                }
                // Only the first cash item found is printed. Further cash items are excluded here
                // and also filtered out of the non-cash list below.
                val cashPayment = shift.paymentItems.values.firstOrNull { it.method == PaymentType.Method.Cash }
                cashPayment?.let {
                    united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.cashPaymentLabel(), printerResources.formatCurrency(formatterParser.formatAmount(it.netAmount)))
                    // The rounding line appears only when a rounding value exists.
                    if (it.roundingAmount != null) {
                        // The null check above lets roundingAmount be used directly here.
                        united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.cashRoundingLabel(), printerResources.formatCurrency(formatterParser.formatAmount(it.roundingAmount)))
                    }
                }
                // Non-cash items are sorted by the same text used as their label, which is the
                // item name or else the method's resource name. The printed list is therefore in
                // label order, compared as plain case-sensitive strings.
                shift.paymentItems.values.filter { it.method != PaymentType.Method.Cash }.sortedBy { it.name ?: printerResources.paymentMethodName(it.method) }.forEach { sp ->
                    united.appendPair(PrinterRendererUnited.Style.NORMAL, sp.name ?: printerResources.paymentMethodName(sp.method), printerResources.formatCurrency(formatterParser.formatAmount(sp.netAmount)))
                }

                // Japanese and the three header formats print a per-rate tax block. All other
                // formats can only show the single taxes total further down.
                val isTaxBasedFormat = receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE || receiptFormat == OwnerProfile.ReceiptFormat.SPANISH || receiptFormat == OwnerProfile.ReceiptFormat.GERMAN || receiptFormat == OwnerProfile.ReceiptFormat.EUROPEAN_UNION
                if (isTaxBasedFormat) {
                    // Taxes are grouped by type and each group is ordered by ascending amount.
                    // Types other than INCLUDED and ADDED are never printed, because only those
                    // two keys are read below.
                    val taxes = shift.taxItems.values.groupBy { it.type }.mapValues { entry ->
                        entry.value.sortedWith(TaxAmountComparator())
                    }
                    // Put "included" taxes first, and then add the "added" taxes
                    val taxesToPrint = (taxes[Tax.Type.INCLUDED] ?: emptyList()) + (taxes[Tax.Type.ADDED] ?: emptyList())

                    // The heading prints only when at least one tax will be listed.
                    if (taxesToPrint.isNotEmpty()) {
                        united.feedSmall()
                        united.appendLine(PrinterRendererUnited.Style.NORMAL_ITALIC, printerResources.taxesLabel(), IPrinterRenderer.Alignment.CENTER)
                        united.feedSmall()
                    }

                    taxesToPrint.forEach { tax ->
                        val label = when {
                            // Only the Japanese format tells included taxes from added ones in the
                            // label. Every other format uses the generic tax label.
                            receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && tax.type == Tax.Type.INCLUDED -> printerResources.includedTaxLabel()
                            receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && tax.type == Tax.Type.ADDED -> printerResources.addedTaxLabel()
                            else -> printerResources.taxLabel()
                        }
                        // This joins the tax name and its formatted percentage, for example a name
                        // and 10% as "name, 10%" if that is how formatTaxPercentage renders it.
                        val taxBaseLabel = "${tax.name}, ${formatterParser.formatTaxPercentage(tax.value)}"
                        // This when is used as a value without an else branch, so it must cover
                        // every format. Adding a format constant stops compilation until it is
                        // placed in one of the two branches.
                        val amountLabel = when (receiptFormat) { // Amount shown depends on the receipt format
                            OwnerProfile.ReceiptFormat.STANDARD, OwnerProfile.ReceiptFormat.JAPANESE, OwnerProfile.ReceiptFormat.SAUDI_ARABIA, OwnerProfile.ReceiptFormat.UAE, OwnerProfile.ReceiptFormat.DATE_ON_TOP -> tax.taxableAmount
                            OwnerProfile.ReceiptFormat.SPANISH, OwnerProfile.ReceiptFormat.GERMAN, OwnerProfile.ReceiptFormat.EUROPEAN_UNION -> tax.taxBaseAmount
                        }
                        // Each tax prints two lines sharing the same name-and-rate prefix, first
                        // the base or taxable amount and then the tax amount, followed by a large
                        // feed.
                        united.appendPair(PrinterRendererUnited.Style.NORMAL, "$taxBaseLabel $label", printerResources.formatCurrency(formatterParser.formatAmount(amountLabel)))
                        united.appendPair(PrinterRendererUnited.Style.NORMAL, "$taxBaseLabel ${printerResources.taxAmountLabel()}", printerResources.formatCurrency(formatterParser.formatAmount(tax.amount)))
                        united.feedLarge()
                    }
                }
                // Formats without a per-rate block get one flat taxes total, but only when
                // showSummary is set and no payment has tips.
                if (showSummary && !isTaxBasedFormat && !shift.paymentItems.values.any { it.tips != 0L }) {
                    united.appendPair(PrinterRendererUnited.Style.NORMAL, printerResources.taxesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.taxes)))
                }

                united.feedSmall()
            }
        }

        // A single space as the left text leaves the pair's label empty, so the line carries only
        // the formatted print time.
        united.appendPair(PrinterRendererUnited.Style.NORMAL, " ", formatterParser.formatTime(timestamp))
        united.feedSmall()
        // The footer always ends the receipt, whatever the flags are.
        united.appendLine(PrinterRendererUnited.Style.NORMAL_ITALIC, printerResources.footerNote(), IPrinterRenderer.Alignment.CENTER)

    }

    /**
     * Graphics path, where the wide or narrow layout is taken from
     * printerResources.isWideGraphics.
     */
    @Throws(IOException::class)
    override fun renderGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, p1: Map<*, *>?) {
        printReceipt(
            PrinterRendererUnited.GraphicsRendererUnited(
                rendererFactory.createGraphicsRenderer(deviceGraphics, printerResources.isWideGraphics())
            )
        )
    }

    /**
     * Alphanumeric path, which needs no width flag and passes the print options straight to the
     * factory.
     */
    @Throws(IOException::class)
    override fun renderAlphaNumeric(deviceAlphaNumeric: PrinterDevice.PrintOptions, p1: Map<*, *>?) {
        printReceipt(
            PrinterRendererUnited.AlphaNumericRendererUnited(
                rendererFactory.createRenderer(deviceAlphaNumeric)
            )
        )
    }

    /**
     * The task holds no device state, so attaching or releasing a device needs no setup or
     * teardown.
     */
    override fun onDeviceAttached(device: Printer.Device, p1: Map<*, *>?) {
    }

    override fun releaseDevice(device: Printer.Device, p1: Map<*, *>?) {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Orders taxes by ascending amount. Because sortedWith is stable, taxes with equal amounts
     * keep their order from the groupBy.
     */
    class TaxAmountComparator : Comparator<Shift.ShiftTax> {
        override fun compare(o1: Shift.ShiftTax, o2: Shift.ShiftTax) = compareValues(o1.amount, o2.amount)
    }
}
