package app.providers

import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.sale.ItemsAmount

/**
 * Fields do not pair by name: permanentId takes rate, value takes threshold, applyForAllNewWares
 * takes reverseCharge, customTaxExemptionReason takes code.
 */
fun Tax.toReceiptTaxModel(itemAmount: ItemsAmount): ReceiptTaxModel {
    return ReceiptTaxModel(
        id = this.id,
        permanentId = this.rate,
        value = this.threshold,
        type = this.type,
        name = this.name,
        applyForAllNewWares = this.reverseCharge,
        itemsAmount = itemAmount,
        taxType = this.taxType,
        taxCategory = this.category,
        taxExemptionReason = this.exemptionReason,
        customTaxExemptionReason = this.code,
    )
}
