/*
 * Lays out a shift report for a printer: an outlet header, register and employee lines, sales
 * totals, an optional details block with refunds, payments and per-rate taxes, then a footer row.
 * Both print overloads wrap their device in a PrinterRendererUnited and pass it to
 * printReceiptBody, so graphics and alphanumeric printers get the same rows in the same order.
 * Every flag that chooses rows is fixed at construction, from the constructor arguments and the
 * shift's own availability flags. The start and finish callbacks are empty.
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
import com.valsalia.domain.service.LocalizedStrings
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.vatNumberFor
import com.valsalia.printers.periphery.AlphaNumericPrinter
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import app.receipt.calc.ReceiptPrinterBase
import rendering.PrintQueue
import java.io.IOException

/**
 * Implements both the graphics and the alphanumeric task interfaces, so one job can be handed to
 * either kind of printer. The constructor flags are stored under other names: isCustomizePrinter
 * becomes showDetails, printShiftInfo becomes forceShiftInfo, printPaymentDetails becomes
 * forcePaymentInfo, and printToGoVersion becomes compact.
 */
class ReceiptPrintJob(
	rendererFactory: PrintQueue,
	printerResources: LocalizedStrings,
	formatterParser: MoneyFormatter,
	shift: Shift,
	outlet: Outlet,
	employeeName: String?,
	isCustomizePrinter: Boolean,
	printShiftInfo: Boolean,
	printPaymentDetails: Boolean,
	printToGoVersion: Boolean,
	cashRegister: CashRegister,
	receiptFormat: OwnerProfile.ReceiptFormat,
	fiscalIntegration: OwnerProfile.FiscalIntegration,
	taskName: String,
	documentId: Long
) : ReceiptPrinterBase(), PrinterGraphics.GraphicsTask, AlphaNumericPrinter.AlphaNumericTask
{
	private val rendererFactory: PrintQueue = rendererFactory
	private val printerResources: LocalizedStrings = printerResources
	private val formatterParser: MoneyFormatter = formatterParser
	private val shift: Shift = shift
	private val outlet: Outlet = outlet
	private val employeeName: String? = employeeName
	// Gates both the cash rows under sales and the whole details block, so with it false the
	// details block prints nothing even when compact is false.
	private val showDetails: Boolean = isCustomizePrinter
	private val forceShiftInfo: Boolean = printShiftInfo
	private val forcePaymentInfo: Boolean = printPaymentDetails
	// When true, the entire details block is skipped, while the footer row is still printed.
	private val compact: Boolean = printToGoVersion
	private val cashRegister: CashRegister = cashRegister
	private val receiptFormat: OwnerProfile.ReceiptFormat = receiptFormat
	private val fiscalIntegration: OwnerProfile.FiscalIntegration = fiscalIntegration
	private val taskName: String = taskName
	private val documentId: Long = documentId
	// Computed once at construction from documentId and printed as the right column of the final
	// row.
	private val footerText: String = formatterParser.formatMoneyWithSymbol(documentId)

	// True when either the shift reports a summary or the caller forces it, so the caller can only
	// add this output, never suppress it.
	private val showShiftSummary: Boolean = shift.isShiftSummaryAvailable || forceShiftInfo
	// Controls the taxes row in the details block. It also feeds the fallback tax row condition,
	// so the tax total prints at most once.
	private val showExtraDetails: Boolean = shift.isPaymentInfoAvailable || forcePaymentInfo

	@Throws(IOException::class)
	private fun printReceiptBody(united: PrinterRendererUnited)
	{
		// EU, Spanish and German formats get a centered header block. The check at 85 is its exact
		// complement, so the outlet name prints exactly once for every format.
		if (receiptFormat == OwnerProfile.ReceiptFormat.EUROPEAN_UNION
			|| receiptFormat == OwnerProfile.ReceiptFormat.SPANISH
			|| receiptFormat == OwnerProfile.ReceiptFormat.GERMAN)
		{
			united.printAligned(PrinterRendererUnited.Style.NORMAL_BOLD, outlet.name, IPrinterRenderer.Alignment.CENTER)
			united.printAligned(PrinterRendererUnited.Style.NORMAL, outlet.address, IPrinterRenderer.Alignment.CENTER)
			// The VAT label is computed for these formats even when no tax ID exists, but it is
			// only printed alongside one.
			val vatLabel = vatNumberFor(printerResources, fiscalIntegration)
			if (outlet.taxId != null)
			{
				united.printAligned(PrinterRendererUnited.Style.NORMAL, vatLabel + ": " + outlet.taxId, IPrinterRenderer.Alignment.CENTER)
			}
			united.printEmptyLine()
		}
		// The report title is printed only when the shift's string form is non-blank.
		if (!shift.toString().isBlank())
		{
			united.printAligned(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.shiftReportTitle(), IPrinterRenderer.Alignment.CENTER)
		}
		united.printEmptyLine()
		if (shift.note != null)
		{
			united.printLine(PrinterRendererUnited.Style.NORMAL, String.format(printerResources.shiftNoteFormat(), shift.note))
		}
		if (receiptFormat != OwnerProfile.ReceiptFormat.EUROPEAN_UNION
			&& receiptFormat != OwnerProfile.ReceiptFormat.SPANISH
			&& receiptFormat != OwnerProfile.ReceiptFormat.GERMAN)
		{
			united.printLine(PrinterRendererUnited.Style.NORMAL, printerResources.outletLabel() + ": " + outlet.name)
		}
		united.printLine(PrinterRendererUnited.Style.NORMAL, printerResources.cashRegisterLabel() + ": " + cashRegister.registerName)
		united.printDivider()
		united.printLine(PrinterRendererUnited.Style.NORMAL, printerResources.employeeLabel() + ":")
		// A null employee name falls back to the default name from the resources. Either way the
		// row carries the same right-hand value from the shift timestamp.
		if (employeeName != null)
		{
			united.printRow(PrinterRendererUnited.Style.NORMAL, employeeName, formatterParser.formatMoneyWithSymbol(shift.timestamp))
		}
		else
		{
			united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.defaultEmployeeName(), formatterParser.formatMoneyWithSymbol(shift.timestamp))
		}

		united.printDivider()
		united.printAligned(PrinterRendererUnited.Style.NORMAL_ITALIC, printerResources.salesHeading(), IPrinterRenderer.Alignment.CENTER)
		united.printDivider()

		// The sales row is the only money row printed regardless of showDetails.
		united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.salesLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.salesAmount)))
		if (showDetails)
		{
			united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.cashInLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.cashIn)))
			united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.cashOutLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.cashOut)))
			united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.cashBalanceLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.cashBalance)))
			united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.cardLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.cardAmount)))
			united.printRow(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.grandTotalLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.grandTotal, true)))
		}

		united.printDivider()

		if (!compact)
		{
			if (showDetails)
			{
				united.printAligned(PrinterRendererUnited.Style.NORMAL_ITALIC, printerResources.detailsHeading(), IPrinterRenderer.Alignment.CENTER)
				united.printDivider()
			}

			if (showDetails)
			{
				united.printRow(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.refundsLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.refunds)))
				united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.discountsLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.discountsTotal)))
				united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.serviceFeesLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.serviceFees, true)))
				united.printRow(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.roundingLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.rounding, true)))
				if (showExtraDetails)
				{
					united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.taxesLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.taxTotal, true)))
				}

				// Tips are printed only when non-zero. Gratuity below is gated only by the forced
				// payment flag, not by its amount.
				if (shift.tipTotal != 0L)
				{
					united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.tipsLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.tipTotal, true)))
				}

				if (forcePaymentInfo)
				{
					united.printRow(PrinterRendererUnited.Style.NORMAL_BOLD, printerResources.gratuityLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.gratuityTotal, true)))
				}

				// Only the first cash entry in iteration order is printed here. The non-cash list
				// filters out every cash entry, so any further cash entries are not printed at
				// all.
				val moneyCash = shift.paymentItems.values.firstOrNull { it.method == PaymentType.Method.CashMethod }

				if (moneyCash != null)
				{
					united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.cashLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(moneyCash.amount, true)))
					if (moneyCash.changeAmount != null)
					{
						// The `!!` is required because the compiler cannot smart-cast a property
						// of another class after the null check.
						united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.changeLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(moneyCash.changeAmount!!, true)))
					}
				}

				// Non-cash payments, ordered by their own name or the name of their method
				val otherPayments = shift.paymentItems.values
					.filter { it.method != PaymentType.Method.CashMethod }
					.sortedWith(compareBy { it.name ?: printerResources.paymentMethodName(it.method) })

				// Rows follow the sort above, and sortedWith is stable, so equal names keep map
				// order. For example, entries named "Card" and null-named with method name
				// "Voucher" print Card first.
				for (payment in otherPayments)
				{
					val name = payment.name ?: printerResources.paymentMethodName(payment.method)
					united.printRow(PrinterRendererUnited.Style.NORMAL, name, printerResources.withCurrency(formatterParser.formatMoneyAmount(payment.amount, true)))
				}

				// Only these four formats print the per-rate VAT block.
				val showDetailedVat = listOf(
					OwnerProfile.ReceiptFormat.JAPANESE,
					OwnerProfile.ReceiptFormat.SPANISH,
					OwnerProfile.ReceiptFormat.GERMAN,
					OwnerProfile.ReceiptFormat.EUROPEAN_UNION).contains(receiptFormat)

				if (showDetailedVat)
				{
					united.printDivider()
					united.printAligned(PrinterRendererUnited.Style.NORMAL_ITALIC, printerResources.taxesLabel(), IPrinterRenderer.Alignment.CENTER)
					united.printDivider()

					// Taxes are grouped by type, and each group is sorted ascending by amount
					// through TaxComparator.
					val mappedTaxes = shift.taxItems.values
						.groupBy { it.taxType }
						.mapValues { entry -> entry.value.sortedWith(TaxComparator()) }

					// Included taxes come first, then added ones
					val taxList = (mappedTaxes[Tax.Type.INCLUDED] ?: emptyList()) + (mappedTaxes[Tax.Type.ADDED] ?: emptyList())

					// Only INCLUDED and ADDED groups are in the list. Each tax prints two rows and
					// a blank line: its base or gross amount, then its tax amount.
					for (targetTax in taxList)
					{
						val taxLabel: String
						// Japanese receipts label the first row by tax type. Every other format
						// uses the generic tax base label.
						if (receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && targetTax.taxType == Tax.Type.INCLUDED)
						{
							taxLabel = printerResources.includedTaxLabel()
						}
						else if (receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && targetTax.taxType == Tax.Type.ADDED)
						{
							taxLabel = printerResources.addedTaxLabel()
						}
						else
						{
							taxLabel = printerResources.taxBaseLabel()
						}

						// For a tax named "VAT" whose rate formats as "21%", the header is "VAT,
						// 21%", which prefixes both rows.
						val taxHeader = targetTax.name + ", " + formatterParser.formatRate(targetTax.rate)

						// Being an expression with no else branch, this when must list every
						// format, so adding a format fails compilation until it is placed here.
						// Only the four VAT formats reach it at runtime. Japanese shows gross
						// amounts, while the EU-style formats show net amounts.
						val targetAmount = when (receiptFormat)
						{
							OwnerProfile.ReceiptFormat.STANDARD,
							OwnerProfile.ReceiptFormat.JAPANESE,
							OwnerProfile.ReceiptFormat.SAUDI_ARABIA,
							OwnerProfile.ReceiptFormat.UAE,
							OwnerProfile.ReceiptFormat.DATE_ON_TOP -> targetTax.grossAmount
							OwnerProfile.ReceiptFormat.SPANISH,
							OwnerProfile.ReceiptFormat.GERMAN,
							OwnerProfile.ReceiptFormat.EUROPEAN_UNION -> targetTax.netAmount
						}

						united.printRow(PrinterRendererUnited.Style.NORMAL, taxHeader + " " + taxLabel, printerResources.withCurrency(formatterParser.formatMoneyAmount(targetAmount, true)))
						united.printRow(PrinterRendererUnited.Style.NORMAL, taxHeader + " " + printerResources.taxAmountLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(targetTax.amount, true)))
						united.printEmptyLine()
					}
				}

				// This is a fallback tax total, printed only when the taxes row above was skipped,
				// a shift summary is shown and no per-rate VAT block was printed. That keeps the
				// total from appearing twice.
				if (!showExtraDetails && showShiftSummary && !showDetailedVat)
				{
					united.printRow(PrinterRendererUnited.Style.NORMAL, printerResources.taxesLabel(), printerResources.withCurrency(formatterParser.formatMoneyAmount(shift.taxTotal, true)))
				}

				united.printDivider()
			}
		}

		// The footer row has a single-space left column and footerText on the right. It prints in
		// every mode, including compact.
		united.printRow(PrinterRendererUnited.Style.NORMAL, " ", footerText)

		// Called once after every row, ending the output for this job. Nothing may be written
		// after it.
		united.finish()
	}

	override fun onPrintStarted(device: Printer.Device, map: Map<*, *>?)
	{

	}

	override fun onPrintFinished(device: Printer.Device, map: Map<*, *>?)
	{

	}

	override fun onStart()
	{

	}

	override fun onFinish()
	{

	}

	@Throws(IOException::class)
	override fun print(deviceGraphics: PrinterGraphics.IDeviceGraphics, map: Map<*, *>?)
	{
		// The graphics path builds a graphics renderer with options taken from the resources.
		printReceiptBody(PrinterRendererUnited.GraphicsRenderer(rendererFactory.createGraphicsRenderer(deviceGraphics, printerResources.graphicsOptions())))
	}

	@Throws(IOException::class)
	override fun print(deviceAlphaNumeric: AlphaNumericPrinter.AlphaNumericDevice, map: Map<*, *>?)
	{
		// The alphanumeric path needs no options. Its row layout is identical because it shares
		// printReceiptBody.
		printReceiptBody(PrinterRendererUnited.AlphaNumericRenderer(rendererFactory.createAlphaNumericRenderer(deviceAlphaNumeric)))
	}
}
