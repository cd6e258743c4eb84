/*
 * Builds one sales or refund receipt and draws it on a printer, either as graphics or as
 * alphanumeric text. The device callbacks renderGraphics and renderAlphaNumeric each wrap their
 * device in a unified renderer and pass it to printReceiptBody. printReceiptBody writes every
 * section in a fixed order: header, identifiers, customer, items, discounts, bonus, totals, taxes,
 * payments, QR code and footer. Layout and labels are chosen per receiptFormat, and right-to-left
 * output uses the isolation helpers from printerResources. Values derived at construction, such as
 * order, date and shouldPrintCardSlip, stay fixed for the task's life, and releaseDevice reads
 * shouldPrintCardSlip after printing.
 */
package app.printer.receipt

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Customer
import com.valsalia.domain.CustomerAddress
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.ModifierOptionPriceComparator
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
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentDataRowType
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.Tax
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.TransactionRow
import com.valsalia.domain.emptyToNull
import com.valsalia.domain.hasText
import com.valsalia.domain.isGulfFormat
import com.valsalia.domain.printer.ReceiptImageGenerator
import com.valsalia.domain.printer.renderer.IPrinterRenderer.Alignment
import com.valsalia.domain.printer.renderer.PrinterRendererUnited
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.GraphicsRendererUnited
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.Style
import com.valsalia.domain.service.FiscalLabels
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PrinterResources
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import com.valsalia.printers.periphery.PrinterGraphics
import logging2.Logger2
import qrcode.QrCode
import app.receipt.ReceiptItemBase
import app.printer.RendererFactory
import app.tax.TaxComparator
import java.util.Locale
import kotlin.math.abs

/**
 * Print task for a single receipt whose inputs all arrive through the constructor as read-only
 * properties. Either render callback therefore reproduces the same content when called again.
 * isDuplicate and isCancelled default to false and declineInfo to null, so plain receipts need not
 * pass them.
 */
