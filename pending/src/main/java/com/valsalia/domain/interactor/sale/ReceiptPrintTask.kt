/*
 * Renders a shift cash and sales report to either a graphics or an alphanumeric printer, sharing
 * one layout. Each print override wraps a renderer from PrintQueue in a PrinterRendererUnited
 * adapter and hands it to renderReceipt. renderReceipt writes the outlet header, the first value
 * and change rows, and the cash summary. It then adds payment, sales and tax sections, steered by
 * fullReceipt, compactMode and receiptFormat, and ends with finish. The lifecycle hooks do
 * nothing, and differenceAmount is fixed once when the task is built.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.CashRegister
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.OwnerProfile.ReceiptFormat.DATE_ON_TOP
import com.valsalia.domain.OwnerProfile.ReceiptFormat.EUROPEAN_UNION
import com.valsalia.domain.OwnerProfile.ReceiptFormat.GERMAN
import com.valsalia.domain.OwnerProfile.ReceiptFormat.JAPANESE
import com.valsalia.domain.OwnerProfile.ReceiptFormat.SAUDI_ARABIA
import com.valsalia.domain.OwnerProfile.ReceiptFormat.SPANISH
import com.valsalia.domain.OwnerProfile.ReceiptFormat.STANDARD
import com.valsalia.domain.OwnerProfile.ReceiptFormat.UAE
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.Tax
import com.valsalia.domain.printer.renderer.IPrinterRenderer.Alignment.CENTER
import com.valsalia.domain.printer.renderer.PrinterRendererUnited
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.Style.NORMAL
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.Style.NORMAL_BOLD
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.Style.NORMAL_ITALIC
import com.valsalia.domain.service.LocalizedStrings
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.vatNumberFor
import com.valsalia.printers.periphery.AlphaNumericPrinter
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import app.receipt.calc.ReceiptPrinterBase
import rendering.PrintQueue

/**
 * Every input arrives through the constructor and is held in a val, so the two print paths render
 * from the same values.
 */
