package com.torlatro.android.entities

/**
 * A tax code the merchant may use; defaultTaxCode names one by its code.
 */
internal interface TaxCode {
    val code: String
}
