/*
 * Describes a variant by id, name and index together with the id and name of its variation, all
 * printed by toString.
 */
package com.valsalia.domain.cds

data class CdsVariant(
    val id: Long,
    val name: String,
    val index: Int,
    val variationId: Long,
    val variationName: String,
) {
    override fun toString(): String =
        "CDSVariant(id=$id, name=$name, index=$index, variationId=$variationId, variationName=$variationName)"
}
