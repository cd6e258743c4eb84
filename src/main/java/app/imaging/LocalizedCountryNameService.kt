package app.imaging

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.valsalia.R
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Discount
import com.valsalia.domain.PaymentType
import com.valsalia.domain.SpainIdType
import com.valsalia.domain.service.CountryNameResolver
import com.valsalia.domain.service.PrinterResources
import java.util.Locale

/**
 * The printing strings of one locale: labels from the app's resources in that locale, country
 * names from [countryNameProvider], and direction marks for right-to-left print languages.
 */
internal class LocalizedCountryNameService(
    private val locale: Locale,
    context: Context,
    private val countryNameProvider: CountryNameResolver,
) : PrinterResources {

    private val resources = context.createConfigurationContext(
        Configuration(context.resources.configuration).apply { setLocale(locale) }
    ).resources

    private val rtl = TextUtils.getLayoutDirectionFromLocale(locale) == android.view.View.LAYOUT_DIRECTION_RTL

    private fun text(id: Int): String = resources.getString(id)

    override fun addedTaxLabel(): String = text(R.string.print_added_tax_label)
    override fun balanceBonusLabel(): String = text(R.string.print_balance_bonus_label)
    override fun bigHeaderLabel(): String = text(R.string.print_big_header_label)
    override fun bonusLabel(): String = text(R.string.print_bonus_label)
    override fun cancelledLabel(): String = text(R.string.print_cancelled_label)
    override fun cardTerminalLabel(): String = text(R.string.print_card_terminal_label)
    override fun cashDepositsLabel(): String = text(R.string.print_cash_deposits_label)
    override fun cashDifferenceLabel(): String = text(R.string.print_cash_difference_label)
    override fun cashInLabel(): String = text(R.string.print_cash_in_label)
    override fun cashMovementsTitle(): String = text(R.string.print_cash_movements_title)
    override fun cashPaymentLabel(): String = text(R.string.print_cash_payment_label)
    override fun cashRegisterLabel(): String = text(R.string.print_cash_register_label)
    override fun cashRoundingLabel(): String = text(R.string.print_cash_rounding_label)
    override fun cashierLabel(): String = text(R.string.print_cashier_label)
    override fun changeLabel(): String = text(R.string.print_change_label)
    override fun closedByLabel(): String = text(R.string.print_closed_by_label)
    override fun customerLabel(): String = text(R.string.print_customer_label)
    override fun dateLabel(): String = text(R.string.print_date_label)
    override fun declineLabel(): String = text(R.string.print_decline_label)
    override fun defaultCashierName(): String = text(R.string.print_default_cashier_name)
    override fun defaultTitle(): String = text(R.string.print_default_title)
    override fun discountsLabel(): String = text(R.string.print_discounts_label)
    override fun emvAidLabel(): String = text(R.string.print_emv_aid_label)
    override fun emvTsiLabel(): String = text(R.string.print_emv_tsi_label)
    override fun emvTvrLabel(): String = text(R.string.print_emv_tvr_label)
    override fun endingCashLabel(): String = text(R.string.print_ending_cash_label)
    override fun feeLabel(): String = text(R.string.print_fee_label)
    override fun footerNote(): String = text(R.string.print_footer_note)
    override fun getVatNumber(): String = text(R.string.print_vat_number)
    override fun grossSalesLabel(): String = text(R.string.print_gross_sales_label)
    override fun includedInPriceLabel(): String = text(R.string.print_included_in_price_label)
    override fun includedTaxLabel(): String = text(R.string.print_included_tax_label)
    override fun japaneseAddedLabel(): String = text(R.string.print_japanese_added_label)
    override fun japaneseIncludedLabel(): String = text(R.string.print_japanese_included_label)
    override fun japaneseTaxLabel(): String = text(R.string.print_japanese_tax_label)
    override fun kitchenOnlyLabel(): String = text(R.string.print_kitchen_only_label)
    override fun netSalesLabel(): String = text(R.string.print_net_sales_label)
    override fun openedByLabel(): String = text(R.string.print_opened_by_label)
    override fun orderLabel(): String = text(R.string.print_order_label)
    override fun orderNumberLabel(): String = text(R.string.print_order_number_label)
    override fun originalDateLabel(): String = text(R.string.print_original_date_label)
    override fun originalReceiptNumberLabel(): String = text(R.string.print_original_receipt_number_label)
    override fun outletLabel(): String = text(R.string.print_outlet_label)
    override fun paidLabel(): String = text(R.string.print_paid_label)
    override fun posLinkLabel(): String = text(R.string.print_pos_link_label)
    override fun previewTitle(): String = text(R.string.print_preview_title)
    override fun receiptNumberLabel(): String = text(R.string.print_receipt_number_label)
    override fun redeemedBonusLabel(): String = text(R.string.print_redeemed_bonus_label)
    override fun referenceNumberLabel(): String = text(R.string.print_reference_number_label)
    override fun refundBonusLabel(): String = text(R.string.print_refund_bonus_label)
    override fun refundTitle(): String = text(R.string.print_refund_title)
    override fun refundsLabel(): String = text(R.string.print_refunds_label)
    override fun registerLabel(): String = text(R.string.print_register_label)
    override fun registerNoFormat(): String = text(R.string.print_register_no_format)
    override fun saleTitle(): String = text(R.string.print_sale_title)
    override fun saudiCustomerNote(): String = text(R.string.print_saudi_customer_note)
    override fun saudiNoNote(): String = text(R.string.print_saudi_no_note)
    override fun shiftTitle(): String = text(R.string.print_shift_title)
    override fun signatureLabel(): String = text(R.string.print_signature_label)
    override fun signatureNo(): String = text(R.string.print_signature_no)
    override fun signatureYes(): String = text(R.string.print_signature_yes)
    override fun startingCashLabel(): String = text(R.string.print_starting_cash_label)
    override fun subtotalLabel(): String = text(R.string.print_subtotal_label)
    override fun taxAmountLabel(): String = text(R.string.print_tax_amount_label)
    override fun taxLabel(): String = text(R.string.print_tax_label)
    override fun taxTotalLabel(): String = text(R.string.print_tax_total_label)
    override fun taxableSubtotalLabel(): String = text(R.string.print_taxable_subtotal_label)
    override fun taxesLabel(): String = text(R.string.print_taxes_label)
    override fun testItemName(): String = text(R.string.print_test_item_name)
    override fun testOrderName(): String = text(R.string.print_test_order_name)
    override fun testPrintTitle(): String = text(R.string.print_test_title)
    override fun tipOrChangeLabel(): String = text(R.string.print_tip_or_change_label)
    override fun tipsLabel(): String = text(R.string.print_tips_label)
    override fun tipsTotalLabel(): String = text(R.string.print_tips_total_label)
    override fun totalLabel(): String = text(R.string.print_total_label)
    override fun totalSalesLabel(): String = text(R.string.print_total_sales_label)
    override fun totalWithTaxLabel(): String = text(R.string.print_total_with_tax_label)
    override fun unknownCashierName(): String = text(R.string.print_unknown_cashier_name)
    override fun unknownName(): String = text(R.string.print_unknown_name)
    override fun voidsLabel(): String = text(R.string.print_voids_label)

    override fun isRtl(): Boolean = rtl

    // Wide (two-column) graphics layouts are used for right-to-left print languages.
    override fun isWideGraphics(): Boolean = rtl

    override fun countryName(countryCode: CountryCode): String =
        countryNameProvider.resolveCountryName(countryCode, locale)

    override fun customerNoteFor(withoutVatNumber: Boolean): String =
        text(if (withoutVatNumber) R.string.print_customer_note_simplified else R.string.print_customer_note_full)

    override fun discountLabel(discount: Discount): String = resolveDiscountName(discount)

    override fun localize(codeLabel: String): String? =
        resources.getString(R.string.print_code_discount_name, codeLabel)

    override fun formatCurrency(amount: String): String = numberIsolate(amount)

    override fun formatForPrinter(text: String): String = if (rtl) markRightToLeft(text) else text

    override fun idTypeLabel(idType: SpainIdType?): String = text(
        when (idType) {
            SpainIdType.TIN -> R.string.print_id_tin
            SpainIdType.EU_VAT_NUMBER -> R.string.print_id_eu_vat
            SpainIdType.PASSPORT -> R.string.print_id_passport
            SpainIdType.RESIDENCE_ID -> R.string.print_id_residence
            SpainIdType.RESIDENCE_CERTIFICATE -> R.string.print_id_residence_certificate
            SpainIdType.ID, null -> R.string.print_id_other
        }
    )

    // Isolates keep mixed-direction parts in place; left-to-right print languages need none.
    override fun ltrIsolate(text: String): String = if (rtl) "\u2066$text\u2069" else text

    override fun textIsolate(text: String): String = if (rtl) "\u2068$text\u2069" else text

    override fun rtlIsolate(text: String): String = if (rtl) "\u2067$text\u2069" else text

    override fun numberIsolate(text: String): String = ltrIsolate(text)

    override fun markLeftToRight(text: String): String = "\u200e$text"

    override fun markRightToLeft(text: String): String = "\u200f$text"

    override fun paymentMethodLabel(method: PaymentType.Method): String = paymentMethodName(method)

    override fun paymentMethodName(method: PaymentType.Method): String = when (method) {
        PaymentType.Method.Cash -> text(R.string.print_method_cash)
        PaymentType.Method.Cheque -> text(R.string.print_method_cheque)
        PaymentType.Method.Other -> text(R.string.print_method_other)
        else -> text(R.string.print_method_card)
    }

    // The key names the row when the payment system gives it no name.
    override fun rowLabel(key: String, name: String?): String = name ?: key

    override fun taxTotalLabel(rate: String): String = resources.getString(R.string.print_tax_total_rate, rate)
}
