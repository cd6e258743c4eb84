package app.providers

import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.sale.TaxUsageInfo

/**
 * Fields do not pair by name: permanentId takes rate, value takes threshold, type takes inclusion,
 * applyForAllNewWares takes isReverseCharge, customTaxExemptionReason takes code.
 */
fun Tax.toReceiptTaxModel(itemAmount: TaxUsageInfo): ReceiptTaxModel {
    return ReceiptTaxModel(
        id = this.id,
        permanentId = this.rate,
        value = this.threshold,
        type = this.inclusion,
        name = this.name,
        applyForAllNewWares = this.isReverseCharge,
        itemsAmount = itemAmount,
        taxType = this.taxType,
        taxCategory = this.category,
        taxExemptionReason = this.exemptionReason,
        customTaxExemptionReason = this.code,
    )
}
