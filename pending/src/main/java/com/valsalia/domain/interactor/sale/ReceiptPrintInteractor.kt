/*
 * Prints a shift summary report on a receipt printer. Each device callback wraps a renderer from
 * RendererFactory in a PrinterRendererUnited adapter and passes it to printReceipt, so graphics
 * and alphanumeric devices share one layout routine. printReceipt writes, in order, the header,
 * the sales summary, an optional cash drawer section with payment and tax detail, and the footer,
 * then calls finish. The constructor flags and receiptFormat decide which blocks appear. The
 * footer text and the tips and shift-start flags are computed once, when the task is built.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.CashRegister
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.Tax
import com.valsalia.domain.printer.renderer.IPrinterRenderer
import com.valsalia.domain.printer.renderer.PrinterRendererUnited
import com.valsalia.domain.service.FiscalIntegrationLabels
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PrinterResources
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import com.valsalia.printers.periphery.PrinterGraphics
import app.printer.receipt.BasePrinterTask
import app.printer.RendererFactory

class ReceiptPrintInteractor(
    private val rendererFactory: RendererFactory,
    private val printerResources: PrinterResources,
    private val formatterParser: FormatterParser,
    private val shift: Shift,
    private val outlet: Outlet,
    private val title: String?,
    private val detailed: Boolean,
    private val includeShiftStart: Boolean,
    private val includeTips: Boolean,
    private val skipDetails: Boolean,
    private val cashRegister: CashRegister,
    private val receiptFormat: OwnerProfile.ReceiptFormat,
    private val fiscalIntegration: OwnerProfile.FiscalIntegration,
    private val taskName: String,
    private val printTime: Long
) : BasePrinterTask(), PrinterGraphics.DeviceGraphicsListener, PrinterDevice.DeviceAlphaNumericListener {

    /**
     * Formatted from printTime when the task is constructed, not when a device callback runs, so
     * the footer always shows the time that was passed in.
     */
    private val footer = formatterParser.formatDateTime(printTime)
    /**
     * True when the shift records a start or the caller forces it. It is read only by the fallback
     * tips condition near the end of the cash section.
     */
    private val showShiftStart = shift.hasShiftStart || includeShiftStart
    /**
     * True when the shift has tips or the caller forces them. It controls the main tips row and
     * also blocks the fallback tips row, so tips print at most once.
     */
    private val showTipsLine = shift.hasTips || includeTips

    /**
     * Every call appends output in sequence, so moving a statement moves its printed line. finish
     * must remain the last call.
     */
    private fun printReceipt(united: PrinterRendererUnited) {
        // EU, Spanish and German formats get a centered outlet header. The mirrored check further
        // down prints the outlet name as a plain line for every other format, so the name appears
        // exactly once in each format.
        if (receiptFormat == OwnerProfile.ReceiptFormat.EUROPEAN_UNION ||
            receiptFormat == OwnerProfile.ReceiptFormat.SPANISH ||
            receiptFormat == OwnerProfile.ReceiptFormat.GERMAN
        ) {
            united.printAligned(PrinterRendererUnited.Style.NORMAL_BOLD, outlet.name, IPrinterRenderer.Alignment.CENTER)
            united.printAligned(PrinterRendererUnited.Style.NORMAL, outlet.address, IPrinterRenderer.Alignment.CENTER)
            // The label text depends on fiscalIntegration. The whole tax-id line is skipped when
            // the outlet has no VAT number.
            val tax = FiscalIntegrationLabels.taxIdLabel(printerResources, fiscalIntegration)
            if (outlet.vatNumber != null) {
                united.printAligned(PrinterRendererUnited.Style.NORMAL, "$tax: ${outlet.vatNumber}", IPrinterRenderer.Alignment.CENTER)
            }
            united.printSeparator()
        }
        if (shift.toString().isNotBlank()) {
            united.printAligned(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.reportTitle, IPrinterRenderer.Alignment.CENTER)
        }

        united.printSeparator()

        // The line is skipped when the shift has no number. Otherwise the resource pattern is
        // filled in via String.format, so the pattern's placeholder must accept the number's type.
        if (shift.number != null) {
            val shiftNo = String.format(printerResources.shiftNumberFormat, shift.number)
            united.printText(PrinterRendererUnited.Style.NORMAL, shiftNo)
        }

        if (receiptFormat != OwnerProfile.ReceiptFormat.EUROPEAN_UNION &&
            receiptFormat != OwnerProfile.ReceiptFormat.SPANISH &&
            receiptFormat != OwnerProfile.ReceiptFormat.GERMAN
        ) {
            united.printText(PrinterRendererUnited.Style.NORMAL, "${printerResources.outletLabel}: ${outlet.name}")
        }

        united.printText(PrinterRendererUnited.Style.NORMAL, "${printerResources.cashRegisterLabel}: ${cashRegister.name}")
        united.printBlankLine()

        united.printText(PrinterRendererUnited.Style.NORMAL, printerResources.openedLabel + ":")
        // A caller-supplied title replaces defaultTitle in the left column. The right column
        // always holds the shift opening time.
        if (title != null) {
            united.printColumns(PrinterRendererUnited.Style.NORMAL, title, formatterParser.formatDateTime(shift.openedAt))
        } else {
            united.printColumns(PrinterRendererUnited.Style.NORMAL, printerResources.defaultTitle, formatterParser.formatDateTime(shift.openedAt))
        }

        united.printBlankLine()

        united.printAligned(
            PrinterRendererUnited.Style.NORMAL_ITALIC,
            printerResources.salesSummaryTitle,
            IPrinterRenderer.Alignment.CENTER
        )

        united.printBlankLine()

        // Gross sales always print. Refunds, discounts, net sales, tax and total collected print
        // only when detailed is set.
        united.printColumns(
            PrinterRendererUnited.Style.NORMAL,
            printerResources.grossSalesLabel,
            printerResources.formatCurrency(formatterParser.formatMoney(shift.grossSales))
        )

        if (detailed) {
            united.printColumns(
                PrinterRendererUnited.Style.NORMAL,
                printerResources.refundsLabel,
                printerResources.formatCurrency(formatterParser.formatMoney(shift.refunds))
            )
            united.printColumns(
                PrinterRendererUnited.Style.NORMAL,
                printerResources.discountsLabel,
                printerResources.formatCurrency(formatterParser.formatMoney(shift.discounts))
            )

            united.printColumns(
                PrinterRendererUnited.Style.NORMAL,
                printerResources.netSalesLabel,
                printerResources.formatCurrency(formatterParser.formatMoney(shift.netSales))
            )

            united.printColumns(
                PrinterRendererUnited.Style.NORMAL,
                printerResources.taxAmountLabel,
                printerResources.formatCurrency(formatterParser.formatMoney(shift.taxAmount))
            )

            united.printColumns(
                PrinterRendererUnited.Style.NORMAL_BOLD,
                printerResources.totalCollectedLabel,
                printerResources.formatCurrency(formatterParser.formatMoney(shift.totalCollected, true))
            )
        }

        united.printBlankLine()

        // Every line inside this section also depends on detailed, so it prints something only
        // when skipDetails is false and detailed is true.
        if (!skipDetails) {
            if (detailed) {
                united.printAligned(
                    PrinterRendererUnited.Style.NORMAL_ITALIC,
                    printerResources.cashDrawerTitle,
                    IPrinterRenderer.Alignment.CENTER
                )

                united.printBlankLine()
            }

            // Inside this block, names such as startingCash, payments, taxes, tips and
            // cashAdjustment refer to the shift's own properties.
            with(shift) {
                if (detailed) {
                    united.printColumns(
                        PrinterRendererUnited.Style.NORMAL_BOLD,
                        printerResources.startingCashLabel,
                        printerResources.formatCurrency(formatterParser.formatMoney(startingCash))
                    )

                    united.printColumns(
                        PrinterRendererUnited.Style.NORMAL,
                        printerResources.cashPaymentsLabel,
                        printerResources.formatCurrency(formatterParser.formatMoney(cashPayments))
                    )

                    united.printColumns(
                        PrinterRendererUnited.Style.NORMAL,
                        printerResources.cashRefundsLabel,
                        printerResources.formatCurrency(formatterParser.formatMoney(cashRefunds, true))
                    )

                    united.printColumns(
                        PrinterRendererUnited.Style.NORMAL_BOLD,
                        printerResources.expectedCashLabel,
                        printerResources.formatCurrency(formatterParser.formatMoney(expectedCash, true))
                    )

                    if (showTipsLine) {
                        united.printColumns(
                            PrinterRendererUnited.Style.NORMAL,
                            printerResources.tipsLabel,
                            printerResources.formatCurrency(formatterParser.formatMoney(tips, true))
                        )
                    }

                    // A zero adjustment prints nothing. Any nonzero amount, positive or negative,
                    // gets its own row.
                    if (cashAdjustment != 0L) {
                        united.printColumns(
                            PrinterRendererUnited.Style.NORMAL,
                            printerResources.cashAdjustmentLabel,
                            printerResources.formatCurrency(formatterParser.formatMoney(cashAdjustment, true))
                        )
                    }

                    // This checks includeTips directly rather than showTipsLine, so a shift that
                    // merely has tips does not get the cash-with-tips total unless the caller
                    // asked for it.
                    if (includeTips) {
                        united.printColumns(
                            PrinterRendererUnited.Style.NORMAL_BOLD,
                            printerResources.expectedCashWithTipsLabel,
                            printerResources.formatCurrency(formatterParser.formatMoney(expectedCashWithTips, true))
                        )
                    }

                    // Only the map's values are used. The first cash entry becomes a dedicated
                    // cash row, followed by its paid-out row when paidOut is set. The filter below
                    // excludes all cash entries, so any further cash entries are not printed.
                    val methods = payments.values.toList()
                    methods.firstOrNull {
                        it.method == PaymentType.Method.Cash
                    }?.let { cashPayment ->
                        united.printColumns(
                            PrinterRendererUnited.Style.NORMAL,
                            printerResources.cashLabel,
                            printerResources.formatCurrency(formatterParser.formatMoney(cashPayment.amount, true))
                        )

                        if (cashPayment.paidOut != null) {
                            united.printColumns(
                                PrinterRendererUnited.Style.NORMAL,
                                printerResources.paidOutLabel,
                                printerResources.formatCurrency(formatterParser.formatMoney(cashPayment.paidOut ?: 0L, true))
                            )
                        }
                    }

                    // Non-cash methods are sorted by the same text that is printed as their label:
                    // the custom name, or the resource name for the method when none is set. The
                    // string comparison is case-sensitive, so for example "Card" sorts before
                    // "Voucher".
                    methods.filter {
                        it.method != PaymentType.Method.Cash
                    }.sortedBy {
                        it.name ?: printerResources.paymentMethodName(it.method)
                    }.forEach { payment ->
                        united.printColumns(
                            PrinterRendererUnited.Style.NORMAL,
                            payment.name ?: printerResources.paymentMethodName(payment.method),
                            printerResources.formatCurrency(formatterParser.formatMoney(payment.amount, true))
                        )
                    }

                    // Japanese also gets the tax breakdown, but unlike the three EU-style formats
                    // it does not get the centered outlet header.
                    val showTaxBreakdown = receiptFormat in listOf(
                        OwnerProfile.ReceiptFormat.JAPANESE,
                        OwnerProfile.ReceiptFormat.SPANISH,
                        OwnerProfile.ReceiptFormat.GERMAN,
                        OwnerProfile.ReceiptFormat.EUROPEAN_UNION
                    )

                    if (showTaxBreakdown) {
                        united.printBlankLine()
                        united.printAligned(
                            PrinterRendererUnited.Style.NORMAL_ITALIC,
                            printerResources.taxLabel,
                            IPrinterRenderer.Alignment.CENTER
                        )

                        united.printBlankLine()
                        // Within each tax type, rows are ordered by TaxRateComparator. Only
                        // INCLUDED and ADDED entries are concatenated, so a tax of any other type
                        // is left out of the breakdown.
                        val comparator = TaxRateComparator()

                        // Included taxes are listed before added ones
                        taxes.values.groupBy { it.type }
                            .mapValues { list -> list.value.sortedWith(comparator) }
                            .let {
                                (it[Tax.Type.INCLUDED].orEmpty() + it[Tax.Type.ADDED].orEmpty())
                            }.forEach { tax ->
                                val taxName = when {
                                    // Only the Japanese format distinguishes included from added
                                    // tax in the label. Every other format falls through to the
                                    // generic taxLabel.
                                    receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && tax.type == Tax.Type.INCLUDED -> printerResources.includedTaxLabel
                                    receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && tax.type == Tax.Type.ADDED -> printerResources.addedTaxLabel

                                    receiptFormat == OwnerProfile.ReceiptFormat.SPANISH ||
                                            receiptFormat == OwnerProfile.ReceiptFormat.GERMAN -> printerResources.taxLabel

                                    else -> printerResources.taxLabel
                                }

                                // Each tax produces two rows that share this name-and-rate prefix:
                                // the tax amount and then its taxable base, followed by a
                                // separator.
                                val taxDetail = "${tax.name}, ${formatterParser.formatPercent(tax.rate)}"

                                // EU-style formats print fiscalAmount and the others print amount.
                                // This when is used as an expression without an else branch, so
                                // adding a ReceiptFormat value fails the build until it is listed
                                // here.
                                val metaCost = when (receiptFormat) {
                                    OwnerProfile.ReceiptFormat.SPANISH, OwnerProfile.ReceiptFormat.GERMAN,
                                    OwnerProfile.ReceiptFormat.EUROPEAN_UNION -> tax.fiscalAmount

                                    OwnerProfile.ReceiptFormat.STANDARD, OwnerProfile.ReceiptFormat.JAPANESE,
                                    OwnerProfile.ReceiptFormat.SAUDI_ARABIA, OwnerProfile.ReceiptFormat.UAE,
                                    OwnerProfile.ReceiptFormat.DATE_ON_TOP -> tax.amount
                                }
                                united.printColumns(
                                    PrinterRendererUnited.Style.NORMAL,
                                    "$taxDetail $taxName", printerResources.formatCurrency(
                                        formatterParser.formatMoney(metaCost, true)
                                    )
                                )
                                united.printColumns(
                                    PrinterRendererUnited.Style.NORMAL,
                                    "$taxDetail ${printerResources.taxableAmountLabel}", printerResources.formatCurrency(
                                        formatterParser.formatMoney(tax.taxableAmount, true)
                                    )
                                )
                                united.printSeparator()
                            }
                    }

                    // This is a fallback tips row. It prints only when the main tips row was not
                    // printed, a shift start is shown, and no tax breakdown was printed. For
                    // example, hasTips false, includeTips false and includeShiftStart true with
                    // the STANDARD format prints it here.
                    if (!showTipsLine && showShiftStart && !showTaxBreakdown) {
                        united.printColumns(
                            PrinterRendererUnited.Style.NORMAL,
                            printerResources.tipsLabel,
                            printerResources.formatCurrency(formatterParser.formatMoney(tips, true))
                        )
                    }

                    united.printBlankLine()
                }
            }
        }

        // The left column is a single space, so the print time sits in the right column. finish
        // flushes the report and must follow all print calls.
        united.printColumns(PrinterRendererUnited.Style.NORMAL, " ", footer)
        united.finish()
    }

    /**
     * The graphics renderer is built with the graphics configuration from printer resources. The
     * styles argument is not used.
     */
    override fun onDeviceGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, styles: Map<*, *>?) {
        val graphicsRenderer = rendererFactory.createGraphicsRenderer(deviceGraphics, printerResources.graphicsConfig)
        val printerRenderer = PrinterRendererUnited.GraphicsRendererUnited(graphicsRenderer)
        printReceipt(printerRenderer)
    }

    /**
     * Alphanumeric devices get the same layout through the alphanumeric adapter. The styles
     * argument is not used here either.
     */
    override fun onDeviceAlphaNumeric(deviceAlphaNumeric: PrinterDevice.PrintOptions, styles: Map<*, *>?) {
        val alphaNumericRenderer = rendererFactory.createRenderer(deviceAlphaNumeric)
        val printerRenderer = PrinterRendererUnited.AlphaNumericRendererUnited(alphaNumericRenderer)
        printReceipt(printerRenderer)
    }

    /**
     * Attach, detach, start and stop need no action for this task. Printing happens only from the
     * two device callbacks above.
     */
    override fun onDeviceAttached(device: Printer.Device, styles: Map<*, *>?) {
    }

    override fun onDeviceDetached(device: Printer.Device, styles: Map<*, *>?) {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Orders taxes by ascending taxableAmount, not by rate. Equal amounts compare as 0, and
     * sortedWith is stable, so those taxes keep their incoming order.
     */
    class TaxRateComparator : Comparator<Shift.ShiftTax> {
        override fun compare(first: Shift.ShiftTax, second: Shift.ShiftTax): Int {
            return compareValues(first.taxableAmount, second.taxableAmount)
        }
    }
}
