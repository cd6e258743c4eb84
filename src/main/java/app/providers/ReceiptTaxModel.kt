/*
 * Holds one tax as shown on a receipt together with the items amount it applies to. Equality and
 * copying cover every field.
 */
package app.providers

import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.sale.ItemsAmount

data class ReceiptTaxModel(
    val id: Long,
    val permanentId: Long,
    val name: String,
    val value: Long,
    val type: Tax.Type,
    val itemsAmount: ItemsAmount,
    val applyForAllNewWares: Boolean,
    val taxType: Tax.TaxType,
    val taxCategory: Tax.TaxCategory?,
    val taxExemptionReason: Tax.TaxExemptionReason?,
    val customTaxExemptionReason: String?,
)
