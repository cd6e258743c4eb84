/*
 * Turns domain values into display strings: dining options, discounts, modifier options, Spain ID
 * types, tax categories, exemption reasons, tax types, tax rates and variation prices. Fixed
 * labels come from StringProvider.getString2 with an ResourceIds2 key. Amounts and percentages go
 * through FormatterParser. The methods share no state besides these two injected collaborators and
 * can be called in any order. taxLabel also reads the default Locale to choose where Unicode
 * direction marks go.
 */
package domain

import app.providers.VariationViewModel
import app.resources.ResourceIds2
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.SpainIdType
import com.valsalia.domain.Tax
import com.valsalia.domain.isRightToLeft
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.StringProvider
import java.util.Locale

class LabelFormatter(private val formatterParser: FormatterParser, private val resources: StringProvider) {

    /**
     * A non-blank name always wins. Only a blank name on a non-OTHER type falls back to the
     * resource label. An OTHER option with a blank name returns that blank name.
     */
    fun diningOptionLabel(option: DiningOption) = when {
        option.type != DiningOption.Type.OTHER && option.name.isBlank() -> when (option.type) {
            DiningOption.Type.EAT_IN -> resources.getString2(ResourceIds2.diningOptionEatIn)
            DiningOption.Type.TAKEOUT -> resources.getString2(ResourceIds2.diningOptionTakeout)
            DiningOption.Type.DELIVERY -> resources.getString2(ResourceIds2.diningOptionDelivery)
            DiningOption.Type.OTHER -> ""
        }

        else -> option.name
    }

    /**
     * Percent values use formatDiscountPercentage(value, true, false), while amounts use
     * formatMoneyAmount with both flags false.
     */
    fun discountValue(discount: Discount) = when (discount.calculationType) {
        Discount.CalculationType.PERCENT -> formatterParser.formatDiscountPercentage(discount.value, true, false)
        Discount.CalculationType.AMOUNT -> formatterParser.formatMoneyAmount(discount.value, false, false)
    }

    /**
     * OPENED discounts show a placeholder instead of a value: an en dash followed by Σ for an
     * amount, or an en dash followed by % for a percent. FIXED discounts show their formatted
     * value.
     */
    fun discountLabel(discount: Discount) = when (discount.type) {
        Discount.Type.OPENED -> when (discount.calculationType) {
            Discount.CalculationType.AMOUNT -> "\u2013, \u03a3"
            Discount.CalculationType.PERCENT -> "\u2013, %"
        }

        Discount.Type.FIXED -> discountValue(discount)
    }

    /**
     * The price is formatted as money with the first flag true, unlike discount amounts and
     * variation prices, which pass false.
     */
    fun optionAmountText(option: ModifierOption) = formatterParser.formatMoneyAmount(option.price, true, false)
    /**
     * Each SpainIdType maps to its own resource string.
     */
    fun spainIdTypeLabel(spainIdType: SpainIdType) = when (spainIdType) {
        SpainIdType.TIN -> resources.getString2(ResourceIds2.spainIdTypeTin)
        SpainIdType.EU_VAT_NUMBER -> resources.getString2(ResourceIds2.spainIdTypeEuVatNumber)
        SpainIdType.PASSPORT -> resources.getString2(ResourceIds2.spainIdTypePassport)
        SpainIdType.RESIDENCE_ID -> resources.getString2(ResourceIds2.spainIdTypeResidenceId)
        SpainIdType.RESIDENCE_CERTIFICATE -> resources.getString2(ResourceIds2.spainIdTypeResidenceCertificate)
        SpainIdType.ID -> resources.getString2(ResourceIds2.spainIdTypeId)
    }

    /**
     * Example with threshold formatted as "10%" and name "VAT" in a left-to-right locale: the
     * result is RLM + "10%" + " ," + LRM + "VAT".
     */
    fun taxLabel(tax: Tax): String {
        val threshold = formatterParser.formatTaxPercentage(tax.threshold)
        val name = tax.name

        // direction marks keep the rate and the name in order for both text directions
        val finalThreshold = if (Locale.getDefault().isRightToLeft()) {
            // In a right-to-left locale, the marks swap: LRM goes before the rate and RLM goes
            // before the name.
            LEFT_TO_RIGHT_MARK + threshold + " ,$RIGHT_TO_LEFT_MARK" + name
        } else {
            RIGHT_TO_LEFT_MARK + threshold + " ,$LEFT_TO_RIGHT_MARK" + name
        }
        return finalThreshold
    }

