/*
 * Immutable value pairing an option's id and name with its price, held as a Long.
 */
package com.valsalia.domain.cds

data class CDSModifierOption(
    val id: Long,
    val name: String,
    val price: Long
)
