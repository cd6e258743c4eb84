/*
 * Renders one sale or refund receipt on either a graphics printer or an alphanumeric printer. Both
 * print overrides read the paper width from the device settings and wrap the renderer created by
 * the print queue in the matching PrinterRendererUnited type. They then call printReceiptBody,
 * which writes the header, customer block, items, discounts, points, totals, taxes, payments,
 * footer and an optional QR code in a fixed order. ReceiptFormat decides where the date, receipt
 * number and tax breakdown appear and which notes print. The graphics path prints a logo first.
 * After the job, afterPrint may finish the job on a ready connection when isSinglePaymentRefund
 * holds.
 */
package app.receipt.calc

import com.valsalia.domain.CashRegister
import com.valsalia.domain.CustomerAddress
import com.valsalia.domain.Customer
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOptionPriceComparator
import com.valsalia.domain.OwnerProfile.FiscalIntegration
import com.valsalia.domain.OwnerProfile.ReceiptFormat
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentDataRowType
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType.Method
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.Tax
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.filledOrNull
import com.valsalia.domain.isFilled
import com.valsalia.domain.isTaxBreakdownFormat
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.renderer.IPrinterRenderer.Alignment
import com.valsalia.domain.printer.renderer.PrinterRendererUnited
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.AlphaNumericRenderer
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.GraphicsRenderer
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.Style
import com.valsalia.domain.service.LocalizedStrings
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.vatNumberFor
import com.valsalia.domain.ModifierOption
import com.valsalia.printers.periphery.AlphaNumericPrinter
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import device.DeviceInfo
import item.ReceiptItem
import app.logging2.Logger
import queue.PrintQueue
import taxes.TaxComparator
import java.util.Locale
import kotlin.math.abs

/**
 * All job data arrives through the constructor, and the only state kept afterwards is a few values
 * derived once from receipt, so either print override renders the same content. Each optional
 * argument (customer, singlePayment, orderNumber, receiptNumber, declineInfo, logoPath) switches a
 * section on or off, or swaps one section for another, when it is null or present.
 */
