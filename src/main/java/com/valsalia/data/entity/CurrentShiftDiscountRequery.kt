/*
 * Per-discount totals for the current shift, keyed by discountId.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface CurrentShiftDiscountRequery: Persistable{
    val discountId: Long

    var name: String
    var amount: Long
    var value: Long
}
