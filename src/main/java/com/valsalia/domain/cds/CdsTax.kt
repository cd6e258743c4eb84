/*
 * Carries one CDS tax entry as amount, value, name, taxId and Tax.Type, with toString listing each
 * field.
 */
package com.valsalia.domain.cds

import com.valsalia.domain.Tax

data class CdsTax(
    val amount: Long,
    val value: Long,
    val name: String,
    val taxId: Long,
    val type: Tax.Type,
) {
    override fun toString(): String =
        "CDSTax(amount=$amount, value=$value, name=$name, taxId=$taxId, type=$type)"
}
