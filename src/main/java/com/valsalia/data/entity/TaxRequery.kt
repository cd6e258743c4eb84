package com.valsalia.data.entity

import com.valsalia.domain.Tax
import io.requery.Persistable

interface TaxRequery : Persistable {
    val id: Long
    var permanentId: Long
    var type: String
    var name: String
    var value: Long
    var reducedRateForJapan: Boolean
    var applyForAllNewWares: Boolean
    var taxType: String
    var taxCategory: String?
    var taxExemptionReason: String?
    var customTaxExemptionReason: String?
}

fun TaxRequeryEntity.fillFromDomain(tax: Tax) {
    setId(tax.id)
    permanentId = tax.rate
    name = tax.name
    value = tax.threshold
    type = tax.type.name
    reducedRateForJapan = tax.enabled
    applyForAllNewWares = tax.reverseCharge
    taxType = tax.taxType.name
    taxCategory = tax.category?.name
    taxExemptionReason = tax.exemptionReason?.serverName
    customTaxExemptionReason = tax.code
}

/**
 * valueOf throws IllegalArgumentException when a stored type or taxType string matches no
 * constant; a null category or exemption reason stays null.
 */
fun TaxRequery.toDomain() =
    Tax(
        id = id,
        rate = permanentId,
        name = name,
        threshold = value,
        type = Tax.Type.valueOf(type),
        enabled = reducedRateForJapan,
        reverseCharge = applyForAllNewWares,
        taxType = Tax.TaxType.valueOf(taxType),
        category = taxCategory?.let { Tax.TaxCategory.valueOf(it) },
        exemptionReason = taxExemptionReason?.let { Tax.TaxExemptionReason.findByServerName(it) },
        code = customTaxExemptionReason
    )
