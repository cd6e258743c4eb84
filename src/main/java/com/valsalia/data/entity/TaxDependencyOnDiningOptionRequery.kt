/*
 * Stores which dining options, products and categories a tax depends on, keyed by its permanent
 * id, as list columns that become sets in the domain.
 */
package com.valsalia.data.entity

import com.valsalia.domain.TaxDependencyOnDiningOption
import io.requery.Persistable

interface TaxDependencyOnDiningOptionRequery : Persistable {
    val taxPermanentId: Long
    var diningOptionIds: ArrayList<Long>
    var productIds: ArrayList<Long>
    var categoriesIds: ArrayList<Long>
}

fun TaxDependencyOnDiningOptionRequeryEntity.fillFromDomain(value: TaxDependencyOnDiningOption) {
    setTaxPermanentId(value.taxPermanentId)
    diningOptionIds = ArrayList(value.diningOptionIds)
    productIds = ArrayList(value.productIds)
    categoriesIds = ArrayList(value.categoriesIds)
}

/**
 * Converting to sets drops duplicates: stored productIds [3, 3, 5] come back as {3, 5}.
 */
fun TaxDependencyOnDiningOptionRequery.toDomain() =
    TaxDependencyOnDiningOption(taxPermanentId, diningOptionIds.toSet(), productIds.toSet(), categoriesIds.toSet())