internal class ReceiptPrinter(
    private val rendererFactory: PrintQueue,
    private val printerResources: LocalizedStrings,
    private val formatterParser: MoneyFormatter,
    private val imageProcessor: ImageProcessor,
    val receipt: Receipt,
    private val fallbackNote: String?,
    private val outlet: Outlet,
    private val defaultCashRegister: CashRegister,
    private val orderNumber: String?,
    private val receiptNumber: String?,
    private val customer: Customer?,
    private val singlePayment: PaymentRecord?,
    val isReprint: Boolean,
    private val printCustomerInfo: Boolean,
    private val printNotes: Boolean,
    private val receiptFormat: ReceiptFormat,
    private val logoPath: String?,
    private val saQrHandler: DeviceInfo,
    private val isVoided: Boolean = false,
    private val isInverted: Boolean = false,
    private val declineInfo: DeclineReceiptInfo? = null,
    private val taxComparator: TaxComparator,
    private val fiscalIntegration: FiscalIntegration,
) : ReceiptPrinterBase(), PrinterGraphics.GraphicsTask, AlphaNumericPrinter.AlphaNumericTask {

    /**
     * One line item as printed. amountWithoutAddedTaxesBonusAndDiscounts is the right-hand amount
     * on the item row, and quantity with salePrice forms the "quantity x price" line under it.
     * modifierOptionsWithAmount maps each option to its price; in left-to-right layout a null or
     * zero price prints the option without a bracketed amount. When reducedRateForJapan is true, a
     * reference mark (U+203B) is appended to the item name.
     */
    data class PrintReceiptItem(
        val productId: Long,
        val quantity: Long,
        val isWeightItem: Boolean,
        val amountWithoutAddedTaxesBonusAndDiscounts: Long,
        val salePrice: Long,
        val modifierOptionsWithAmount: Map<ModifierOption, Long?>,
        val comment: String,
        val variation: ReceiptItem.ItemKey?,
        val name: String,
        val appliedTaxIds: Set<String>,
        val appliedDiscountsIds: Set<String>,
        val appliedModifiersOptionsIds: Set<String>,
        val reducedRateForJapan: Boolean,
    )

    /**
     * When given, printReceiptBody prints a row of card type, last digits and the entry method in
     * brackets, with approvedAmount on the right. Below it comes an inverted row with the decline
     * label and reason. Both appear after the payments and before the reduced-rate note and
     * footer.
     */
    data class DeclineReceiptInfo(
        val reason: String,
        val cardType: String,
        val cardLastDigit: String,
        val entryMethod: String,
        val approvedAmount: Long,
    )

    /**
     * Common and Refund carry the same figures, and Refund adds originalReceiptInfo. Being a
     * Refund changes several parts of printReceiptBody: the refund title, the original receipt
     * lines in Saudi format, the refunded points label, and the absence of the amount-paid rows
     * and the payment note. It also forces isSinglePaymentRefund to false.
     */
    sealed class Receipt {
        /**
         * Used as the first choice for the payment note printed on sale receipts, before
         * fallbackNote.
         */
        abstract val orderNumber: String?
        abstract val date: Long
        /**
         * Printed near the top for DATE_ON_TOP, SPANISH, UAE and SAUDI_ARABIA, and as "#number" on
         * the bottom row for the other formats. Null removes it from both places.
         */
        abstract val receiptNumber: String?
        abstract val cashRegisterName: String?
        abstract val diningOptionName: String?
        abstract val comment: String?
        abstract val reducedRateForJapanTax: Tax?

        abstract val items: List<PrintReceiptItem>
        /**
         * Amounts are stored as positive values and printed negated, one row per discount under
         * its localized name.
         */
        abstract val discountsWithAmount: Map<Discount, Long>

        /**
         * The tax amount for each tax. It drives every tax breakdown line, the choice of whether
         * the subtotal block prints, and defaultTaxTotal.
         */
        abstract val taxWithAmount: Map<Tax, Long>
        /**
         * Read only when receiptFormat is JAPANESE, as the taxable amount shown above each tax
         * amount.
         */
        abstract val taxWithTaxableAmount: Map<Tax, Long>
        /**
         * Read for SPANISH and GERMAN as the base amount. A tax missing from this map falls back
         * to a single printTaxLine row.
         */
        abstract val taxWithTaxBaseAmount: Map<Tax, Long>

        /**
         * A positive value prints a negated "redeemed points" row after the discounts and also
         * opens the points section.
         */
        abstract val redeemedBonusAmount: Long
        abstract val earnedBonusAmount: Long
        /**
         * Null is treated as "balance not known": the earned row still prints but the balance row
         * does not.
         */
        abstract val balanceBonusAmount: Long?
        abstract val hasIncludedTax: Boolean
        /**
         * Besides opening the subtotal and tax block, this makes included taxes print with the
         * included-tax label in printTaxLine.
         */
        abstract val hasAddedTax: Boolean
        /**
         * The subtotal value used outside tax-breakdown formats, where totalBeforeTaxAmount is
         * used instead.
         */
        abstract val finalAmountWithoutAddedTaxes: Long
        /**
         * The grand total. It is printed directly when a singlePayment is given and is also passed
         * to the Saudi QR data.
         */
        abstract val finalAmount: Long

        /**
         * Every payment on the receipt. The payment section iterates over all of them unless a
         * singlePayment narrows it to one.
         */
        abstract val payments: List<PaymentRecord>

        /**
         * Printed as the "total before tax" figure only in tax-breakdown formats.
         */
        abstract val totalBeforeTaxAmount: Long
        /**
         * Encoded as a standalone QR code when Spanish fiscal integration is active, and also
         * passed into the Saudi QR data.
         */
        abstract val serverGeneratedQrCode: String?

        val cardPaymentsTotal: Long by lazy { calcCardPaymentsTotal(this) }
        /**
         * Each of these totals is computed on first read and then cached for the lifetime of the
         * receipt object, so later reads do not walk the payments again.
         */
        val nonCardPaymentsTotal: Long by lazy { calcNonCardPaymentsTotal(this) }
        /**
         * Sums the change field of every payment. printReceiptBody treats a positive result as
         * change due: it prints a change row and adds the value to the printed final amount when
         * no singlePayment is given.
         */
        val paidAmountTotal: Long by lazy { calcPaidAmountTotal(this) }
        /**
         * Feeds the Saudi QR payload as its total tax amount.
         */
        val defaultTaxTotal: Long by lazy { calcDefaultTaxTotal(this) }

        companion object {
            /**
             * Sums amount plus tip over payments whose method is CashMethod. For example, a
             * CashMethod payment of 500 with a tip of 50 next to another payment of 300 gives 550.
             */
            private fun calcCardPaymentsTotal(receipt: Receipt) = receipt.payments
                .filter { it.paymentType.method == Method.CashMethod }
                .sumOf { it.amount + it.tip }

            /**
             * The complement of the filter above, so the two totals split the payments between
             * them. In the same example this gives 300.
             */
            private fun calcNonCardPaymentsTotal(receipt: Receipt) = receipt.payments
                .filter { it.paymentType.method != Method.CashMethod }
                .sumOf { it.amount + it.tip }

            /**
             * An empty payment list gives 0, which keeps the change row out of the body and leaves
             * finalAmount unchanged.
             */
            private fun calcPaidAmountTotal(receipt: Receipt) = receipt.payments
                .sumOf { it.change }

            /**
             * Filters on taxType rather than on type, so an included tax and an added tax both
             * count as long as their taxType is DEFAULT.
             */
            private fun calcDefaultTaxTotal(receipt: Receipt) = receipt.taxWithAmount
                .filterKeys { it.taxType == Tax.TaxType.DEFAULT }
                .values.sum()
        }

        /**
         * A sale receipt. It prints the payment note when one exists, and the earned points label
         * in the points section.
         */
        data class Common(
            override val orderNumber: String?,
            override val date: Long,
            override val receiptNumber: String?,
            override val diningOptionName: String?,
            override val comment: String?,
            override val items: List<PrintReceiptItem>,
            override val discountsWithAmount: Map<Discount, Long>,
            override val taxWithAmount: Map<Tax, Long>,
            override val taxWithTaxableAmount: Map<Tax, Long>,
            override val taxWithTaxBaseAmount: Map<Tax, Long>,
            override val redeemedBonusAmount: Long,
            override val earnedBonusAmount: Long,
            override val balanceBonusAmount: Long?,
            override val hasIncludedTax: Boolean,
            override val hasAddedTax: Boolean,
            override val finalAmountWithoutAddedTaxes: Long,
            override val finalAmount: Long,
            override val payments: List<PaymentRecord>,
            override val reducedRateForJapanTax: Tax?,
            override val totalBeforeTaxAmount: Long,
            override val cashRegisterName: String?,
            override val serverGeneratedQrCode: String?,
        ) : Receipt()

        /**
         * A refund receipt. Its title is uppercased, and in Saudi format it references the
         * original receipt.
         */
        data class Refund(
            override val orderNumber: String?,
            override val date: Long,
            override val receiptNumber: String?,
            override val diningOptionName: String?,
            override val comment: String?,
            override val items: List<PrintReceiptItem>,
            override val discountsWithAmount: Map<Discount, Long>,
            override val taxWithAmount: Map<Tax, Long>,
            override val taxWithTaxableAmount: Map<Tax, Long>,
            override val taxWithTaxBaseAmount: Map<Tax, Long>,
            override val redeemedBonusAmount: Long,
            override val earnedBonusAmount: Long,
            override val balanceBonusAmount: Long?,
            override val hasIncludedTax: Boolean,
            override val hasAddedTax: Boolean,
            override val finalAmountWithoutAddedTaxes: Long,
            override val finalAmount: Long,
            override val payments: List<PaymentRecord>,
            override val reducedRateForJapanTax: Tax?,
            override val totalBeforeTaxAmount: Long,
            override val cashRegisterName: String?,
            val originalReceiptInfo: OriginalReceiptInfo,
            override val serverGeneratedQrCode: String?,
        ) : Receipt() {

            // A null receiptDate prints only the original receipt number line.
            data class OriginalReceiptInfo(
                val receiptNumber: String,
                val receiptDate: Long?,
            )
        }
    }

    /**
     * Printed as the payment note only on sale receipts and only when it is not blank.
     */
    private val printedPaymentNote = receipt.orderNumber ?: fallbackNote

    /**
     * The receipt date is formatted once here. It is printed at the top for some formats and on
     * the bottom row for the others.
     */
    private val paymentLine = formatterParser.formatForReceipt(receipt.date, receiptFormat)

    /**
     * True when singlePayment uses CashMethod, or when the receipt has exactly one payment and
     * that payment uses CashMethod. Because of the second operand, an explicit non-cash
     * singlePayment still yields true if the receipt's only payment is CashMethod.
     */
    private val isSinglePayment =
        singlePayment?.paymentType?.method == Method.CashMethod ||
                receipt.payments.singleOrNull()?.paymentType?.method == Method.CashMethod

    /**
     * Requires a receipt that is not voided, is not a Refund, and for which isSinglePayment holds,
     * plus either a positive cardPaymentsTotal or both totals at zero. For example, one CashMethod
     * payment of 1000 gives cardPaymentsTotal 1000, so the result is true. A negative
     * cardPaymentsTotal combined with a zero non-card total gives false. afterPrint reads this
     * flag.
     */
    val isSinglePaymentRefund: Boolean =
        !isVoided && (receipt.cardPaymentsTotal > 0 || (receipt.cardPaymentsTotal == 0L && receipt.nonCardPaymentsTotal == 0L)) && isSinglePayment && receipt !is Receipt.Refund

    private val receiptTitle = "Receipt ${receipt.receiptNumber?.let { "#$it" }}"

    /**
     * Prefers the explicit singlePayment. Otherwise it returns the receipt's payment only when
     * there is exactly one, so zero or several payments give null.
     */
    private fun findSinglePayment() = singlePayment ?: receipt.payments.singleOrNull()

    /**
     * This and the three wrappers below delegate to LocalizedStrings. printReceiptBody composes
     * its mixed-direction lines from their output rather than from raw strings.
     */
    fun formatRtlText(text: String): String {
        return printerResources.rtlText(text)
    }

    fun formatLtrText(text: String): String {
        return printerResources.ltrText(text)
    }

    fun formatRtlIsolated(text: String): String {
        return printerResources.rtlIsolated(text)
    }

    fun formatLtrIsolated(text: String): String {
        return printerResources.ltrIsolated(text)
    }

    /**
     * Joins the non-null parts with ", " in street, building, city, postal code, country order,
     * for example "Main St, 5, Springfield, <country name>". Parts for which filledOrNull returns
     * null are dropped. The country is replaced by its localized name. When no part remains, the
     * result is an empty string.
     */
    private fun formatAddress(address: CustomerAddress): String {
        return listOfNotNull(
            address.street.filledOrNull(),
            address.building.filledOrNull(),
            address.city.filledOrNull(),
            address.postalCode.filledOrNull(),
            address.country?.let { printerResources.countryName(it) },
        ).joinToString(", ")
    }

    /**
     * For CardMethod the line is the card type, three groups of four bullets and the last digits,
     * for example "VISA •••• •••• •••• 1234". Every other method prints type, digits and the
     * bracketed entry method, such as "VISA 1234 (chip)". A null entry method leaves a trailing
     * space.
     */
    private fun formatPaymentLine(method: Method, info: TransactionInfo): String {
        val entry = info.entryMethod?.let { "($it)" }
        return if (method == Method.CardMethod) {
            "${info.cardType} \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 ${info.cardLastDigits}"
        } else {
            "${info.cardType} ${info.cardLastDigits} ${entry.orEmpty()}"
        }
    }

    /**
     * The is-check matches ManualPaymentMethod and any of its subtypes. All other methods get the
     * plain auth code label.
     */
    private fun formatPaymentCaption(method: Method): String {
        return when (method) {
            is Method.ManualPaymentMethod -> printerResources.manualAuthCodeLabel()
            else -> printerResources.authCodeLabel()
        }
    }

    /**
     * With no variation, the plain name is returned without directional wrapping. Otherwise the
     * variation values are joined as "(Large/Oat)" and appended, giving "Coffee (Large/Oat)". Both
     * parts are wrapped as isolated right-to-left text or as left-to-right text, depending on the
     * layout direction.
     */
    private fun formatItemName(item: PrintReceiptItem): String {
        val variationTitle = item.variation?.values?.joinToString("/", "(", ")") ?: return item.name
        return if (printerResources.isRtl()) "${formatRtlIsolated(item.name)} ${formatRtlIsolated(variationTitle)}"
        else "${formatLtrText(item.name)} ${formatLtrText(variationTitle)}"
    }

    /**
     * The share of canvas width a QR code takes. For example, a 576 px canvas on MM80 gives 576 ×
     * 0.40 = 230.4, which becomes 230 px. The when covers every PaperWidth constant, so adding a
     * width requires a branch here.
     */
    private fun paperScale(width: PaperWidth): Double = when (width) {
        PaperWidth.MM80 -> 0.40
        PaperWidth.MM58 -> 0.60
    }

    // Hebrew and Arabic characters are right-to-left.
    private fun isRtlChar(char: Char): Boolean {
        // Only the two strong right-to-left bidi classes count. Digits, punctuation, '+' and
        // spaces belong to other classes and return false.
        val dir = Character.getDirectionality(char)
        return dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
            dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
    }

    /**
     * An empty string returns false. One Hebrew or Arabic letter anywhere in the text is enough to
     * return true.
     */
    private fun containsRtl(text: String): Boolean = text.any { isRtlChar(it) }

    private fun printQrCode(
        renderer: GraphicsRenderer,
        width: PaperWidth,
    ) {
        // Size is the canvas width times the paper scale, truncated to an integer. If
        // imageProcessor returns null, neither the caption nor the image is printed.
        val qrImage = imageProcessor.qrCode(outlet.qrCode.text, (renderer.canvas.width * paperScale(width)).toInt())
        qrImage?.let {
            // The caption, when present, goes above the image and is followed by its own divider.
            if (outlet.qrCode.caption.isNotEmpty()) {
                renderer.printCentered(
                    Style.NORMAL,
                    outlet.qrCode.caption,
                    Alignment.CENTER
                )
                renderer.printDivider()
            }
            renderer.canvas.drawImage(it, Alignment.CENTER, false)
            renderer.printDivider()
        }
    }

    private fun printSaQrCode(
        renderer: GraphicsRenderer,
        width: PaperWidth,
    ) {
        // The payload combines the outlet name and tax number with the receipt date, grand total,
        // DEFAULT-type tax total and any server-generated code.
        val saQrData = OwnerSyncService(
            outletName = outlet.name,
            taxNumber = outlet.taxNumber,
            createDate = receipt.date,
            grandTotalAmount = receipt.finalAmount,
            totalTaxAmount = receipt.defaultTaxTotal,
            serverGeneratedQrCode = receipt.serverGeneratedQrCode
        )
        // The scale comes from the payload object for each width, not from paperScale, so it can
        // differ from the other QR codes.
        val scale = when (width) {
            PaperWidth.MM80 -> saQrData.scaleFor80()
            PaperWidth.MM58 -> saQrData.scaleFor58()
        }
        // saQrHandler turns the payload into the text to encode. A null image prints nothing, not
        // even the divider.
        val qrImage = imageProcessor.qrCode(saQrHandler.render(saQrData), (renderer.canvas.width * scale).toInt())
        qrImage?.let {
            renderer.canvas.drawImage(it, Alignment.CENTER, false)
            renderer.printDivider()
        }
    }

    private fun printQrText(
        renderer: GraphicsRenderer,
        width: PaperWidth,
        text: String,
    ) {
        // Same sizing and null handling as printQrCode, but it encodes the given text and has no
        // caption.
        val qrImage = imageProcessor.qrCode(text, (renderer.canvas.width * paperScale(width)).toInt())
        qrImage?.let {
            renderer.canvas.drawImage(it, Alignment.CENTER, false)
            renderer.printDivider()
        }
    }

    /**
     * These customer helpers take the ReceiptPrinter explicitly. printReceiptBody stores them as
     * lambdas in a list and passes this. The name is wrapped as left-to-right text, and then the
     * whole "label name" line is wrapped again.
     */
    private fun printCustomerName(printer: ReceiptPrinter, it: PrinterRendererUnited) {
        val name = "${printer.printerResources.customerLabel()} ${
            printer.customer?.name?.let {
                printer.formatLtrText(it)
            }
        }"
        it.printCentered(
            Style.NORMAL,
            printer.formatLtrText(name),
            Alignment.START
        )
    }

    /**
     * The !! here and in the helpers below depends on printReceiptBody adding these lambdas only
     * after requireNotNull(customer). Calling them elsewhere with a null customer would throw.
     */
    private fun printCustomerAddress(printer: ReceiptPrinter, it: PrinterRendererUnited) {
        it.printCentered(
            Style.NORMAL,
            "${printer.printerResources.customerLabel()} ${printer.formatAddress(printer.customer!!.address)}",
            Alignment.START
        )
    }

    /**
     * Used as the first customer line only when there is neither a name nor an address, so it
     * carries the customer label.
     */
    private fun printCustomerPhone(printer: ReceiptPrinter, it: PrinterRendererUnited) {
        it.printLine(
            Style.NORMAL,
            "${printer.printerResources.customerLabel()} ${printer.customer!!.phone}"
        )
    }

    /**
     * Follow-up line printed under the name, so it has no label.
     */
    private fun printCustomerAddressLine(printer: ReceiptPrinter, it: PrinterRendererUnited) {
        it.printCentered(
            Style.NORMAL,
            printer.formatAddress(printer.customer!!.address),
            Alignment.START
        )
    }

    /**
     * Prints the customer's phone without a label as a follow-up line, or an empty line when
     * customer is null.
     */
    private fun printCustomerEmail(printer: ReceiptPrinter, it: PrinterRendererUnited) {
        it.printLine(Style.NORMAL, printer.customer?.phone ?: "")
    }

    /**
     * printReceiptBody passes the customer's document number as email and the VAT or Spanish ID
     * type caption as title. In right-to-left layout the title is isolated so the colon and number
     * stay in order.
     */
    private fun printCustomerTaxNumber(
        printer: ReceiptPrinter,
        title: String,
        email: String,
        it: PrinterRendererUnited
    ) {
        it.printLine(
            Style.NORMAL,
            if (printer.printerResources.isRtl()) {
                "${printer.formatRtlIsolated(title)}: ${printer.formatLtrText(email)}"
            } else {
                "${printer.formatLtrText(title)}: ${printer.formatLtrText(email)}"
            }
        )
    }

    private fun printTaxLine(
        united: PrinterRendererUnited,
        tax: Tax,
        amount: Long,
        isTaxIncluded: Boolean,
    ) {
        // The included-tax label appears only for an INCLUDED tax when the receipt also has an
        // added tax or the caller passes isTaxIncluded. For example, a lone included 20% tax
        // called with false prints "VAT, 20% " without the label.
        val typeText = if (tax.type == Tax.Type.INCLUDED && (receipt.hasAddedTax || isTaxIncluded))
            printerResources.includedTaxLabel() else ""
        val taxName = tax.name
        val rate = formatterParser.formatTaxPercentage(tax.rate)
        // In right-to-left layout a narrow no-break space (U+202F) joins name and label, and only
        // the rate is wrapped as left-to-right text.
        val taxText = if (printerResources.isRtl()) {
            "$taxName\u202F$typeText, ${formatLtrText(rate)}"
        } else {
            "${formatLtrText(taxName)}, $rate $typeText"
        }
        united.printRow(
            Style.NORMAL,
            taxText,
            formatLtrIsolated(formatterParser.formatMoneyValue(amount))
        )
    }

    /**
     * Returns whether a totals block was printed so the caller can decide on the separator. The
     * first group of formats prints one printTaxLine per tax and returns true, even for an empty
     * tax map. The second group prints a taxable row and a tax row for each tax. A tax without a
     * taxable entry falls back to a single printTaxLine and leaves the result unchanged.
     */
    private fun printTaxBreakdown(united: PrinterRendererUnited, totalsWerePrinted: Boolean): Boolean {
        var result = totalsWerePrinted
        // Sorting the pairs with taxComparator fixes the print order and makes lastTax
        // predictable.
        val sortedTaxes = receipt.taxWithAmount.toList().sortedWith(taxComparator)
        when (receiptFormat) {
            ReceiptFormat.DATE_ON_TOP,
            ReceiptFormat.EUROPEAN_UNION,
            ReceiptFormat.UAE,
            ReceiptFormat.STANDARD,
            ReceiptFormat.SAUDI_ARABIA -> {
                for ((tax, amount) in sortedTaxes) {
                    // For these formats, isTaxIncluded is whatever isTaxBreakdownFormat reports,
                    // which controls the included-tax label.
                    printTaxLine(united, tax, amount, receiptFormat.isTaxBreakdownFormat())
                }
                result = true
            }

            ReceiptFormat.SPANISH,
            ReceiptFormat.GERMAN,
            ReceiptFormat.JAPANESE -> {
                // Identifies the final tax so that no divider is printed after the last pair of
                // rows.
                val lastTax = sortedTaxes.lastOrNull()?.first
                for ((tax, amount) in sortedTaxes) {
                    val taxableAmount = if (receiptFormat == ReceiptFormat.JAPANESE) {
                        receipt.taxWithTaxableAmount[tax]
                    } else {
                        receipt.taxWithTaxBaseAmount[tax]
                    }
                    val taxPercentage = "${tax.name} ${
                        formatterParser.formatTaxPercentage(
                            tax.rate
                        )
                    }"
                    when {
                        taxableAmount != null -> {
                            // Japanese receipts label the taxable amount by tax type (included or
                            // added). SPANISH and GERMAN always use the generic taxable amount
                            // label.
                            val taxableAmountText = if (receiptFormat == ReceiptFormat.JAPANESE && tax.type == Tax.Type.INCLUDED) {
                                printerResources.includedTaxableAmountLabel()
                            } else if (receiptFormat == ReceiptFormat.JAPANESE && tax.type == Tax.Type.ADDED) {
                                printerResources.addedTaxableAmountLabel()
                            } else {
                                printerResources.taxableAmountLabel()
                            }
                            united.printRow(
                                Style.NORMAL,
                                "$taxPercentage, $taxableAmountText",
                                printerResources.ltrIsolated(formatterParser.formatMoneyValue(taxableAmount))
                            )
                            united.printRow(
                                Style.NORMAL,
                                "$taxPercentage, ${printerResources.taxAmountLabel()}",
                                printerResources.ltrIsolated(formatterParser.formatMoneyValue(amount))
                            )
                            // Tax keys are unique in the map, so this comparison skips the divider
                            // only after the last sorted tax.
                            if (tax != lastTax) {
                                united.printDivider()
                            }
                            result = true
                        }

                        else -> printTaxLine(united, tax, amount, false)
                    }
                }
            }
        }
        return result
    }

    /**
     * Writes the whole receipt through the shared renderer interface, in the order of the
     * statements below. The renderer type matters only for QR codes, which need a
     * GraphicsRenderer. width is used only for QR sizing.
     */
    private fun printReceiptBody(
        united: PrinterRendererUnited,
        width: PaperWidth
    ) {
        if (outlet.name.isNotBlank()) united.printCentered(
            Style.NORMAL_BOLD,
            outlet.name,
            Alignment.CENTER
        )
        if (outlet.subtitle.isNotBlank()) united.printCentered(
            Style.NORMAL,
            outlet.subtitle,
            Alignment.CENTER
        )
        // The VAT caption depends on the fiscal integration. In right-to-left layout both caption
        // and number are isolated so the colon stays between them.
        if (outlet.taxNumber.isFilled()) {
            val vatTitle = vatNumberFor(printerResources, fiscalIntegration)
            united.printCentered(
                Style.NORMAL, if (printerResources.isRtl()) {
                    "${formatRtlIsolated(vatTitle)}: ${formatRtlIsolated(outlet.taxNumber)}"
                } else {
                    "${formatLtrText(vatTitle)}: ${formatLtrText(outlet.taxNumber)}"
                },
                Alignment.CENTER
            )
        }
        if (outlet.address.isNotBlank()) {
            // Uses the HEADER style when no tax number line was printed above, and NORMAL
            // otherwise.
            united.printCentered(
                if (outlet.taxNumber.isFilled()) Style.NORMAL else Style.HEADER,
                outlet.address,
                Alignment.CENTER
            )
        }
        // Printed on original Spanish receipts only. The argument tells invoiceNote whether the
        // customer lacks a document number.
        if (receiptFormat == ReceiptFormat.SPANISH && !isReprint) {
            united.printCentered(
                Style.NOTE,
                printerResources.invoiceNote(customer?.documentNumber.isNullOrEmpty()),
                Alignment.CENTER
            )
        }
        when {
            // Needs an original print and an outlet tax number. The note chosen depends on whether
            // the customer has a non-blank document number, and a null customer counts as having
            // none.
            receiptFormat == ReceiptFormat.SAUDI_ARABIA && !isReprint && outlet.taxNumber.isFilled() -> {
                if (customer?.documentNumber.isNullOrBlank())
                    united.printCentered(
                        Style.NOTE,
                        printerResources.noCustomerVatNote(),
                        Alignment.CENTER
                    )
                else
                    united.printCentered(
                        Style.NOTE,
                        printerResources.customerVatNote(),
                        Alignment.CENTER
                    )
            }
        }
        // Refund titles are uppercased with the JVM default locale.
        if (receipt is Receipt.Refund) {
            if (receiptFormat == ReceiptFormat.SAUDI_ARABIA) {
                united.printCentered(
                    Style.NOTE_BOLD,
                    printerResources.saudiRefundTitle().uppercase(Locale.getDefault()),
                    Alignment.CENTER
                )
            } else {
                united.printCentered(
                    Style.NOTE_BOLD,
                    printerResources.refundTitle().uppercase(Locale.getDefault()),
                    Alignment.CENTER
                )
            }
        }
        if (isReprint) {
            united.printCentered(Style.NOTE, printerResources.reprintTitle().uppercase(Locale.getDefault()), Alignment.CENTER)
        }
        united.printSpacer()
        // These four formats print the receipt number and date here. The block at the end of the
        // body prints them for the other four. The two when statements must keep complementary
        // format lists, or the date is printed twice or not at all.
        when (receiptFormat) {
            ReceiptFormat.DATE_ON_TOP,
            ReceiptFormat.SPANISH,
            ReceiptFormat.UAE,
            ReceiptFormat.SAUDI_ARABIA -> {
                receipt.receiptNumber?.let {
                    united.printLine(
                        Style.NORMAL,
                        "${formatLtrText(printerResources.receiptNumberLabel())}: ${formatLtrText(it)}"
                    )
                }
                united.printLine(
                    Style.NORMAL,
                    "${formatLtrText(printerResources.dateLabel())}: ${formatLtrText(paymentLine)}"
                )
            }

            ReceiptFormat.STANDARD,
            ReceiptFormat.JAPANESE,
            ReceiptFormat.GERMAN,
            ReceiptFormat.EUROPEAN_UNION -> {
            }
        }
        // Refunds print original receipt details only in Saudi format and print nothing here
        // otherwise. Sales print the payment note instead.
        when (receipt) {
            is Receipt.Refund -> when {
                receiptFormat == ReceiptFormat.SAUDI_ARABIA -> {
                    united.printCentered(
                        Style.NORMAL,
                        "${formatLtrText(printerResources.originalReceiptNumberLabel())}: ${formatLtrText(receipt.originalReceiptInfo.receiptNumber)}",
                        Alignment.START
                    )
                    receipt.originalReceiptInfo.receiptDate?.let {
                        val orgPaymentLine = formatterParser.formatForReceipt(it, receiptFormat)
                        united.printCentered(
                            Style.NORMAL,
                            "${formatLtrText(printerResources.originalReceiptDateLabel())}: ${formatLtrText(orgPaymentLine)}",
                            Alignment.START
                        )
                    }
                }
            }

            else -> {
                printedPaymentNote?.let {
                    if (it.isNotBlank()) {
                        val paymentNoteText =
                            "${printerResources.paymentNoteLabel()}: ${formatLtrText(it)}"
                        united.printLine(
                            Style.NORMAL,
                            formatLtrText(paymentNoteText)
                        )
                    }
                }
            }
        }
        // Prefers the constructor's receiptNumber over its orderNumber. The receipt's own numbers
        // are not consulted, and the localized default fills in when both are null.
        val orderNumberText = receiptNumber ?: orderNumber ?: printerResources.defaultOrderNumber()
        united.printLine(
            Style.NORMAL, "${formatLtrText(printerResources.orderNumberLabel())}: $orderNumberText"
        )
        val cashRegister = receipt.cashRegisterName ?: defaultCashRegister.registerName
        // A direction mark before the label and before the value (U+200F in right-to-left layout,
        // U+200E otherwise) keeps the register name from being reordered against the label.
        united.printLine(
            Style.NORMAL,
            if (printerResources.isRtl())
                "\u200F${printerResources.cashRegisterLabel()}: \u200F$cashRegister"
            else
                "\u200E${printerResources.cashRegisterLabel()}: \u200E$cashRegister"
        )
        // The block prints when printCustomerInfo is on, or regardless of that flag for Saudi or
        // Spanish receipts whose customer has a document number. For example, a Saudi receipt with
        // printCustomerInfo false and a customer holding a document number still gets the block
        // and its VAT line.
        val shouldPrintCustomerInfo = customer != null && printCustomerInfo
        val shouldPrintSaudiCustomerInfo =
            customer != null && !customer.documentNumber.isNullOrBlank() && receiptFormat == ReceiptFormat.SAUDI_ARABIA
        val shouldPrintSpainCustomerInfo =
            customer != null && !customer.documentNumber.isNullOrBlank() && receiptFormat == ReceiptFormat.SPANISH
        if (shouldPrintCustomerInfo || shouldPrintSaudiCustomerInfo || shouldPrintSpainCustomerInfo) {
            val requiredCustomer = requireNotNull(customer) { "Customer must not be null when printing customer info" }
            val customerPrintElements = mutableListOf<(PrinterRendererUnited) -> Unit>()
            // The first line is the name, or the labelled address when there is no name, or the
            // labelled phone when there is neither. Follow-up lines then add the unlabelled
            // address under a name, and the phone under a name or an address. For example, no
            // name, an address and a phone give the labelled address followed by the phone line.
            if (requiredCustomer.name.isFilled()) {
                customerPrintElements.add { printCustomerName(this, it) }
            } else if (!requiredCustomer.address.isEmpty()) {
                customerPrintElements.add { printCustomerAddress(this, it) }
            } else if (requiredCustomer.phone.isFilled()) {
                customerPrintElements.add { printCustomerPhone(this, it) }
            }
            if (!requiredCustomer.address.isEmpty() && requiredCustomer.name.isFilled()) {
                customerPrintElements.add { printCustomerAddressLine(this, it) }
            }
            if (requiredCustomer.phone.isFilled() && (requiredCustomer.name.isFilled() || !requiredCustomer.address.isEmpty())) {
                customerPrintElements.add { printCustomerEmail(this, it) }
            }
            if (shouldPrintSaudiCustomerInfo || shouldPrintSpainCustomerInfo) {
                // Spanish receipts caption the number with the name of the customer's ID type.
                // Saudi receipts use the VAT number caption. The documentNumber fallback is not
                // reached here, because both flags already require a non-blank number.
                val title = if (shouldPrintSpainCustomerInfo) {
                    printerResources.spainIdTypeName(requiredCustomer.idType)
                } else {
                    printerResources.vatNumber
                }
                customerPrintElements.add {
                    printCustomerTaxNumber(this, title, requiredCustomer.documentNumber ?: "", it)
                }
            }
            // The spacer prints only when at least one line follows, so an empty customer still
            // leaves no gap.
            if (customerPrintElements.isNotEmpty()) united.printSpacer()
            customerPrintElements.forEach { it(united) }
        }
        united.newLine()
        // The dining option name is printed as given, with a blank line after it.
        receipt.diningOptionName?.let {
            united.printLine(
                Style.NORMAL, it
            )
            united.newLine()
        }
        receipt.comment?.let {
            // Notes need printNotes and a non-empty text. They are wrapped in italic across the
            // full width.
            if (printNotes && it.isNotEmpty()) {
                united.printWrapped(Style.NORMAL_ITALIC, 0f, it, 1f, Alignment.START)
                united.newLine()
            }
        }
        // Each item gets a row with name and amount and then a "quantity x price" line, for
        // example "2 x 3.50". A spacer separates items but does not precede the first one.
        receipt.items.forEachIndexed { index, item ->
            if (index > 0) {
                united.printSpacer()
            }
            united.printRow(
                Style.NORMAL,
                formatItemName(item) + if (item.reducedRateForJapan) " \u203B" else "",
                formatLtrText(
                    formatterParser.formatMoneyValue(
                        item.amountWithoutAddedTaxesBonusAndDiscounts
                    )
                )
            )
            united.printCentered(
                Style.NORMAL,
                formatLtrText(
                    listOf(
                        formatterParser.formatItemQuantity(item.quantity, item.isWeightItem),
                        formatLtrText(formatterParser.formatMoneyValue(item.salePrice))
                    ).joinToString(" x ")
                ),
                Alignment.START
            )
            if (!printerResources.isRtl()) {
                // Options are ordered by ModifierOptionPriceComparator, which is built from the
                // ids of this item's options. Each option prints as "+ Name (+price)", indented by
                // 0.04 and wrapped within 0.75 of the width. When the text contains right-to-left
                // letters, a left-to-right mark is prepended and the price is isolated.
                item.modifierOptionsWithAmount
                    .toSortedMap(
                        ModifierOptionPriceComparator(item.modifierOptionsWithAmount.keys.map { it.id })
                    ).forEach { (modifierOption, price) ->
                        val modifierTitle = if (price != null && price != 0L) {
                            "(${formatterParser.formatMoneyValue(price, true)})"
                        } else ""
                        val modifierName = "+ ${modifierOption.name} $modifierTitle"
                        val modifier = if (containsRtl(modifierName)) {
                            "\u200E+ ${modifierOption.name} ${formatLtrIsolated(modifierTitle)}"
                        } else modifierName
                        united.printWrapped(
                            Style.NORMAL, 0.04f, modifier,
                            0.75f,
                            Alignment.START
                        )
                    }
            } else {
                // The right-to-left branch reverses the order to price, name, then "+" followed by
                // a left-to-right mark. When the assembled text holds any strong right-to-left
                // character, the "+ name price" order is used instead.
                item.modifierOptionsWithAmount
                    .toSortedMap(
                        ModifierOptionPriceComparator(item.modifierOptionsWithAmount.keys.map { it.id })
                    ).forEach { (modifierOption, price) ->
                        val modifierTitle = if (price != 0L) {
                            "(${formatterParser.formatMoneyValue(price!!, true)})"
                        } else ""
                        val modifierName = "${formatLtrIsolated(modifierTitle)} ${formatRtlText(modifierOption.name)} +\u200E"
                        val modifier = if (containsRtl(modifierName)) {
                            "+ ${modifierOption.name} ${formatLtrIsolated(modifierTitle)}"
                        } else modifierName
                        united.printWrapped(
                            Style.NORMAL, 0.04f, modifier,
                            0.75f,
                            Alignment.START
                        )
                    }
            }
            // Item notes also need printNotes, and they print with a slight indent.
            if (printNotes && item.comment.isNotBlank()) {
                united.printWrapped(
                    Style.NORMAL_ITALIC,
                    0.01f,
                    item.comment,
                    1f,
                    Alignment.START
                )
            }
        }
        // The separator under the items is skipped when the receipt has no items.
        if (receipt.items.isNotEmpty()) united.printSeparator()
        // Each discount prints as its negated amount. For example, a stored 150 is formatted from
        // -150.
        receipt.discountsWithAmount.forEach { (discount, amount) ->
            united.printRow(
                Style.NORMAL,
                formatLtrText(printerResources.discountName(discount)),
                formatLtrText(formatterParser.formatMoneyValue(-amount, true))
            )
        }
        if (receipt.redeemedBonusAmount > 0) {
            united.printRow(
                Style.NORMAL,
                printerResources.redeemedPointsLabel(),
                formatLtrIsolated(formatterParser.formatMoneyValue(-receipt.redeemedBonusAmount, true))
            )
        }
        // One separator closes the discount and redeemed rows, and it prints only when at least
        // one of those rows appeared.
        if (receipt.discountsWithAmount.isNotEmpty() || receipt.redeemedBonusAmount > 0) united.printSeparator()
        // Points print only on an original receipt with a known customer and without a
        // singlePayment. hasAdded, hasBalance and hasRendered test the same condition, so earned 0
        // with balance 0 prints nothing, not even the separator. Earned 0 with a null balance
        // prints an earned row of 0 and no balance row.
        if (!isReprint && singlePayment == null && customer != null) {
            if (receipt.earnedBonusAmount > 0 || receipt.redeemedBonusAmount > 0 || receipt.balanceBonusAmount != null) {
                val earnedText = when (receipt) {
                    is Receipt.Refund -> printerResources.refundedPointsLabel()
                    else -> printerResources.earnedPointsLabel()
                }
                val earnedBonusAmount = receipt.earnedBonusAmount
                val currentBonus = receipt.balanceBonusAmount
                val hasAdded = earnedBonusAmount != 0L || currentBonus == null || currentBonus != 0L
                if (hasAdded) united.printRow(
                    Style.NORMAL,
                    earnedText,
                    formatLtrIsolated(
                        formatterParser.formatAmountDefault(
                            earnedBonusAmount
                        )
                    )
                )
                val hasBalance = currentBonus == null || currentBonus != 0L || earnedBonusAmount != 0L
                if (hasBalance && currentBonus != null) united.printRow(
                    Style.NORMAL,
                    printerResources.pointsBalanceLabel(),
                    formatLtrIsolated(
                        formatterParser.formatPointsAmount(
                            currentBonus,
                            true,
                            false
                        )
                    )
                )
                val hasRendered = currentBonus == null || currentBonus != 0L || earnedBonusAmount != 0L
                if (hasRendered) united.printSeparator()
            }
        }
        var totalsWerePrinted = false
        // True only when every tax on the receipt is included. In that case the tax breakdown
        // moves below the total, and the exact spot depends on the format.
        val isIncludedTaxOnly = receipt.hasIncludedTax && !receipt.hasAddedTax

        // The subtotal and tax block opens when taxes exist together with an added tax or a
        // tax-breakdown format, or when there is change due.
        if (receipt.taxWithAmount.isNotEmpty() && (receipt.hasAddedTax || receiptFormat.isTaxBreakdownFormat()) ||
            receipt.paidAmountTotal > 0
        ) {
            if (receipt.hasAddedTax || receiptFormat.isTaxBreakdownFormat() || receipt.paidAmountTotal > 0) {
                val totalText = when {
                    // Tax-breakdown formats show the pre-tax total. The others show the subtotal
                    // without added taxes.
                    receiptFormat.isTaxBreakdownFormat() -> printerResources.totalBeforeTaxLabel()
                    else -> printerResources.subtotalLabel()
                }
                val totalValue =
                    if (receiptFormat.isTaxBreakdownFormat()) receipt.totalBeforeTaxAmount else receipt.finalAmountWithoutAddedTaxes
                united.printRow(
                    Style.NORMAL_BOLD,
                    formatLtrText(totalText),
                    formatLtrIsolated(formatterParser.formatMoneyValue(totalValue))
                )
                united.printDivider()
                totalsWerePrinted = true
            }
            if (receipt.taxWithAmount.isNotEmpty() && (receipt.hasAddedTax || receiptFormat.isTaxBreakdownFormat())) {
                // The breakdown's return value replaces the flag, so it decides whether the
                // separator below is drawn.
                totalsWerePrinted = printTaxBreakdown(united, totalsWerePrinted)
            }
        }
        // With a singlePayment the change row is left out, because that payment's own section
        // prints change.
        if (receipt.paidAmountTotal > 0 && singlePayment == null) {
            united.printRow(
                Style.NORMAL,
                printerResources.changeLabel(),
                formatLtrIsolated(formatterParser.formatMoneyValue(receipt.paidAmountTotal))
            )
            totalsWerePrinted = true
        }
        if (totalsWerePrinted) united.printSeparator()
        // Without a singlePayment the change due is added on top. For example, finalAmount 1000
        // with paidAmountTotal 200 prints 1200. With a singlePayment, 1000 is printed.
        val finalAmount = if (singlePayment != null) {
            receipt.finalAmount
        } else {
            receipt.finalAmount + receipt.paidAmountTotal
        }
        // A reprint always shows the amount paid caption. Tax-breakdown formats use the
        // total-with-tax caption when taxes are added or only included.
        val totalText = when {
            isReprint -> printerResources.amountPaidLabel()
            receiptFormat.isTaxBreakdownFormat() && (receipt.hasAddedTax || isIncludedTaxOnly) -> printerResources.totalWithTaxLabel()
            else -> printerResources.totalLabel()
        }
        united.printRow(
            Style.BIG_BOLD,
            formatLtrText(totalText),
            formatLtrText(formatterParser.formatMoneyValue(finalAmount))
        )
        // For these three formats an included-only breakdown prints right after the total. Its
        // return value is ignored because no separator follows.
        if (isIncludedTaxOnly && listOf(
                ReceiptFormat.STANDARD,
                ReceiptFormat.EUROPEAN_UNION,
                ReceiptFormat.DATE_ON_TOP,
            ).contains(receiptFormat)
        ) {
            united.printSpacer()
            printTaxBreakdown(united, false)
        }
        // Payments print on original receipts only. An inverted receipt prints the banner in place
        // of every payment row.
        if (!isReprint) {
            if (isInverted) {
                united.printCentered(
                    Style.BIG_BOLD_INVERTED,
                    printerResources.invertedBannerText(),
                    Alignment.CENTER
                )
                united.printSeparator()
            } else {
                // An explicit singlePayment limits the section to that one payment, even if the
                // receipt holds several.
                val paymentsToPrint = buildList {
                    if (singlePayment != null) {
                        add(singlePayment)
                    } else {
                        addAll(receipt.payments)
                    }
                }
                paymentsToPrint.forEach { payment ->
                    united.printSpacer()
                    // paidAmount covers amount and tip, paidWithChange adds change as well, and
                    // change here is amountPaid plus the payment's change.
                    val paidAmount = payment.amount + payment.tip
                    val paidWithChange = payment.amount + payment.change + payment.tip
                    val amountReceived = payment.amountPaid
                    val change = payment.amountPaid + payment.change
                    val paymentName = payment.paymentType.name ?: printerResources.paymentMethodName(payment.paymentType.method)
                    // On sale receipts, a receipt with several payments shows the amount paid row
                    // when that sum is positive. With a singlePayment it shows amountPaid instead.
                    // Refunds skip both rows.
                    if (receipt !is Receipt.Refund) {
                        if (receipt.payments.size > 1 && change > 0) {
                            united.printRow(
                                Style.NORMAL,
                                printerResources.amountPaidLabel(),
                                printerResources.ltrIsolated(formatterParser.formatMoneyValue(change))
                            )
                        } else if (singlePayment != null) {
                            united.printRow(
                                Style.NORMAL,
                                printerResources.amountPaidLabel(),
                                printerResources.ltrIsolated(formatterParser.formatMoneyValue(amountReceived))
                            )
                        }
                    }
                    if (payment.paymentType.method == Method.CashMethod) {
                        // abs lets a negative fee print as well. Only a fee of exactly zero is
                        // skipped.
                        if (abs(payment.fee) > 0) {
                            united.printRow(
                                Style.NORMAL,
                                printerResources.feeLabel(),
                                printerResources.ltrIsolated(formatterParser.formatMoneyValue(payment.fee, true))
                            )
                        }
                        united.printRow(
                            Style.NORMAL,
                            formatLtrText(paymentName),
                            formatLtrText(formatterParser.formatMoneyValue(paidAmount))
                        )
                        if (payment.tip > 0) {
                            united.printRow(
                                Style.NORMAL,
                                formatLtrText(printerResources.tipLabel()),
                                printerResources.ltrIsolated(formatterParser.formatMoneyValue(payment.tip))
                            )
                        }
                    } else {
                        // Change for this payment is shown only in single payment mode, matching
                        // the suppressed change row in the totals.
                        if (payment.change > 0 && singlePayment != null) {
                            united.printRow(
                                Style.NORMAL,
                                printerResources.changeLabel(),
                                printerResources.ltrIsolated(formatterParser.formatMoneyValue(payment.change))
                            )
                        }
                        val transactionInfo = payment.transactionInfo
                        // Transaction info without transactionData prints the card line with
                        // paidWithChange, followed by optional auth code, reference, EMV AID, TVR,
                        // TSI and signature rows. Each of these appears only when its value is
                        // present.
                        if (transactionInfo != null && transactionInfo.transactionData == null) {
                            united.printRow(
                                Style.NORMAL,
                                formatPaymentLine(payment.paymentType.method, transactionInfo),
                                printerResources.ltrIsolated(formatterParser.formatMoneyValue(paidWithChange))
                            )
                            transactionInfo.authCode?.let { authCode ->
                                united.printRow(
                                    Style.NORMAL,
                                    formatPaymentCaption(payment.paymentType.method),
                                    authCode
                                )
                            }
                            if (transactionInfo.refNo.isFilled()) {
                                united.printRow(
                                    Style.NORMAL,
                                    printerResources.refNumberLabel(),
                                    transactionInfo.refNo
                                )
                            }
                            if (transactionInfo.emvAid.isNullOrEmpty().not()) {
                                united.printRow(
                                    Style.NORMAL,
                                    printerResources.emvAidLabel(),
                                    transactionInfo.emvAid
                                )
                            }
                            if (transactionInfo.emvTVR.isNullOrEmpty().not()) {
                                united.printRow(
                                    Style.NORMAL,
                                    printerResources.emvTvrLabel(),
                                    transactionInfo.emvTVR
                                )
                            }
                            if (transactionInfo.emvTSI.isNullOrEmpty().not()) {
                                united.printRow(
                                    Style.NORMAL,
                                    printerResources.emvTsiLabel(),
                                    transactionInfo.emvTSI
                                )
                            }
                            transactionInfo.signaturePresent?.let { signature ->
                                united.printRow(
                                    Style.NORMAL,
                                    printerResources.signatureLabel(),
                                    if (signature) printerResources.textYes() else printerResources.textNo()
                                )
                            }
                        } else if (transactionInfo != null && transactionInfo.transactionData != null) {
                            // Hidden rows are dropped. A MONEY row with null money or a TEXT row
                            // with a null value makes checkNotNull throw IllegalStateException,
                            // which stops the rest of the body from printing.
                            val transactionData = transactionInfo.transactionData?.filterNot { it.isHidden }
                            transactionData?.forEach { row ->
                                val value = when (row.type) {
                                    PaymentDataRowType.MONEY -> formatterParser.formatMoneyValue(
                                        checkNotNull(row.money) { "Empty money value for money type" }
                                    )
                                    PaymentDataRowType.TEXT -> checkNotNull(row.value) { "Empty value for text type" }
                                }
                                val title = printerResources.paymentDataTitle(row.key, row.name)
                                united.printRow(
                                    Style.NORMAL,
                                    title,
                                    value
                                )
                            }
                        } else {
                            // Payments without transaction info print just their name or localized
                            // method name and paidAmount.
                            united.printRow(
                                Style.NORMAL,
                                payment.paymentType.name ?: printerResources.paymentMethodName(payment.paymentType.method),
                                printerResources.ltrIsolated(formatterParser.formatMoneyValue(paidAmount))
                            )
                        }
                    }
                }
            }
        }
        // Included-only breakdowns for these three formats print after the payments. UAE and
        // SAUDI_ARABIA appear in neither this list nor the one above, so they get no trailing
        // breakdown.
        if (isIncludedTaxOnly && listOf(
                ReceiptFormat.JAPANESE,
                ReceiptFormat.GERMAN,
                ReceiptFormat.SPANISH,
        ).contains(receiptFormat)) {
            united.printSeparator()
            printTaxBreakdown(united, false)
        }
        // The decline rows follow the payments and are printed even on reprints.
        declineInfo?.let {
            united.printRow(
                Style.NORMAL,
                "${it.cardType} ${it.cardLastDigit} (${it.entryMethod})",
                printerResources.ltrIsolated(formatterParser.formatMoneyValue(it.approvedAmount))
            )
            united.printRow(
                Style.NORMAL_INVERTED,
                printerResources.declineReasonLabel(),
                it.reason
            )
        }
        united.newLine()
        // Explains the reference mark used on reduced-rate items, filled in with that tax's rate.
        receipt.reducedRateForJapanTax?.let {
            united.printCentered(
                Style.NORMAL,
                printerResources.reducedRateNote(formatterParser.formatTaxPercentage(it.rate)),
                Alignment.CENTER
            )
            united.printDivider()
        }
        if (outlet.footer.isNotBlank()) {
            // In right-to-left layout the footer is wrapped as left-to-right text before it is
            // centred.
            if (printerResources.isRtl()) {
                united.printCentered(
                    Style.NORMAL,
                    formatLtrText(outlet.footer),
                    Alignment.CENTER
                )
            } else {
                united.printCentered(
                    Style.NORMAL,
                    outlet.footer, Alignment.CENTER
                )
            }
            united.printDivider()
        }

        val serverGeneratedQrCode = receipt.serverGeneratedQrCode
        // QR codes need graphics output and an original print. Only the first matching branch
        // runs: the Saudi code when a tax number exists, then the Spanish server code, then the
        // outlet's own QR.
        if (!isReprint && united is GraphicsRenderer) {
            when {
                receiptFormat == ReceiptFormat.SAUDI_ARABIA && outlet.taxNumber.isFilled() -> {
                    printSaQrCode(united, width)
                }

                fiscalIntegration.isSpainIntegrated() && serverGeneratedQrCode.isFilled() -> {
                    printQrText(united, width, serverGeneratedQrCode)
                }

                outlet.qrCode.enabled -> {
                    printQrCode(united, width)
                }
            }
        }
        // The bottom row pairs the date with "#receiptNumber", or with nothing when the number is
        // null, for the formats that did not print them at the top.
        when (receiptFormat) {
            ReceiptFormat.STANDARD,
            ReceiptFormat.JAPANESE,
            ReceiptFormat.GERMAN,
            ReceiptFormat.EUROPEAN_UNION -> {
                if (printerResources.isRtl()) {
                    united.printRow(Style.NORMAL, formatLtrText(paymentLine), receipt.receiptNumber?.let { "#$it" }.orEmpty())
                } else {
                    united.printRow(Style.NORMAL, paymentLine, receipt.receiptNumber?.let { "#$it" }.orEmpty())
                }
            }

            ReceiptFormat.DATE_ON_TOP,
            ReceiptFormat.SPANISH,
            ReceiptFormat.UAE,
            ReceiptFormat.SAUDI_ARABIA -> {
            }
        }
    }

    override fun print(deviceGraphics: PrinterGraphics.IDeviceGraphics, parameters: Map<String, String>) {
        // Paper width comes from the printer's graphics settings and is used both for the logo and
        // for QR sizing.
        val width = PaperWidth.fromCode(deviceGraphics.printer.graphicsSettings.paperWidthCode)
        logoPath?.let {
            // A failure while loading or printing the logo is logged and the receipt body still
            // prints. On success, a feed of 20 separates the logo from the body.
            try {
                val settings = deviceGraphics.printer.graphicsSettings
                val logoImage = imageProcessor.logo(
                    it,
                    width,
                    settings.logoWidth,
                    settings.logoHeight,
                )
                deviceGraphics.printRow(logoImage, PrinterGraphics.IDeviceGraphics.Alignment.CENTER, false)
                deviceGraphics.feed(20)
            } catch (e: Exception) {
                Logger.e(throwable = IllegalStateException("Cannot print logo", e))
            }
        }
        // The graphics renderer is created with the layout direction so it can lay out
        // right-to-left lines.
        printReceiptBody(
            GraphicsRenderer(
                rendererFactory.createGraphicsRenderer(
                    deviceGraphics,
                    printerResources.isRtl()
                )
            ),
            width,
        )
    }

    override fun print(deviceAlphaNumeric: AlphaNumericPrinter.AlphaNumericDevice, parameters: Map<String, String>) {
        // The alphanumeric path prints no logo. It also gets no QR code, because printReceiptBody
        // draws QR codes only for a GraphicsRenderer.
        printReceiptBody(
            AlphaNumericRenderer(rendererFactory.createAlphaNumericRenderer(deviceAlphaNumeric)),
            PaperWidth.fromCode(deviceAlphaNumeric.printer.alphaNumericSettings.paperWidthCode),
        )
    }

    /**
     * No resources are held between jobs, so preparing and releasing do nothing.
     */
    override fun prepare() = Unit

    override fun release() = Unit

    /**
     * Nothing needs to be sent to the device before the body.
     */
    override fun beforePrint(device: Printer.IDevice, parameters: Map<String, String>) = Unit

    override fun afterPrint(device: Printer.IDevice, parameters: Map<String, String>) {
        // Only connection devices are affected, and only when isSinglePaymentRefund holds. A
        // connection that is not ready is left as it is.
        val doInview = isSinglePaymentRefund && device is Printer.IConnection
        if (doInview) {
            if ((device as Printer.IConnection).isReady) {
                (device as Printer.IConnection).finishJob()
            }
        }
    }

    /**
     * Returns refNo2 of the single payment's transaction info. It is null when there is no single
     * payment or no transaction info.
     */
    fun getAuthCode(): String? {
        return findSinglePayment()?.transactionInfo?.refNo2
    }

    /**
     * Reports whether the single payment is void, and false when there is no single payment.
     */
    fun hasSinglePaymentFlag(): Boolean {
        return findSinglePayment()?.isVoid ?: false
    }
}