    fun taxCategoryLabel(taxCategory: Tax.TaxCategory) = when (taxCategory) {
        Tax.TaxCategory.ZERO_RATED_GOODS -> resources.getString2(ResourceIds2.taxCategoryZeroRatedGoods)
        Tax.TaxCategory.EXEMPT_FROM_TAX -> resources.getString2(ResourceIds2.taxCategoryExemptFromTax)
        Tax.TaxCategory.NOT_SUBJECT_TO_VAT -> resources.getString2(ResourceIds2.taxCategoryNotSubjectToVat)
    }

    /**
     * Every reason except VATEX_SA_OOS has its own resource string.
     */
    fun taxExemptionLabel(taxExemptionReason: Tax.TaxExemptionReason) = when (taxExemptionReason) {
        Tax.TaxExemptionReason.VATEX_SA_29 -> resources.getString2(ResourceIds2.taxExemptionVatexSa29)
        Tax.TaxExemptionReason.VATEX_SA_29_7 -> resources.getString2(ResourceIds2.taxExemptionVatexSa29_7)
        Tax.TaxExemptionReason.VATEX_SA_30 -> resources.getString2(ResourceIds2.taxExemptionVatexSa30)
        Tax.TaxExemptionReason.VATEX_SA_32 -> resources.getString2(ResourceIds2.taxExemptionVatexSa32)
        Tax.TaxExemptionReason.VATEX_SA_33 -> resources.getString2(ResourceIds2.taxExemptionVatexSa33)
        Tax.TaxExemptionReason.VATEX_SA_34_1 -> resources.getString2(ResourceIds2.taxExemptionVatexSa34_1)
        Tax.TaxExemptionReason.VATEX_SA_34_2 -> resources.getString2(ResourceIds2.taxExemptionVatexSa34_2)
        Tax.TaxExemptionReason.VATEX_SA_34_3 -> resources.getString2(ResourceIds2.taxExemptionVatexSa34_3)
        Tax.TaxExemptionReason.VATEX_SA_34_4 -> resources.getString2(ResourceIds2.taxExemptionVatexSa34_4)
        Tax.TaxExemptionReason.VATEX_SA_34_5 -> resources.getString2(ResourceIds2.taxExemptionVatexSa34_5)
        Tax.TaxExemptionReason.VATEX_SA_35 -> resources.getString2(ResourceIds2.taxExemptionVatexSa35)
        Tax.TaxExemptionReason.VATEX_SA_36 -> resources.getString2(ResourceIds2.taxExemptionVatexSa36)
        Tax.TaxExemptionReason.VATEX_SA_EDU -> resources.getString2(ResourceIds2.taxExemptionVatexSaEdu)
        Tax.TaxExemptionReason.VATEX_SA_HEA -> resources.getString2(ResourceIds2.taxExemptionVatexSaHea)
        Tax.TaxExemptionReason.VATEX_SA_MLTRY -> resources.getString2(ResourceIds2.taxExemptionVatexSaMltry)
        // VATEX_SA_OOS yields an empty label rather than a resource string.
        Tax.TaxExemptionReason.VATEX_SA_OOS -> ""
    }

    /**
     * Unlike taxLabel, this passes true as the second formatTaxPercentage argument.
     */
    fun taxRateText(tax: Tax) = formatterParser.formatTaxPercentage(tax.threshold, true)
    /**
     * U+200E is the left-to-right mark, and U+200F is the right-to-left mark.
     */
    companion object {
        private const val LEFT_TO_RIGHT_MARK = "\u200e"
        private const val RIGHT_TO_LEFT_MARK = "\u200f"
    }

    /**
     * The Long goes through formatTaxPercentage with the default second argument, the same call
     * taxLabel makes on a threshold.
     */
    fun formatAmount(length: Long): String = formatterParser.formatTaxPercentage(length)

    fun taxTypeLabel(taxType: Tax.TaxType) = when (taxType) {
        Tax.TaxType.DEFAULT -> resources.getString2(ResourceIds2.taxTypeDefault)
        Tax.TaxType.EXCISE -> resources.getString2(ResourceIds2.taxTypeExcise)
    }

    /**
     * The sale price is formatted as money with both flags false, matching discountValue for
     * amounts.
     */
    fun variationPriceText(variation: VariationViewModel) = formatterParser.formatMoneyAmount(variation.salePrice, false, false)

}
