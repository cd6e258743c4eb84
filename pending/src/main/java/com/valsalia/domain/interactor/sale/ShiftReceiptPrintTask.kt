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

    private val startingCash = shift.startingCash
    /**
     * Computed once at construction, so it can go negative when the drawer holds less than it
     * started with, e.g. starting 10000 and ending 8500 give -1500.
     */
    private val cashDifference = endingCash - startingCash

    @Throws(IOException::class)
    private fun printReceipt(united: PrinterRendererUnited) {

        if (receiptFormat == OwnerProfile.ReceiptFormat.EUROPEAN_UNION ||
            receiptFormat == OwnerProfile.ReceiptFormat.SPANISH ||
            receiptFormat == OwnerProfile.ReceiptFormat.GERMAN
        ) {
            united.addText(PrinterRendererUnited.Style.NORMAL_BOLD, outlet.name, IPrinterRenderer.Alignment.CENTER)
            united.addText(PrinterRendererUnited.Style.NORMAL, outlet.address, IPrinterRenderer.Alignment.CENTER)
            val vatNumberName = printerResources.solveFiscalNumberName(fiscalIntegration)
            // The VAT line is printed only when the outlet has a VAT number. Its label comes from
            // the fiscal integration.
            outlet.vatNumber?.let { vatNumber ->
                united.addText(
                    PrinterRendererUnited.Style.NORMAL,
                    "$vatNumberName: $vatNumber",
                    IPrinterRenderer.Alignment.CENTER
                )
            }
            united.addSpacer()
        }

        if (shift.toString().isNotBlank()) {
            united.addText(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.shiftTitle(), IPrinterRenderer.Alignment.CENTER)
        }
        united.addSpacer()

        shift.shiftNumber?.let {
            val fiscalInvoiceNumber = String.format(printerResources.registerNoFormat(), it)
            united.addLine(PrinterRendererUnited.Style.NORMAL, fiscalInvoiceNumber)
        }

        // Formats without the centered header show the outlet name as a labeled line instead.
        if (!(
                receiptFormat == OwnerProfile.ReceiptFormat.EUROPEAN_UNION ||
                    receiptFormat == OwnerProfile.ReceiptFormat.SPANISH ||
                    receiptFormat == OwnerProfile.ReceiptFormat.GERMAN
                )
        ) {
            united.addLine(PrinterRendererUnited.Style.NORMAL, "${printerResources.outletLabel()}: ${outlet.name}")
        }
        united.addLine(PrinterRendererUnited.Style.NORMAL, "${printerResources.cashRegisterLabel()}: ${cashRegister.name}")

        united.addDivider()

        united.addLine(PrinterRendererUnited.Style.NORMAL, "${printerResources.openedByLabel()}:")
        openedBy?.let {
            united.addPair(PrinterRendererUnited.Style.NORMAL, it, formatterParser.formatTimestamp(shift.timestamp))
        } ?: run {
            united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.unknownName(), formatterParser.formatTimestamp(shift.timestamp))
        }

        united.addSpacer()

        united.addLine(PrinterRendererUnited.Style.NORMAL, "${printerResources.closedByLabel()}:")
        closedBy?.let {
            united.addPair(PrinterRendererUnited.Style.NORMAL, it, formatterParser.formatTimestamp(openedAt))
        } ?: run {
            united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.unknownName(), formatterParser.formatTimestamp(openedAt))
        }

        united.addDivider()

        united.addText(PrinterRendererUnited.Style.NORMAL_ITALIC, printerResources.footerNote(), IPrinterRenderer.Alignment.CENTER)
        united.addDivider()

        united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.totalSalesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.totalSales)))
        if (showBreakdown) {
            united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.grossSalesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.grossSales)))
            united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.refundsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.refunds)))
            united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.voidsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.voids)))
            united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.cashDepositsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.cashDeposits)))
            united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.startingCashLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.startingCash, showZero = true)))
        }
        // showZero keeps a zero ending cash visible, so the line never prints blank. Ending cash
        // is always shown, while starting cash and the difference appear only in the breakdown.
        united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.endingCashLabel(), printerResources.formatCurrency(formatterParser.formatAmount(endingCash, showZero = true)))
        if (showBreakdown) {
            united.addPair(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.cashDifferenceLabel(), printerResources.formatCurrency(formatterParser.formatAmount(cashDifference, showZero = true)))
        }

        united.addDivider()

        // With summaryOnly set, the whole movements and tax section is omitted. Without
        // showBreakdown it is empty as well, and that includes its closing divider.
        if (!summaryOnly) {
            if (showBreakdown) {
                united.addText(PrinterRendererUnited.Style.NORMAL_ITALIC, printerResources.cashMovementsTitle(), IPrinterRenderer.Alignment.CENTER)
                united.addDivider()
            }

            if (showBreakdown) {
                united.addPair(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.netSalesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.netSales)))
                united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.discountsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.discounts)))
                united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.tipsLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.tips, showZero = true)))
                united.addPair(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.taxTotalLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.taxTotal, showZero = true)))
                if (shift.hasTipsBreakdown) {
                    united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.taxesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.taxAmount, showZero = true)))
                }
                // The cash-in line is left out when nothing was paid in.
                if (shift.cashIn != 0L) {
                    united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.cashInLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.cashIn, showZero = true)))
                }
                if (shift.hasTipsBreakdown) {
                    united.addPair(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.tipsTotalLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.tipsTotal, showZero = true)))
                }
                // Only the first cash entry is printed. When no cash payment exists, neither the
                // cash line nor the rounding line appears.
                val cashPayment = shift.payments.values.firstOrNull { it.paymentType == PaymentType.Method.Cash }
                cashPayment?.let {
                    united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.cashPaymentLabel(), printerResources.formatCurrency(formatterParser.formatAmount(it.amount, showZero = true)))
                    // The rounding line appears only when a rounding value exists. A zero rounding
                    // still prints, because showZero is set.
                    if (it.rounding != null) {
                        united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.cashRoundingLabel(), printerResources.formatCurrency(formatterParser.formatAmount(it.rounding, showZero = true)))
                    }
                }
                // Cash was printed first on its own. The rest are ordered by their name, or by the
                // localized method name when that name is null, and the same fallback is used as
                // the label.
                shift.payments.values.filter { it.paymentType != PaymentType.Method.Cash }.sortedBy { it.name ?: printerResources.paymentMethodName(it.paymentType) }.forEach { sp ->
                    united.addPair(PrinterRendererUnited.Style.NORMAL, sp.name ?: printerResources.paymentMethodName(sp.paymentType), printerResources.formatCurrency(formatterParser.formatAmount(sp.amount, showZero = true)))
                }

                val isTaxBasedFormat = receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE || receiptFormat == OwnerProfile.ReceiptFormat.SPANISH || receiptFormat == OwnerProfile.ReceiptFormat.GERMAN || receiptFormat == OwnerProfile.ReceiptFormat.EUROPEAN_UNION
                if (isTaxBasedFormat) {
                    // Taxes are grouped by type, and each group is sorted in ascending tax amount.
                    // Only INCLUDED and ADDED groups are printed below, so a tax of any other type
                    // is dropped.
                    val taxes = shift.taxes.values.groupBy { it.taxType }.mapValues { entry ->
                        entry.value.sortedWith(TaxAmountComparator())
                    }
                    // Put "included" taxes first, and then add the "added" taxes
                    val taxesToPrint = (taxes[Tax.Type.INCLUDED] ?: emptyList()) + (taxes[Tax.Type.ADDED] ?: emptyList())

                    // The tax section header is drawn only when there is at least one tax to list.
                    if (taxesToPrint.isNotEmpty()) {
                        united.addDivider()
                        united.addText(PrinterRendererUnited.Style.NORMAL_ITALIC, printerResources.taxesLabel(), IPrinterRenderer.Alignment.CENTER)
                        united.addDivider()
                    }

                    taxesToPrint.forEach { tax ->
                        val label = when {
                            receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && tax.taxType == Tax.Type.INCLUDED -> printerResources.includedTaxLabel()
                            receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && tax.taxType == Tax.Type.ADDED -> printerResources.addedTaxLabel()
                            else -> printerResources.taxLabel()
                        }
                        val taxBaseLabel = "${tax.taxName}, ${formatterParser.formatQuantity(tax.taxBase)}"
                        // This when has no else branch, so every receipt format must be listed.
                        // Only the tax-based formats reach this point, and the others map to the
                        // included amount just to complete the match.
                        val amountLabel = when (receiptFormat) { // Amount shown depends on the receipt format
                            OwnerProfile.ReceiptFormat.STANDARD, OwnerProfile.ReceiptFormat.JAPANESE, OwnerProfile.ReceiptFormat.SAUDI_ARABIA, OwnerProfile.ReceiptFormat.UAE, OwnerProfile.ReceiptFormat.DATE_ON_TOP -> tax.includedAmount
                            OwnerProfile.ReceiptFormat.SPANISH, OwnerProfile.ReceiptFormat.GERMAN, OwnerProfile.ReceiptFormat.EUROPEAN_UNION -> tax.addedAmount
                        }
                        united.addPair(PrinterRendererUnited.Style.NORMAL, "$taxBaseLabel $label", printerResources.formatCurrency(formatterParser.formatAmount(amountLabel, showZero = true)))
                        united.addPair(PrinterRendererUnited.Style.NORMAL, "$taxBaseLabel ${printerResources.taxAmountLabel()}", printerResources.formatCurrency(formatterParser.formatAmount(tax.taxAmount, showZero = true)))
                        united.addSpacer()
                    }
                }
                // The single tax total is skipped for tax-based formats, because they print the
                // per-tax section above. It is also skipped when the tips breakdown already
                // printed the same line.
                if (showSummary && !isTaxBasedFormat && !shift.hasTipsBreakdown) {
                    united.addPair(PrinterRendererUnited.Style.NORMAL, printerResources.taxesLabel(), printerResources.formatCurrency(formatterParser.formatAmount(shift.taxAmount, showZero = true)))
                }

                united.addDivider()
            }
        }

        // The label is a single space and the value is the print timestamp.
        united.addPair(PrinterRendererUnited.Style.NORMAL, " ", formatterParser.formatTimestamp(timestamp))

        // Called last, after every line has been added.
        united.finish()
    }

    @Throws(IOException::class)
    override fun printToDevice(deviceGraphics: PrinterGraphics.IDeviceGraphics, p1: Map<out Any, Any>) {
        // Both device kinds share printReceipt, and only the renderer wrapper differs. Layout
        // changes therefore apply to graphics and alphanumeric printers alike.
        printReceipt(
            PrinterRendererUnited.GraphicsRendererUnited(
                rendererFactory.createGraphicsRenderer(deviceGraphics, printerResources.isWideGraphics())
            )
        )
    }

    @Throws(IOException::class)
    override fun printToAlphaNumeric(deviceAlphaNumeric: PrinterDevice.PrintOptions, p1: Map<out Any, Any>) {
        printReceipt(
            PrinterRendererUnited.AlphaNumericRendererUnited(
                rendererFactory.createRenderer(deviceAlphaNumeric)
            )
        )
    }

    /**
     * The attach, detach, start and stop callbacks do nothing for this task.
     */
    override fun onDeviceAttached(device: Printer.Device, p1: Map<out Any, Any>) {
    }

    override fun onDeviceDetached(device: Printer.Device, p1: Map<out Any, Any>) {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Orders taxes by ascending tax amount. compareValues places a null amount before any non-null
     * one.
     */
    class TaxAmountComparator : Comparator<Shift.ShiftTax> {
        override fun compare(o1: Shift.ShiftTax, o2: Shift.ShiftTax) = compareValues(o1.taxAmount, o2.taxAmount)
    }
}