class ReceiptPrintTask(private val rendererFactory: PrintQueue,
                       private val printerResources: LocalizedStrings,
                       private val formatterParser: MoneyFormatter,
                       private val shift: Shift,
                       private val changeAmount: Long,
                       private val totalAmount: Long,
                       private val outlet: Outlet,
                       private val firstValueOverride: String?,
                       private val secondValueOverride: String?,
                       private val showFooter: Boolean,
                       private val showHeader: Boolean,
                       private val compactMode: Boolean,
                       private val fullReceipt: Boolean,
                       private val cashRegister: CashRegister,
                       private val receiptFormat: OwnerProfile.ReceiptFormat,
                       private val fiscalIntegration: OwnerProfile.FiscalIntegration,
                       private val taskName: String,
                       private val feedAmount: Long) : ReceiptPrinterBase(), PrinterGraphics.GraphicsTask, AlphaNumericPrinter.AlphaNumericTask {

    private val startTotal = shift.startTotal
    /**
     * A signed difference: totalAmount 15000 with startTotal 12000 gives 3000, and a total below
     * the start total goes negative; it is printed only on full receipts.
     */
    private val differenceAmount = totalAmount - startTotal

    private fun renderReceipt(united: PrinterRendererUnited) {
        // These three formats print the outlet name, address and optional VAT number as a centred
        // header; the other formats print the name as a labelled line instead, so the name appears
        // once either way.
        if (receiptFormat == EUROPEAN_UNION || receiptFormat == SPANISH || receiptFormat == GERMAN) {
            val outletName = outlet.name
            united.printAligned(NORMAL_BOLD, outletName, CENTER)
            united.printAligned(NORMAL, outlet.address, CENTER)
            // The VAT label text is chosen from the fiscal integration; it is computed even when
            // the outlet has no VAT number, but that line prints only when the number is non-null.
            val outletVatNumber = vatNumberFor(printerResources, fiscalIntegration)
            if (outlet.vatNumber != null) {
                united.printAligned(NORMAL, "$outletVatNumber: ${outlet.vatNumber}", CENTER)
            }
            united.printBlankLine()
        }
        // The bold report title is printed only when the shift's string form is not blank.
        if (shift.toString().isNotBlank()) {
            united.printAligned(NORMAL_BOLD, printerResources.reportTitle, CENTER)
        }
        united.printBlankLine()
        // A null note is skipped; otherwise the note is placed into the localized format string.
        if (shift.receiptNote != null) {
            val receiptNote = String.format(printerResources.receiptNoteFormat, shift.receiptNote)
            united.printLine(NORMAL, receiptNote)
        }
        if (receiptFormat != EUROPEAN_UNION && receiptFormat != SPANISH && receiptFormat != GERMAN) {
            united.printLine(NORMAL, "${printerResources.outletLabel}: ${outlet.name}")
        }
        united.printLine(NORMAL, "${printerResources.cashRegisterLabel}: ${cashRegister.registerName}")
        united.printSeparator()
        united.printLine(NORMAL, "${printerResources.firstValueLabel}:")
        // An override replaces only the row label; the amount is always shift.firstValue, shown
        // with its currency symbol.
        if (firstValueOverride != null) {
            united.printRow(NORMAL, firstValueOverride, formatterParser.formatMoneyWithSymbol(shift.firstValue))
        } else {
            united.printRow(NORMAL, printerResources.defaultName, formatterParser.formatMoneyWithSymbol(shift.firstValue))
        }
        united.printBlankLine()
        united.printLine(NORMAL, "${printerResources.changeAmountLabel}:")
        if (secondValueOverride != null) {
            united.printRow(NORMAL, secondValueOverride, formatterParser.formatMoneyWithSymbol(changeAmount))
        } else {
            united.printRow(NORMAL, printerResources.defaultName, formatterParser.formatMoneyWithSymbol(changeAmount))
        }
        united.printSeparator()
        united.printAligned(NORMAL_ITALIC, printerResources.cashSummaryTitle, CENTER)
        united.printSeparator()
        // Cash in is always printed; the sales, refund and start total rows need fullReceipt, and
        // the total row appears in both modes.
        united.printRow(NORMAL, printerResources.cashInLabel, printerResources.amountText(formatterParser.formatAmount(shift.cashIn)))
        if (fullReceipt) {
            united.printRow(NORMAL, printerResources.cashSalesLabel, printerResources.amountText(formatterParser.formatAmount(shift.cashSales)))
            united.printRow(NORMAL, printerResources.cardSalesLabel, printerResources.amountText(formatterParser.formatAmount(shift.cardSales)))
            united.printRow(NORMAL, printerResources.cashRefundsLabel, printerResources.amountText(formatterParser.formatAmount(shift.cashRefunds)))
            united.printRow(NORMAL, printerResources.cardRefundsLabel, printerResources.amountText(formatterParser.formatAmount(shift.cardRefunds)))
            united.printRow(NORMAL, printerResources.startTotalLabel, printerResources.amountText(formatterParser.formatAmount(shift.startTotal, withoutSymbol = true)))
        }
        united.printRow(NORMAL, printerResources.totalAmountLabel, printerResources.amountText(formatterParser.formatAmount(totalAmount, withoutSymbol = true)))
        if (fullReceipt) {
            united.printRow(NORMAL_BOLD, printerResources.differenceLabel, printerResources.amountText(formatterParser.formatAmount(differenceAmount, withoutSymbol = true)))
        }
        united.printSeparator()
        // The sales summary, payment rows and taxes need both !compactMode and fullReceipt,
        // because everything down to the closing separator sits inside the second fullReceipt
        // check.
        if (!compactMode) {
            if (fullReceipt) {
                united.printAligned(NORMAL_ITALIC, printerResources.salesSummaryTitle, CENTER)
                united.printSeparator()
            }
            if (fullReceipt) {
                united.printRow(NORMAL_BOLD, printerResources.cashPayoutsLabel, printerResources.amountText(formatterParser.formatAmount(shift.cashPayouts)))
                united.printRow(NORMAL, printerResources.discountsLabel, printerResources.amountText(formatterParser.formatAmount(shift.discounts)))
                united.printRow(NORMAL, printerResources.roundingLabel, printerResources.amountText(formatterParser.formatAmount(shift.roundingAdjustment, withoutSymbol = true)))
                united.printRow(NORMAL_BOLD, printerResources.netSalesLabel, printerResources.amountText(formatterParser.formatAmount(shift.netSales, withoutSymbol = true)))

                // The per-tip row and the tips total are both gated by hasTips, while the service
                // charge row depends only on a nonzero amount.
                if (shift.hasTips) {
                    united.printRow(NORMAL, "${printerResources.tipsLabel}", printerResources.amountText(formatterParser.formatAmount(shift.tips, withoutSymbol = true)))
                }

                if (shift.serviceCharge != 0L) {
                    united.printRow(NORMAL, "${printerResources.serviceChargeLabel}", printerResources.amountText(formatterParser.formatAmount(shift.serviceCharge, withoutSymbol = true)))
                }

                if (shift.hasTips) {
                    united.printRow(NORMAL_BOLD, printerResources.tipsTotalLabel, printerResources.amountText(formatterParser.formatAmount(shift.tipsTotal, withoutSymbol = true)))
                }
                // Only the first payment entry with the cash method is printed here; its tip row
                // follows only when the tip is non-null.
                shift.payments.values.find { it.method == PaymentType.Method.CashMethod }?.let { paymentShiftItem ->
                    united.printRow(NORMAL, printerResources.cashPaymentLabel, printerResources.amountText(formatterParser.formatAmount(paymentShiftItem.amount,
                            withoutSymbol = true)))
                    paymentShiftItem.tip?.let {
                        united.printRow(NORMAL, printerResources.cashTipLabel, printerResources.amountText(formatterParser.formatAmount(it,
                                withoutSymbol = true)))
                    }
                }
                // Non-cash payments are ordered by the same name the row will show: the entry's
                // own name, or the localized method name when it is null. The String comparison is
                // case-sensitive, so "Voucher" sorts before "card".
                shift.payments.values.filter { it.method != PaymentType.Method.CashMethod }
                        .sortedWith(object : Comparator<Shift.PaymentShiftItem> {
                            override fun compare(left: Shift.PaymentShiftItem, right: Shift.PaymentShiftItem): Int {
                                val leftName= left.name ?: printerResources.paymentMethodName(left.method)
                                val rightName= right.name ?: printerResources.paymentMethodName(right.method)
                                return compareValues(leftName, rightName)
                            }
                        })
                        .forEach { paymentShiftItem ->
                            val paymentName = paymentShiftItem.name ?: printerResources.paymentMethodName(paymentShiftItem.method)
                            united.printRow(NORMAL, paymentName, printerResources.amountText(formatterParser.formatAmount(paymentShiftItem.amount,
                                    withoutSymbol = true)))
                        }

                // For these four formats the tax section is printed, and the footer row below is
                // suppressed.
                val useBaseAmount = receiptFormat in listOf(JAPANESE, SPANISH, GERMAN, EUROPEAN_UNION)
                if (useBaseAmount) {
                    // Taxes grouped by type, included ones printed before added ones
                    val shiftTaxes = mutableMapOf<Tax.Type, MutableList<Shift.ShiftTax>>()
                    // Taxes are bucketed by type and each bucket is sorted by ascending rate. For
                    // example, included 10% and 5% with added 8% print in the order 5%, 10%, 8%.
                    // Types other than INCLUDED and ADDED are left out of the printed list.
                    shift.taxes.values.forEach { tax ->
                        shiftTaxes.getOrPut(tax.type, { mutableListOf() }).add(tax)
                    }
                    val sortedTaxes = shiftTaxes.mapValues { (_, taxList) ->
                        taxList.sortedBy { it.rate }
                    }
                    val sortedAddedAndTotalTaxes = sortedTaxes.getOrElse(Tax.Type.INCLUDED) { emptyList() } + sortedTaxes.getOrElse(Tax.Type.ADDED) { emptyList() }

                    // The tax heading and its separators appear only when at least one tax will be
                    // listed.
                    if (!sortedAddedAndTotalTaxes.isEmpty()) {
                        united.printSeparator()
                        united.printAligned(NORMAL_ITALIC, "${printerResources.taxesLabel}", CENTER)
                        united.printSeparator()
                    }

                    sortedAddedAndTotalTaxes.forEach { tax ->
                        val type: String = when {
                            receiptFormat == JAPANESE && tax.type == Tax.Type.INCLUDED -> printerResources.includedTaxLabel
                            receiptFormat == JAPANESE && tax.type == Tax.Type.ADDED -> printerResources.addedTaxLabel
                            receiptFormat == SPANISH || receiptFormat == GERMAN -> printerResources.taxLabel
                            else -> printerResources.taxLabel
                        }
                        val taxTitle = "${tax.name}, ${formatterParser.formatRate(tax.rate)}"
                        // The when is an expression over the enum, so a new ReceiptFormat must be
                        // added here or it will not compile. Inside this block JAPANESE is the
                        // only format that takes the amount branch; the other three print the base
                        // amount.
                        val taxPrice = when (receiptFormat) {
                            STANDARD, JAPANESE, SAUDI_ARABIA, UAE, DATE_ON_TOP -> tax.amount
                            SPANISH, GERMAN, EUROPEAN_UNION -> tax.baseAmount
                        }
                        // Each tax gives two rows sharing a "name, rate" title: the type row with
                        // the amount or base amount, then the total row, followed by a blank line.
                        united.printRow(NORMAL, "$taxTitle $type", printerResources.amountText(formatterParser.formatAmount(taxPrice, withoutSymbol = true)))
                        united.printRow(NORMAL, "$taxTitle ${printerResources.totalLabel}", printerResources.amountText(formatterParser.formatAmount(tax.total, withoutSymbol = true)))
                        united.printBlankLine()
                    }

                }
                // This row is reached only when showFooter is set, the format is outside the
                // base-amount group, and the shift has no tips.
                if (showFooter && !useBaseAmount) {
                    if (!shift.hasTips) {
                        united.printRow(NORMAL, printerResources.taxesLabel, printerResources.amountText(formatterParser.formatAmount(shift.tips, withoutSymbol = true)))
                    }
                }
                united.printSeparator()
            }
        }
        // The last row has a blank label and feedAmount formatted with its currency symbol; finish
        // is called once, after every row has been written.
        united.printRow(NORMAL, " ", formatterParser.formatMoneyWithSymbol(feedAmount))
        united.finish()
    }

    /**
     * The graphics path builds its renderer with the localized renderer setting;
     * connectionExtraData is not used.
     */
    override fun print(deviceGraphics: PrinterGraphics.IDeviceGraphics, connectionExtraData: MutableMap<Any, Any>?) {
        renderReceipt(PrinterRendererUnited.GraphicsRenderer(rendererFactory.createGraphicsRenderer(deviceGraphics, printerResources.rendererSetting)))
    }

    /**
     * The alphanumeric path builds its renderer from the device alone; both paths share
     * renderReceipt, so the row content is the same for each printer type.
     */
    override fun print(deviceAlphaNumeric: AlphaNumericPrinter.AlphaNumericDevice, connectionExtraData: MutableMap<Any, Any>?) {
        renderReceipt(PrinterRendererUnited.AlphaNumericRenderer(rendererFactory.createAlphaNumericRenderer(deviceAlphaNumeric)))
    }

    /**
     * The start and end hooks are empty, so all the output is produced inside print.
     */
    override fun onStart() {}

    override fun onEnd() {}
    override fun onTaskStart(device: Printer.Device, connectionExtraData: MutableMap<Any, Any>?) {}
    override fun onTaskEnd(device: Printer.Device, connectionExtraData: MutableMap<Any, Any>?) {}
}