class ReceiptPrinter(
    private val rendererFactory: RendererFactory,
    private val printerResources: PrinterResources,
    private val formatterParser: FormatterParser,
    private val imageProcessor: ReceiptImageGenerator,
    val receipt: Receipt,
    private val title: String?,
    private val outlet: Outlet,
    private val defaultCashRegister: CashRegister,
    private val userName: String?,
    private val cashierName: String?,
    private val customer: Customer?,
    private val selectedPayment: Payment2?,
    val isPreview: Boolean,
    private val printCustomerInfo: Boolean,
    private val showComments: Boolean,
    private val receiptFormat: OwnerProfile.ReceiptFormat,
    private val logoUrl: String?,
    private val saQrHandler: QrCode<SaudiArabiaReceiptQrDetail>,
    private val isDuplicate: Boolean = false,
    private val isCancelled: Boolean = false,
    private val declineInfo: DeclineReceiptInfo? = null,
    private val taxComparator: TaxComparator,
    private val fiscalIntegration: OwnerProfile.FiscalIntegration
) : BasePrinterTask(),
    PrinterGraphics.DeviceGraphicsListener,
    PrinterDevice.DeviceAlphaNumericListener {

    /**
     * Falls back to title when the receipt has no order number and may still be null;
     * printReceiptBody checks for null and blank before printing the order line.
     */
    private val order = receipt.orderNumber ?: title
    /**
     * Formatted once with the format-specific pattern and reused by both the top layout and the
     * bottom date line.
     */
    private val date = formatterParser.getForReceiptString(receipt.date, receiptFormat)
    /**
     * True when the selected payment uses Method.Cash. With no selection, it is true only when the
     * receipt has exactly one payment and that payment is Cash. Two or more payments with no
     * selection give false.
     */
    private val isCard = selectedPayment?.paymentType?.method == PaymentType.Method.Cash
            || (receipt.payments.size == 1 && receipt.payments.first().paymentType.method == PaymentType.Method.Cash)
    /**
     * Needs isCard, a non-duplicate and a non-refund receipt, plus either a positive
     * cardPaymentsTotal or both totals at zero. Example: one Cash payment of 500 gives
     * cardPaymentsTotal 500, so the value is true unless the receipt is a duplicate or refund. It
     * is computed once here and later read by releaseDevice.
     */
    val shouldPrintCardSlip = (receipt.cardPaymentsTotal > 0
        || (receipt.cardPaymentsTotal == 0L && receipt.nonCardPaymentsTotal == 0L))
            && isCard
            && !isDuplicate
            && receipt !is Receipt.Refund
    private val receiptNumber = "Receipt ${receipt.receiptNumber?.let { "#$it" }}"

    /**
     * Last card digits of the payment picked by findPaymentRow; null when no single payment can be
     * picked or it has no terminal data.
     */
    val cardLastDigits: String?
        get() = findPaymentRow()?.terminal?.cardLastDigits

    /**
     * The comparison with true turns a null anywhere in the chain into false.
     */
    val isPaymentTerminalLinked: Boolean
        get() = findPaymentRow()?.isTerminalLinked() == true

    /**
     * These four isolation helpers delegate to printerResources, which decides the wrapping
     * characters; the body picks between them by reading direction and content type.
     */
    fun String.isolateLtr() = printerResources.ltrIsolate(this)

    fun String.isolateText() = printerResources.textIsolate(this)

    fun String.isolateRtl() = printerResources.rtlIsolate(this)

    fun String.isolateNumber() = printerResources.numberIsolate(this)

    /**
     * Joins the non-null address parts with ", ". listOfNotNull drops every part mapped to null,
     * so no empty slots appear between commas. The country code is turned into a display name by
     * printerResources. The customer name is never included because callers print it separately.
     */
    private fun CustomerAddress.addressWithoutName(): String {
        return listOfNotNull(
            address?.emptyToNull(),
            city?.emptyToNull(),
            state?.emptyToNull(),
            zipCode?.emptyToNull(),
            country?.let(printerResources::countryName)
        ).joinToString(separator = ", ")
    }

    /**
     * Coiney payments show the card type, three masked groups of four bullets, then the last
     * digits. Other methods show the type, the last digits and the entry method in parentheses.
     * Example: type VISA, digits 1234, entry Chip gives "VISA 1234 (Chip)". A null entry method
     * leaves the line ending in a space.
     */
    private fun formatPaymentLine(method: PaymentType.Method, t: TransactionInfo): String {
        val entryInfo = t.entryMethod?.let { "($it)" }
        return when {
            method == PaymentType.Method.Coiney ->
                "${t.cardType} \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 ${t.cardLastDigits}"

            else -> "${t.cardType} ${t.cardLastDigits} ${entryInfo.orEmpty()}"
        }
    }

    /**
     * Label printed beside the authorization code. PosLink is matched by type with "is", and every
     * other method gets the generic card terminal label.
     */
    private fun paymentMethodTitle(method: PaymentType.Method): String {
        return when (method) {
            is PaymentType.Method.PosLink -> {
                printerResources.posLinkLabel()
            }

            else -> printerResources.cardTerminalLabel()
        }
    }

    /**
     * The selected payment always wins. Otherwise only a receipt with exactly one payment yields a
     * row; zero or several payments give null.
     */
    private fun findPaymentRow(): Payment2? {
        return selectedPayment ?: if (receipt.payments.size == 1) receipt.payments.first() else null
    }

    /**
     * An item without a variation prints its bare name. Otherwise the variation values are joined
     * with "/" inside parentheses, e.g. "Latte" with Large and Oat becomes "Latte (Large/Oat)".
     * The name and the variation part are isolated separately, with RTL isolation when the layout
     * is right-to-left.
     */
    private fun formatItemTitle(item: PrintReceiptItem): String {
        val variation = item.variation
            ?: return item.name

        val variationName = variation.values.joinToString(
            separator = "/",
            prefix = "(",
            postfix = ")"
        )

        return if (printerResources.isRtl()) {
            "${item.name.isolateRtl()} ${variationName.isolateRtl()}"
        } else {
            val name = item.name.isolateText()
            val vName = variationName.isolateText()
            "$name $vName"
        }
    }

    /**
     * Share of the renderer width used as QR size. Example: a renderer 500 wide gives 200 on MM80
     * and 300 on MM58. The when is an exhaustive expression over the enum, so a new paper width
     * must be given a factor here.
     */
    private fun PrinterSettings.Driver.Receipt.PaperWidth.factorByPaperWidth(): Double {
        return when (this) {
            PaperWidth.MM80 -> 0.4
            PaperWidth.MM58 -> 0.6
        }
    }

    /**
     * Only the strong right-to-left and Arabic letter classes count; digits, spaces and
     * punctuation are neutral and return false.
     */
    private fun Char.isRtl() = when (Character.getDirectionality(this)) {
        Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> true
        else -> false
    }

    /**
     * True if any character is right-to-left; the modifier lines use it to switch between their
     * two layouts.
     */
    private fun String.containsRtl() = any { it.isRtl() }

    /**
     * Draws the outlet's own QR code, sized by factorByPaperWidth. If encodeQrCode returns null,
     * nothing is printed, not even the title. The title line is added only when it is non-empty.
     */
    private fun printReceiptQrCode(
        renderer: GraphicsRendererUnited,
        paperWidth: PrinterSettings.Driver.Receipt.PaperWidth
    ) {
        imageProcessor.encodeQrCode(
            outlet.receiptQrCode.content,
            (renderer.rendererGraphics.width * paperWidth.factorByPaperWidth()).toInt()
        )?.let { image ->
            if (outlet.receiptQrCode.title.isNotEmpty()) {
                renderer.appendLine(
                    styleMetrics = Style.NORMAL,
                    text = outlet.receiptQrCode.title,
                    alignment = Alignment.CENTER
                )
                renderer.lineSpacingSmall()
            }
            renderer.rendererGraphics.appendImage(image, Alignment.CENTER, false)
            renderer.lineSpacingSmall()
        }
    }

    /**
     * Draws the Saudi receipt QR from outlet and receipt data serialized by saQrHandler. The tax
     * amount is defaultTaxTotal, so only taxes of TaxType DEFAULT count. A null image from the
     * encoder silently skips the code.
     */
    private fun printSaQrCode(
        renderer: GraphicsRendererUnited,
        paperWidth: PrinterSettings.Driver.Receipt.PaperWidth
    ) {
        val qrDetail = SaudiArabiaReceiptQrDetail(
            storeName = outlet.name,
            vatNumber = outlet.vatNumber,
            timestamp = receipt.date,
            totalWithTax = receipt.finalAmount,
            taxAmount = receipt.defaultTaxTotal,
            serverGeneratedQrCode = receipt.serverGeneratedQrCode
        )
        // Saudi codes take their size ratio from the detail object, not from factorByPaperWidth,
        // so the two paper widths use defaultRatio and serverRatio.
        val factor = when (paperWidth) {
            PaperWidth.MM80 -> qrDetail.defaultRatio
            PaperWidth.MM58 -> qrDetail.serverRatio
        }
        imageProcessor.encodeQrCode(
            saQrHandler.serialize(qrDetail),
            (renderer.rendererGraphics.width * factor).toInt()
        )?.let { image ->
            renderer.rendererGraphics.appendImage(image, Alignment.CENTER, false)
            renderer.lineSpacingSmall()
        }
    }

    /**
     * Draws a QR from arbitrary text with the same sizing as the outlet code but without a title;
     * it is used for the Spanish fiscal code.
     */
    private fun printQrFromText(
        renderer: GraphicsRendererUnited,
        paperWidth: PrinterSettings.Driver.Receipt.PaperWidth,
        text: String
    ) {
        imageProcessor.encodeQrCode(
            text,
            (renderer.rendererGraphics.width * paperWidth.factorByPaperWidth()).toInt()
        )?.let { image ->
            renderer.rendererGraphics.appendImage(image, Alignment.CENTER, false)
            renderer.lineSpacingSmall()
        }
    }

    /**
     * Prints one tax as a label and amount pair. The included-in-price label is added only for an
     * INCLUDED tax when the receipt also has added tax or the caller forces it. Example: an
     * INCLUDED tax on a receipt with added tax reads "<name>, <rate> <included label>".
     */
    private fun printTaxLine(
        renderer: PrinterRendererUnited,
        tax: Tax,
        value: Long,
        useAddedInsteadOfIncluded: Boolean
    ) {
        val includedInTaxes = if (tax.type == Tax.Type.INCLUDED && (receipt.hasAddedTax || useAddedInsteadOfIncluded)) {
            printerResources.includedInPriceLabel()
        } else {
            ""
        }
        val threshold = formatterParser.formatTaxPercentage(tax.threshold)
        // In right-to-left layouts the order is name, narrow no-break space, included label, then
        // the rate. In left-to-right layouts it is name, rate, included label, and the line ends
        // in a space when there is no label.
        val taxInfo = if (printerResources.isRtl()) {
            "${tax.name}\u202f${includedInTaxes}, ${threshold.isolateText()}"
        } else {
            val name = tax.name.isolateText()
            "$name, $threshold $includedInTaxes"
        }
        renderer.appendPair(
            styleMetrics = Style.NORMAL,
            textStart = taxInfo,
            textEnd = formatterParser.formatMoneyAmount(value).isolateNumber()
        )
    }

    /**
     * Prints every tax sorted by taxComparator and returns the updated divider flag. Formats in
     * the first group print one line per tax and always return true, even for an empty map.
     * Spanish, Japanese and German print two lines per tax when a base amount exists. Otherwise
     * they fall back to a single line without changing the flag.
     */
    private fun printTaxBreakdown(renderer: PrinterRendererUnited, isDividerNeeded: Boolean): Boolean {
        // Parameters are read-only in Kotlin, so a local copy carries the flag through the
        // branches.
        var isDividerNeeded = isDividerNeeded
        when (receiptFormat) {
            SAUDI_ARABIA,
            UAE,
            DATE_ON_TOP,
            STANDARD,
            EUROPEAN_UNION -> {
                // Gulf formats force the included-in-price label even on receipts without added
                // tax.
                val useAddedRate = receiptFormat.isGulfFormat()
                receipt.taxWithAmount.toList().sortedWith(taxComparator).forEach { (tax, value) ->
                    printTaxLine(renderer, tax, value, useAddedRate)
                }
                isDividerNeeded = true
            }

            SPANISH, JAPANESE, GERMAN -> {
                // Spacers separate the per-tax pairs. None is drawn after the tax that is printed
                // last.
                val sortedTaxes = receipt.taxWithAmount.toList().sortedWith(taxComparator)
                // Null for an empty list. Map keys are distinct, so only the final sorted entry
                // equals it and skips the trailing spacer.
                val lastTax = sortedTaxes.lastOrNull()?.first
                // Japanese receipts read the taxable amount map and the others read the tax base
                // map. A tax missing from the chosen map yields null and goes to the single-line
                // printTaxLine branch.
                sortedTaxes.forEach { (tax, value) ->
                    val inclusiveSum = if (receiptFormat == JAPANESE) {
                        receipt.taxWithTaxableAmount[tax]
                    } else {
                        receipt.taxWithTaxBaseAmount[tax]
                    }
                    // Label shared by both lines of this tax: the name, a space and the formatted
                    // rate, without isolation.
                    val label = tax.name + ' ' + formatterParser.formatTaxPercentage(tax.threshold)
                    if (inclusiveSum != null) {
                        // The two Japanese labels are used only in the Japanese format; every
                        // other combination falls through to japaneseTaxLabel.
                        val inclusiveLabel = when {
                            receiptFormat == JAPANESE && tax.type == Tax.Type.INCLUDED -> printerResources.japaneseIncludedLabel()
                            receiptFormat == JAPANESE && tax.type == Tax.Type.ADDED -> printerResources.japaneseAddedLabel()
                            else -> printerResources.japaneseTaxLabel()
                        }
                        // The first line holds the base or taxable amount and the second the tax
                        // itself. Example: a Japanese INCLUDED tax with taxable 1100 and tax 100
                        // prints "<label>, <included label>" 1100, then "<label>, <tax amount
                        // label>" 100.
                        renderer.appendPair(
                            styleMetrics = Style.NORMAL,
                            textStart = "$label, $inclusiveLabel",
                            textEnd = printerResources.numberIsolate(formatterParser.formatMoneyAmount(inclusiveSum))
                        )
                        renderer.appendPair(
                            styleMetrics = Style.NORMAL,
                            textStart = "$label, ${printerResources.taxAmountLabel()}",
                            textEnd = printerResources.numberIsolate(formatterParser.formatMoneyAmount(value))
                        )
                        if (tax != lastTax) {
                            renderer.lineSpacingSmall()
                        }
                        // Set only on the two-line path; the printTaxLine fallback leaves the flag
                        // as it came in.
                        isDividerNeeded = true
                    } else {
                        printTaxLine(renderer, tax, value, false)
                    }
                }
            }
        }
        return isDividerNeeded
    }

    /**
     * Writes all sections top to bottom on either renderer kind. paperWidth is used only for QR
     * sizing, and QR codes appear only when the renderer is a GraphicsRendererUnited.
     */
    private fun printReceiptBody(renderer: PrinterRendererUnited, paperWidth: PrinterSettings.Driver.Receipt.PaperWidth) {
        // Each outlet header line is skipped when its text is blank, so an outlet without name or
        // address starts directly with later lines.
        if (outlet.name.isNotBlank()) {
            renderer.appendLine(
                styleMetrics = Style.NORMAL_BOLD,
                text = outlet.name,
                alignment = Alignment.CENTER
            )
        }
        if (outlet.address.isNotBlank()) {
            renderer.appendLine(
                styleMetrics = Style.NORMAL,
                text = outlet.address,
                alignment = Alignment.CENTER
            )
        }
        // The label text comes from FiscalLabels for the current fiscalIntegration. Label and
        // number are isolated as a pair so the colon stays between them in either direction.
        if (!outlet.vatNumber.isNullOrBlank()) {
            val vatNumberLabel = FiscalLabels.fiscalIdLabel(printerResources, fiscalIntegration)
            val vatNumber = if (printerResources.isRtl()) {
                "${vatNumberLabel.isolateRtl()}: ${outlet.vatNumber.isolateRtl()}"
            } else {
                "${vatNumberLabel.isolateText()}: ${outlet.vatNumber.isolateText()}"
            }
            renderer.appendLine(
                styleMetrics = Style.NORMAL,
                text = vatNumber,
                alignment = Alignment.CENTER
            )
        }
        if (outlet.receiptHeader.isNotBlank()) {
            // The custom header is printed in the larger HEADER style only when the outlet has no
            // VAT number text.
            val style = if (hasText(outlet.vatNumber)) Style.NORMAL else Style.HEADER
            renderer.appendLine(
                styleMetrics = style,
                text = outlet.receiptHeader,
                alignment = Alignment.CENTER
            )
        }
        // customerNoteFor gets true when the customer is absent or has no VAT number, so it can
        // pick the note for that case. Previews never show it.
        if (receiptFormat == SPANISH && !isPreview) {
            renderer.appendLine(
                styleMetrics = Style.NOTE,
                text = printerResources.customerNoteFor(customer?.vatNumber.isNullOrEmpty()),
                alignment = Alignment.CENTER
            )
        }
        // Shown only for real Saudi receipts from outlets with a VAT number. A customer without a
        // VAT number, or no customer at all, gets saudiNoNote.
        if (receiptFormat == SAUDI_ARABIA
            && !isPreview
            && hasText(outlet.vatNumber)
        ) {
            if (customer?.vatNumber.isNullOrBlank()) {
                renderer.appendLine(
                    styleMetrics = Style.NOTE,
                    text = printerResources.saudiNoNote(),
                    alignment = Alignment.CENTER
                )
            } else {
                renderer.appendLine(
                    styleMetrics = Style.NOTE,
                    text = printerResources.saudiCustomerNote(),
                    alignment = Alignment.CENTER
                )
            }
        }
        // Refunds carry an uppercased title. uppercase uses the device default Locale, so letter
        // mapping follows that locale, for example the Turkish dotted i.
        if (receipt is Receipt.Refund) {
            if (receiptFormat != SAUDI_ARABIA) {
                renderer.appendLine(
                    styleMetrics = Style.NOTE_BOLD,
                    text = printerResources.refundTitle().uppercase(Locale.getDefault()),
                    alignment = Alignment.CENTER
                )
            } else {
                renderer.appendLine(
                    styleMetrics = Style.NOTE_BOLD,
                    text = printerResources.refundTitle().uppercase(Locale.getDefault()),
                    alignment = Alignment.CENTER
                )
            }
        }
        // Previews are marked with an uppercased preview title under the header.
        if (isPreview) {
            renderer.appendLine(
                styleMetrics = Style.NOTE,
                text = printerResources.previewTitle().uppercase(Locale.getDefault()),
                alignment = Alignment.CENTER
            )
        }
        // A large feed separates the header block from the identifier lines.
        renderer.feedLarge()

        // Some formats print the receipt number and date at the top, the rest in a line at the bottom
        val rearrangeOrder = when(receiptFormat) {
            // The when is an exhaustive expression over ReceiptFormat, so a new format must join
            // one group here. True prints labeled number and date lines near the top; false prints
            // a date and number pair as the last line.
            SAUDI_ARABIA,
            UAE,
            SPANISH,
            DATE_ON_TOP -> true
            STANDARD,
            JAPANESE,
            GERMAN,
            EUROPEAN_UNION -> false
        }

        // The number line is skipped when the receipt has no number, but the date line always
        // prints in this layout.
        if (rearrangeOrder) {
            receipt.receiptNumber?.let {
                renderer.appendLine(
                    styleMetrics = Style.NORMAL,
                    text = "${printerResources.receiptNumberLabel().isolateText()}: ${it.isolateText()}", alignment = Alignment.START

                )
            }
            renderer.appendLine(
                styleMetrics = Style.NORMAL,
                text = "${printerResources.dateLabel().isolateText()}: ${date.isolateText()}", alignment = Alignment.START

            )
        }

        // For refunds, only the Saudi format prints the original receipt number and, when known,
        // its date formatted like the main date. Refunds in other formats print neither that nor
        // the order number.
        if (receipt is Receipt.Refund) {
            if (receiptFormat == SAUDI_ARABIA) {
                renderer.appendLine(
                    styleMetrics = Style.NORMAL,
                    text = "${printerResources.originalReceiptNumberLabel().isolateText()}: ${receipt.originalReceiptInfo.receiptNumber.isolateText()}",
                    alignment = Alignment.START
                )
                receipt.originalReceiptInfo.receiptDate?.let {
                    renderer.appendLine(
                        styleMetrics = Style.NORMAL,
                        text = "${printerResources.originalDateLabel().isolateText()}: ${formatterParser.getForReceiptString(it, receiptFormat).isolateText()}",
                        alignment = Alignment.START
                    )
                }
            }
        } else {
            // The finished line is isolated again as a whole so the label and order keep their
            // order in right-to-left text.
            if (order != null && order.isNotBlank()) {
                renderer.appendLine(
                    styleMetrics = Style.NORMAL,
                    text = "${printerResources.orderNumberLabel()}: ${order.isolateText()}".isolateText(), alignment = Alignment.START

                )
            }
        }

        // Falls back from cashier name to user name, then to a placeholder from printerResources,
        // so the cashier line always prints.
        val cashierNameMod = cashierName ?: userName ?: printerResources.unknownCashierName()
        renderer.appendLine(
            styleMetrics = Style.NORMAL,
            text = "${printerResources.cashierLabel().isolateText()}: $cashierNameMod", alignment = Alignment.START

        )
        // The receipt's own register name wins over the default register passed to the task.
        val registerNameMod = receipt.cashRegisterName ?: defaultCashRegister.name
        // Directional marks keep the label and the register name in reading order
        val registerMod = if (printerResources.isRtl()) {
            "\u200f${printerResources.registerLabel()}: \u200f${registerNameMod}"
        } else {
            "\u200e${printerResources.registerLabel()}: \u200e${registerNameMod}"
        }
        renderer.appendLine(
            styleMetrics = Style.NORMAL,
            text = registerMod, alignment = Alignment.START

        )

        // General customer info needs printCustomerInfo. The Saudi name flag and the Spanish VAT
        // flag need only a customer VAT number and the matching format, so those two print even
        // when printCustomerInfo is false.
        val canPrintCustomerInfo = customer != null
                && printCustomerInfo
        val canPrintName = customer != null
                && customer.vatNumber.isNullOrBlank().not()
                && receiptFormat == SAUDI_ARABIA
        val canPrintVAT = customer != null
                && customer.vatNumber.isNullOrBlank().not()
                && receiptFormat == SPANISH

        if (canPrintCustomerInfo || canPrintName || canPrintVAT) {
            // Each flag already requires a non-null customer, so this check only smart-casts
            // customer for the lambdas below.
            requireNotNull(customer) {
                "Customer must not be null when printing customer info"
            }

            // Lines are collected as deferred commands so that the large feed below is emitted
            // only when at least one customer line will print.
            val commands = ArrayList<PrinterRendererUnited.() -> Unit>()
            // The first line uses the first available of merchant-given name, address and free
            // number, each prefixed by the customer label.
            if (hasText(customer.nameByMerchant)) {
                commands += {
                    appendLine(
                        Style.NORMAL,
                        "${printerResources.customerLabel()} ${customer.nameByMerchant?.isolateText()}".isolateText(),
                        Alignment.START
                    )
                }
            } else if (customer.address.isEmpty.not()) {
                commands += {
                    appendLine(
                        Style.NORMAL,
                        printerResources.customerLabel() + ' ' + customer.address.addressWithoutName(),
                        Alignment.START
                    )
                }
            } else if (hasText(customer.freeNumber)) {
                commands += {
                    appendLine(
                        Style.NORMAL,
                        "${printerResources.customerLabel()} ${customer.freeNumber}",
                        Alignment.START
                    )
                }
            }

            // The address gets its own line only when the name took the first line; otherwise it
            // was already printed there.
            if (customer.address.isEmpty.not() && hasText(customer.nameByMerchant)) {
                commands += {
                    appendLine(
                        Style.NORMAL,
                        customer.address.addressWithoutName(),
                        Alignment.START
                    )
                }
            }

            // The free number gets its own line only when name or address took the first line.
            // Example: a customer with just number 42 prints one line "<customer label> 42". A
            // customer with a name and 42 prints the name line, then a line "42".
            if (hasText(customer.freeNumber)) {
                if (hasText(customer.nameByMerchant) || customer.address.isEmpty.not()) {
                    commands += {
                        appendLine(Style.NORMAL, customer.freeNumber ?: "", Alignment.START)
                    }
                }
            }

            // The Spanish format labels the ID by the customer's idType, and the Saudi format uses
            // the generic VAT number label.
            if (canPrintName || canPrintVAT) {
                val vatTitle = if (canPrintVAT) {
                    printerResources.idTypeLabel(customer.idType)
                } else {
                    printerResources.getVatNumber()
                }
                commands += {
                    appendLine(
                        Style.NORMAL,
                        if (printerResources.isRtl()) {
                            "${vatTitle.isolateRtl()}: " + customer.vatNumber.orEmpty().isolateText()
                        } else {
                            "${vatTitle.isolateText()}: " + customer.vatNumber.orEmpty().isolateText()
                        },
                        Alignment.START
                    )
                }
            }

            // A customer with printCustomerInfo set but no name, address or number produces no
            // commands, so no feed is added.
            if (commands.isNotEmpty()) {
                renderer.feedLarge()
            }

            for (command in commands) {
                command(renderer)
            }
        }
        renderer.lineSpacingLarge()
        // The dining option and its trailing spacing appear only when the receipt has one.
        receipt.diningOptionName?.let {
            renderer.appendLine(
                styleMetrics = Style.NORMAL,
                text = it, alignment = Alignment.START

            )
            renderer.lineSpacingLarge()
        }
        val receiptComment = receipt.comment
        // The receipt comment needs showComments and non-empty text; a null or empty comment adds
        // nothing.
        if (showComments && receiptComment != null && receiptComment.isNotEmpty()) {
            renderer.appendLineIndented(
                styleMetrics = Style.NORMAL_ITALIC,
                indent = 0f,
                text = receiptComment,
                scale = 1f,
                alignment = Alignment.START
            )
            renderer.lineSpacingLarge()
        }
        // Each item prints a title and amount pair, a quantity times price line, its modifiers,
        // then its comment. A large feed is placed between items but not before the first.
        receipt.items.forEachIndexed { index, item ->
            if (index > 0) {
                renderer.feedLarge()
            }
            // The " ※" mark flags reduced-rate items and matches the reduced-rate footnote printed
            // near the footer.
            renderer.appendPair(
                styleMetrics = Style.NORMAL,
                textStart = formatItemTitle(item) + if (item.reducedRateForJapan) " ※" else "",
                textEnd = formatterParser.formatMoneyAmount(item.amountWithoutAddedTaxesBonusAndDiscounts).isolateText()
            )
            // Example: quantity 2 at sale price 350 prints the formatted quantity and price joined
            // by " x ". formatQuantity receives the weight flag, so weighed items can use a
            // different format.
            renderer.appendLine(
                styleMetrics = Style.NORMAL,
                text = listOf(
                    formatterParser.formatQuantity(item.quantity, item.isWeightItem),
                    formatterParser.formatMoneyAmount(item.salePrice).isolateText()
                ).joinToString(" x ").isolateText(),
                alignment = Alignment.START
            )
            // Modifiers are sorted by ModifierOptionPriceComparator, which is given every option
            // id. A zero amount prints without parentheses and leaves a trailing space.
            if (printerResources.isRtl().not()) {
                item.modifierOptionsWithAmount.toSortedMap(
                    ModifierOptionPriceComparator(item.modifierOptionsWithAmount.keys.map { it.id.toString() })
                ).forEach { (option, value) ->
                    val amount = if (value != 0L) {
                        "(" + formatterParser.formatMoneyAmount(value, true) + ")"
                    } else {
                        ""
                    }
                    var text = "+ ${option.name} $amount"
                    // When the option name holds right-to-left letters, a leading left-to-right
                    // mark and number isolation keep the "+" on the left and the amount after the
                    // name.
                    if (text.containsRtl()) {
                        text = "\u200e+ ${option.name} ${amount.isolateNumber()}"
                    }
                    // The indent and 0.75 scale set modifier lines apart from the item line above.
                    renderer.appendLineIndented(
                        styleMetrics = Style.NORMAL,
                        indent = 0.04f,
                        text = text,
                        scale = 0.75f,
                        alignment = Alignment.START
                    )
                }
            } else {
                // Right-to-left layouts put the amount first, the name isolated as left-to-right,
                // then the plus and a left-to-right mark. If the text still contains right-to-left
                // letters, such as an Arabic option name, the plain "+ name amount" order is used
                // instead.
                item.modifierOptionsWithAmount.toSortedMap(
                    ModifierOptionPriceComparator(item.modifierOptionsWithAmount.keys.map { it.id.toString() })
                ).forEach { (option, value) ->
                    val amount = if (value != 0L) {
                        "(" + formatterParser.formatMoneyAmount(value, true) + ")"
                    } else {
                        ""
                    }
                    var text = "${amount.isolateNumber()} ${option.name.isolateLtr()} +\u200e"
                    if (text.containsRtl()) text = "+ ${option.name} ${amount.isolateNumber()}"
                    renderer.appendLineIndented(
                        styleMetrics = Style.NORMAL,
                        indent = 0.04f,
                        text = text,
                        scale = 0.75f,
                        alignment = Alignment.START
                    )
                }
            }
            // Item comments need non-blank text and showComments and use a smaller indent than
            // modifiers.
            if (item.comment.isNotBlank() && showComments) {
                renderer.appendLineIndented(
                    styleMetrics = Style.NORMAL_ITALIC,
                    indent = 0.01f,
                    text = item.comment,
                    scale = 1f,
                    alignment = Alignment.START
                )
            }
        }
        // A small feed closes the item list only when there were items.
        if (receipt.items.isNotEmpty()) {
            renderer.feedSmall()
        }
        // Discount values are negated before formatting, so a stored 200 prints as minus 200.
        receipt.discountsWithAmount.forEach { (discount, value) ->
            renderer.appendPair(
                styleMetrics = Style.NORMAL,
                textStart = printerResources.discountLabel(discount).isolateText(),
                textEnd = formatterParser.formatMoneyAmount(-value, true).isolateText()
            )
        }
        // Redeemed bonus prints only when positive and is also shown negated.
        if (receipt.redeemedBonusAmount > 0) {
            renderer.appendPair(
                styleMetrics = Style.NORMAL,
                textStart = printerResources.redeemedBonusLabel(),
                textEnd = printerResources.numberIsolate(formatterParser.formatMoneyAmount(-receipt.redeemedBonusAmount, true))
            )
        }
        // The closing feed appears when either a discount or a redeemed bonus line was printed.
        if (receipt.discountsWithAmount.isNotEmpty() || receipt.redeemedBonusAmount > 0) {
            renderer.feedSmall()
        }
        // The bonus block prints only on non-preview receipts without a selected payment, for a
        // known customer, and with some bonus activity or a known balance.
        if (!isPreview
            && selectedPayment == null
            && customer != null
            && (receipt.earnedBonusAmount > 0
                    || receipt.redeemedBonusAmount > 0
                    || receipt.balanceBonusAmount != null)) {
            val bonusLabel = if (receipt is Receipt.Refund) {
                printerResources.refundBonusLabel()
            } else {
                printerResources.bonusLabel()
            }
            val earnedBonusAmount = receipt.earnedBonusAmount
            val balanceBonusAmount = receipt.balanceBonusAmount
            // The earned line is hidden only when earned is 0 and the balance is exactly 0.
            // Example: earned 0 with a null balance still prints 0, while earned 0 with balance 0
            // prints nothing.
            if (earnedBonusAmount != 0L || balanceBonusAmount == null || balanceBonusAmount != 0L) {
                renderer.appendPair(
                    styleMetrics = Style.NORMAL,
                    textStart = bonusLabel,
                    textEnd = formatterParser.formatAmount(earnedBonusAmount).isolateNumber()
                )
            }
            // && binds tighter than ||, so this reads as (balance non-null and non-zero) or earned
            // non-zero. The inner check then keeps a null balance from printing.
            if (balanceBonusAmount != null && balanceBonusAmount != 0L || earnedBonusAmount != 0L) {
                if (balanceBonusAmount != null) {
                    renderer.appendPair(
                        styleMetrics = Style.NORMAL,
                        textStart = printerResources.balanceBonusLabel(),
                        textEnd = printerResources.numberIsolate(formatterParser.formatPointsAmount(balanceBonusAmount, true, false))
                    )
                }
            }
            // The feed repeats the earned-line condition, so it follows exactly when that line was
            // printed.
            if (balanceBonusAmount == null || balanceBonusAmount != 0L
                || earnedBonusAmount != 0L
            ) {
                renderer.feedSmall()
            }
        }
        // Tracks whether subtotal, tax or change lines were printed so that one small feed closes
        // the block.
        var dividerNeeded = false
        // True when the receipt has only included taxes. Those taxes then print after the total
        // instead of inside the subtotal block.
        val singleSalePrice = receipt.hasIncludedTax && !receipt.hasAddedTax
        // Entered when taxes exist and are added or the format is Gulf, or when changeTotal is
        // positive. Example: a tip of 150 with no added tax prints the subtotal and tip lines but
        // no tax lines.
        if (receipt.taxWithAmount.isNotEmpty() && (receipt.hasAddedTax || receiptFormat.isGulfFormat())
            || receipt.changeTotal > 0
        ) {
            if (receipt.hasAddedTax || receiptFormat.isGulfFormat() || receipt.changeTotal > 0) {
                // Gulf formats show a taxable-subtotal label with totalBeforeTaxAmount; other
                // formats show a subtotal with finalAmountWithoutAddedTaxes.
                val sumLabel = if (receiptFormat.isGulfFormat()) {
                    printerResources.taxableSubtotalLabel()
                } else {
                    printerResources.subtotalLabel()
                }
                val finalAmount = if (receiptFormat.isGulfFormat()) {
                    receipt.totalBeforeTaxAmount
                } else {
                    receipt.finalAmountWithoutAddedTaxes
                }
                renderer.appendPair(
                    styleMetrics = Style.NORMAL_BOLD,
                    textStart = sumLabel.isolateText(),
                    textEnd = formatterParser.formatMoneyAmount(finalAmount).isolateNumber()
                )
                renderer.lineSpacingSmall()
                dividerNeeded = true
            }
            if (receipt.taxWithAmount.isNotEmpty() && (receipt.hasAddedTax || receiptFormat.isGulfFormat())) {
                dividerNeeded = printTaxBreakdown(renderer, dividerNeeded)
            }
            // The tip or change line appears only on the full receipt, not when a single payment
            // is selected.
            if (receipt.changeTotal > 0 && selectedPayment == null) {
                renderer.appendPair(
                    styleMetrics = Style.NORMAL,
                    textStart = printerResources.tipOrChangeLabel(),
                    textEnd = formatterParser.formatMoneyAmount(receipt.changeTotal).isolateNumber()
                )
                dividerNeeded = true
            }
            if (dividerNeeded) {
                renderer.feedSmall()
            }
        }
        // A selected payment shows finalAmount alone, while the full receipt adds changeTotal.
        // Example: finalAmount 1000 plus tips 150 prints 1150.
        val finalAmountMod = if (selectedPayment != null) {
            receipt.finalAmount
        } else {
            receipt.finalAmount + receipt.changeTotal
        }
        // Previews label the total as paid. Gulf receipts with any tax label it total with tax,
        // and all others use the plain total label.
        val amountLabel = if (isPreview) {
            printerResources.paidLabel()
        } else if (receiptFormat.isGulfFormat() && (receipt.hasIncludedTax || receipt.hasAddedTax)) {
            printerResources.totalWithTaxLabel()
        } else {
            printerResources.totalLabel()
        }
        renderer.appendPair(
            styleMetrics = Style.BIG_BOLD,
            textStart = amountLabel.isolateText(),
            textEnd = formatterParser.formatMoneyAmount(finalAmountMod).isolateText()
        )
        // Receipts with only included taxes print their breakdown after a large feed below the
        // total in these formats. The returned flag is not needed here.
        if (singleSalePrice
            && receiptFormat in listOf(
                STANDARD, EUROPEAN_UNION, DATE_ON_TOP
            )
        ) {
            renderer.feedLarge()
            printTaxBreakdown(renderer, false)
        }
        // Previews omit the whole payment section. Cancelled receipts replace it with one inverted
        // label.
        if (isPreview.not()) {
            if (isCancelled) {
                renderer.appendLine(
                    styleMetrics = Style.BIG_BOLD_INVERTED,
                    text = printerResources.cancelledLabel(),
                    alignment = Alignment.CENTER
                )
                renderer.feedSmall()
            } else {
                (selectedPayment?.let { listOf(it) } ?: receipt.payments).forEach { payment ->
                    renderer.feedLarge()
                    // paymentAmount is amount plus change, and realPaymentAmount adds the tip.
                    // tipAmount holds payment.totalAmount, and paymentTipAmount is totalAmount
                    // plus tip. Example: amount 1000, change 0, tip 100, totalAmount 1000 give
                    // 1000, 1100, 1000 and 1100.
                    val paymentAmount = payment.amount + payment.changeAmount
                    val realPaymentAmount = payment.amount + payment.tipAmount + payment.changeAmount
                    val tipAmount = payment.totalAmount
                    val paymentTipAmount = payment.totalAmount + payment.tipAmount
                    // A readable name from the payment type wins; otherwise printerResources
                    // supplies a label for the method.
                    val paymentMethod = payment.paymentType.readableName
                        ?: printerResources.paymentMethodLabel(payment.paymentType.method)
                    // For non-refunds, receipts with several payments print paymentTipAmount when
                    // it is positive. Otherwise a selected payment prints its totalAmount, and the
                    // count always looks at all receipt payments.
                    if (receipt !is Receipt.Refund) {
                        if (receipt.payments.count() > 1 && paymentTipAmount > 0) {
                            renderer.appendPair(
                                Style.NORMAL,
                                printerResources.paidLabel(),
                                printerResources.numberIsolate(formatterParser.formatMoneyAmount(paymentTipAmount))
                            )
                        } else if (selectedPayment != null) {
                            renderer.appendPair(
                                Style.NORMAL,
                                printerResources.paidLabel(),
                                printerResources.numberIsolate(formatterParser.formatMoneyAmount(tipAmount))
                            )
                        }
                    }

                    // Cash-method payments print a fee line when the fee is non-zero, including
                    // negative fees through abs. Then they print the method and amount, and a
                    // change line when change is positive.
                    if (payment.paymentType.method == PaymentType.Method.Cash) {
                        if (abs(payment.feeAmount) > 0L) {
                            renderer.appendPair(
                                Style.NORMAL,
                                printerResources.feeLabel(),
                                printerResources.numberIsolate(formatterParser.formatMoneyAmount(payment.feeAmount, true))
                            )
                        }
                        renderer.appendPair(
                            styleMetrics = Style.NORMAL,
                            textStart = paymentMethod.isolateText(),
                            textEnd = formatterParser.formatMoneyAmount(paymentAmount).isolateText()
                        )
                        if (payment.changeAmount > 0) {
                            renderer.appendPair(
                                styleMetrics = Style.NORMAL,
                                textStart = printerResources.changeLabel().isolateText(),
                                textEnd = printerResources.numberIsolate(formatterParser.formatMoneyAmount(payment.changeAmount))
                            )
                        }
                    } else {
                        // The tip line appears only on per-payment slips with a positive tip.
                        if (payment.tipAmount > 0 && selectedPayment != null) {
                            renderer.appendPair(
                                Style.NORMAL,
                                printerResources.tipOrChangeLabel(),
                                printerResources.numberIsolate(formatterParser.formatMoneyAmount(payment.tipAmount))
                            )
                        }
                        val terminalData = payment.terminal
                        // Terminal data without transaction data gives detailed card lines.
                        // Transaction data gives generic rows, and no terminal gives just method
                        // and amount.
                        if (terminalData != null && terminalData.transactionData == null) {
                            // The card line amount is realPaymentAmount, so it includes the tip.
                            renderer.appendPair(
                                Style.NORMAL,
                                formatPaymentLine(payment.paymentType.method, terminalData),
                                printerResources.numberIsolate(formatterParser.formatMoneyAmount(realPaymentAmount))
                            )
                            if (terminalData.authCode != null) {
                                renderer.appendPair(
                                    styleMetrics = Style.NORMAL,
                                    textStart = paymentMethodTitle(payment.paymentType.method),
                                    textEnd = terminalData.authCode
                                )
                            }
                            if (hasText(terminalData.refNo)) {
                                renderer.appendPair(
                                    styleMetrics = Style.NORMAL,
                                    textStart = printerResources.referenceNumberLabel(),
                                    textEnd = terminalData.refNo
                                )
                            }
                            val emvAid = terminalData.emvAid
                            if (!emvAid.isNullOrEmpty()) {
                                renderer.appendPair(
                                    Style.NORMAL,
                                    printerResources.emvAidLabel(),
                                    emvAid
                                )
                            }
                            val emvTvr = terminalData.emvTVR
                            if (!emvTvr.isNullOrEmpty()) {
                                renderer.appendPair(
                                    Style.NORMAL,
                                    printerResources.emvTvrLabel(),
                                    emvTvr
                                )
                            }
                            val emvTsi = terminalData.emvTSI
                            if (!emvTsi.isNullOrEmpty()) {
                                renderer.appendPair(
                                    Style.NORMAL,
                                    printerResources.emvTsiLabel(),
                                    emvTsi
                                )
                            }
                            // The nullable flag hides the line when null; the if below smart-casts
                            // it to Boolean.
                            if (terminalData.signaturePresent != null) {
                                renderer.appendPair(
                                    styleMetrics = Style.NORMAL,
                                    textStart = printerResources.signatureLabel(),
                                    textEnd = if (terminalData.signaturePresent) {
                                        printerResources.signatureYes()
                                    } else {
                                        printerResources.signatureNo()
                                    }
                                )
                            }
                        } else if (terminalData?.transactionData != null) {
                            // Only TransactionRow entries are kept and hidden rows are skipped. A
                            // TEXT row without value or a MONEY row without money makes error
                            // throw IllegalStateException, which stops the rest of the body from
                            // rendering.
                            terminalData.transactionData?.filterIsInstance<TransactionRow>()?.filterNot { it.hidden }?.forEach { row ->
                                val valueRow = when (row.type) {
                                    PaymentDataRowType.TEXT ->
                                        row.value ?: error("Empty value for text type")

                                    PaymentDataRowType.MONEY ->
                                        formatterParser.formatMoneyAmount(
                                            row.money ?: error("Empty money value for money type")
                                        )
                                }
                                renderer.appendPair(
                                    Style.NORMAL,
                                    printerResources.rowLabel(row.key, row.name),
                                    valueRow
                                )
                            }
                        } else {
                            renderer.appendPair(
                                Style.NORMAL,
                                paymentMethod,
                                printerResources.numberIsolate(formatterParser.formatMoneyAmount(paymentAmount))
                            )
                        }
                    }
                }
            }
        }
        // Spanish, Japanese and German receipts with only included taxes print their breakdown
        // after the payment section.
        if (singleSalePrice
            && receiptFormat in listOf(
                JAPANESE, GERMAN, SPANISH
            )
        ) {
            renderer.feedSmall()
            printTaxBreakdown(renderer, isDividerNeeded = false)
        }
        // A declined card prints its details with the approved amount, then the decline reason in
        // inverted style.
        if (declineInfo != null) {
            renderer.appendPair(
                Style.NORMAL,
                "${declineInfo.cardType} ${declineInfo.cardLastDigit} (${declineInfo.entryMethod})",
                printerResources.numberIsolate(formatterParser.formatMoneyAmount(declineInfo.approvedAmount))
            )
            renderer.appendPair(Style.NORMAL_INVERTED, printerResources.declineLabel(), declineInfo.reason)
        }
        renderer.lineSpacingLarge()
        // The reduced-rate footnote shows the rate of that tax and appears only when the receipt
        // carries one.
        receipt.reducedRateForJapanTax?.let { reducedRateForJapanTax ->
            renderer.appendLine(
                styleMetrics = Style.NORMAL,
                text = printerResources.taxTotalLabel(formatterParser.formatTaxPercentage(reducedRateForJapanTax.threshold)),
                alignment = Alignment.CENTER
            )
            renderer.lineSpacingSmall()
        }
        // In right-to-left layouts the footer is isolated; otherwise it prints as entered.
        if (outlet.receiptFooter.isNotBlank()) {
            if (printerResources.isRtl()) {
                renderer.appendLine(
                    styleMetrics = Style.NORMAL,
                    text = outlet.receiptFooter.isolateText(),
                    alignment = Alignment.CENTER
                )
            } else {
                renderer.appendLine(
                    styleMetrics = Style.NORMAL,
                    text = outlet.receiptFooter,
                    alignment = Alignment.CENTER
                )
            }
            renderer.lineSpacingSmall()
        }
        // At most one QR code prints, and only on non-preview graphics output. The Saudi code
        // takes priority when the outlet has a VAT number, then the Spanish server code when
        // integrated and present, then the outlet's enabled code.
        val isSpanishIntegrated = fiscalIntegration.isSpainIntegrated
        val vfToSpanishVerifactuQrCode = receipt.serverGeneratedQrCode
        if (!isPreview && renderer is GraphicsRendererUnited) {
            when {
                receiptFormat == SAUDI_ARABIA
                    && hasText(outlet.vatNumber) -> {
                    printSaQrCode(renderer, paperWidth)
                }

                isSpanishIntegrated && hasText(vfToSpanishVerifactuQrCode) -> {
                    printQrFromText(renderer, paperWidth, vfToSpanishVerifactuQrCode.orEmpty())
                }

                outlet.receiptQrCode.isEnabled -> {
                    printReceiptQrCode(renderer, paperWidth)
                }
            }
        }
        // The bottom layout prints the date at the start and "#number" at the end, or an empty end
        // when there is no number. Right-to-left layouts isolate the date.
        if (rearrangeOrder.not()) {
            val receiptNumberText = receipt.receiptNumber?.let { "#$it" } ?: ""
            if (printerResources.isRtl()) {
                renderer.appendPair(
                    styleMetrics = Style.NORMAL,
                    textStart = date.isolateText(),
                    textEnd = receiptNumberText
                )
            } else {
                renderer.appendPair(
                    styleMetrics = Style.NORMAL,
                    textStart = date,
                    textEnd = receiptNumberText
                )
            }
        }
    }

    /**
     * The paper width comes from the graphics settings. An optional logo is rendered at that width
     * with the line width, followed by 20 empty rows. Then a direction-aware renderer draws the
     * body.
     */
    override fun renderGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, params: Map<*, *>?) {
        val receiptSettings = deviceGraphics.printer.graphicsSettings
        val paperWidth = PrinterSettings.Driver.Receipt.PrintWidth.fromWidth(receiptSettings.paperWidth).first
        logoUrl?.let { logoUrl ->
            try {
                val image = imageProcessor.renderTextImage(
                    logoUrl,
                    paperWidth,
                    receiptSettings.lineWidth,
                    1
                )
                deviceGraphics.printBitmap(image, PrinterGraphics.IDeviceGraphics.Alignment.CENTER, false)
                deviceGraphics.addEmptyRows(20)
            } catch (e: Exception) {
                // A failed logo is logged wrapped in IllegalStateException, and the receipt still
                // prints without it.
                Logger2.instance.error(exception = IllegalStateException("Cannot print logo", e))
            }
        }
        val graphicsRenderer = rendererFactory.createGraphicsRenderer(deviceGraphics, printerResources.isRtl())
        val renderer = GraphicsRendererUnited(graphicsRenderer)
        printReceiptBody(renderer, paperWidth)
    }

    /**
     * Text-only output has no logo step, and the renderer is not a GraphicsRendererUnited, so no
     * QR code prints either.
     */
    override fun renderAlphaNumeric(deviceAlphaNumeric: PrinterDevice.PrintOptions, params: Map<*, *>?) {
        val renderer = PrinterRendererUnited.AlphaNumericRendererUnited(
            rendererAlphaNumeric = rendererFactory.createRenderer(deviceAlphaNumeric)
        )
        printReceiptBody(
            renderer,
            PrinterSettings.Driver.Receipt.PrintWidth.fromWidth(deviceAlphaNumeric.printer.alphaNumericSettings.paperWidth).first
        )
    }

    /**
     * This callback and the start and stop callbacks need no work for this task.
     */
    override fun onDeviceAttached(device: Printer.Device, params: Map<*, *>?) {
    }

    /**
     * Detachable devices are detached after printing only when a card slip is expected. The
     * isAttached check keeps an already detached device from being detached again.
     */
    override fun releaseDevice(device: Printer.Device, params: Map<*, *>?) {
        if (shouldPrintCardSlip && device is Printer.Detachable) {
            if (device.isAttached()) device.detach()
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Item snapshot for printing. The title line shows amountWithoutAddedTaxesBonusAndDiscounts,
     * the quantity line shows salePrice, and reducedRateForJapan adds the ※ mark.
     */
    data class PrintReceiptItem(
        val productId: Long,
        val quantity: Long,
        val isWeightItem: Boolean,
        val amountWithoutAddedTaxesBonusAndDiscounts: Long,
        val salePrice: Long,
        val modifierOptionsWithAmount: Map<ModifierOption, Long>,
        val comment: String,
        val variation: ReceiptItemBase.AppliedVariationSnapshot?,
        val name: String,
        val appliedTaxIds: Set<Long>,
        val appliedDiscountsIds: Set<Long>,
        val appliedModifiersOptionsIds: Set<Long>,
        val reducedRateForJapan: Boolean
    )

    /**
     * Receipt data in two shapes, sale (Common) and Refund, where a refund also carries its
     * original receipt. Derived totals are lazy and computed once per instance from payments and
     * taxWithAmount.
     */
    sealed class Receipt {
        abstract val orderNumber: String?
        abstract val date: Long
        abstract val receiptNumber: String?
        abstract val diningOptionName: String?
        abstract val comment: String?
        abstract val items: List<PrintReceiptItem>
        abstract val discountsWithAmount: Map<Discount, Long>
        /**
         * Tax amount per tax. Print order comes from taxComparator, not from map order.
         */
        abstract val taxWithAmount: Map<Tax, Long>
        /**
         * Read only by the Japanese breakdown as the amount each tax applies to.
         */
        abstract val taxWithTaxableAmount: Map<Tax, Long>
        /**
         * Read by the Spanish and German breakdown. A tax absent here prints on a single line.
         */
        abstract val taxWithTaxBaseAmount: Map<Tax, Long>
        abstract val redeemedBonusAmount: Long
        abstract val earnedBonusAmount: Long
        /**
         * Null means no balance is known, which changes which bonus lines print.
         */
        abstract val balanceBonusAmount: Long?
        abstract val hasIncludedTax: Boolean
        abstract val hasAddedTax: Boolean
        abstract val finalAmountWithoutAddedTaxes: Long
        abstract val finalAmount: Long
        abstract val payments: List<Payment2>
        /**
         * When non-null, its rate is printed in the footnote that explains the ※ mark.
         */
        abstract val reducedRateForJapanTax: Tax?
        abstract val totalBeforeTaxAmount: Long
        abstract val cashRegisterName: String?
        abstract val serverGeneratedQrCode: String?
        val cardPaymentsTotal by lazy {
            // Sums amount plus change over Cash-method payments. Example: Cash 500 and another
            // method 300 give 500 here and 300 in the next total.
            payments
                .filter { it.paymentType.method == PaymentType.Method.Cash }
                .sumOf { it.amount + it.changeAmount }
        }
        val nonCardPaymentsTotal by lazy {
            // Same sum over every payment whose method is not Cash, so the two totals together
            // cover all payments.
            payments
                .filter { it.paymentType.method != PaymentType.Method.Cash }
                .sumOf { it.amount + it.changeAmount }
        }
        /**
         * Sums tipAmount over all payments; it is added to the printed total on full receipts.
         */
        val changeTotal by lazy { payments.sumOf { it.tipAmount } }
        val defaultTaxTotal by lazy {
            // Sums only taxes whose taxType is DEFAULT and feeds the Saudi QR tax amount.
            taxWithAmount
                .filterKeys { it.taxType == Tax.TaxType.DEFAULT }
                .values
                .sum()
        }

        /**
         * Sale receipt carrying only the shared fields.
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
            override val payments: List<Payment2>,
            override val reducedRateForJapanTax: Tax?,
            override val totalBeforeTaxAmount: Long,
            override val cashRegisterName: String?,
            override val serverGeneratedQrCode: String?
        ) : Receipt()

        /**
         * Refund receipt. It prints a refund title, skips the order line, and in the Saudi format
         * shows the original receipt details.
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
            override val payments: List<Payment2>,
            override val reducedRateForJapanTax: Tax?,
            override val totalBeforeTaxAmount: Long,
            override val cashRegisterName: String?,
            val originalReceiptInfo: OriginalReceiptInfo,
            override val serverGeneratedQrCode: String?
        ) : Receipt() {

            // The date is optional, and a Saudi refund without it prints only the original number.
            data class OriginalReceiptInfo(val receiptNumber: String, val receiptDate: Long?)
        }
    }

    /**
     * Data for a declined card attempt, printed as a card line with the approved amount and an
     * inverted reason line.
     */
    data class DeclineReceiptInfo(
        val reason: String,
        val cardType: String,
        val cardLastDigit: String,
        val entryMethod: String,
        val approvedAmount: Long
    )
}
