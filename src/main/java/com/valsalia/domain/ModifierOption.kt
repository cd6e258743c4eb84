/*
 * Holds one priced option that also carries its parent modifier's id and priority.
 */
package com.valsalia.domain

data class ModifierOption(
    val id: Long,
    val permanentId: Long,
    val name: String,
    val price: Long,
    val priority: Long,
    val modifierId: Long,
    val modifierPriority: Long
)
