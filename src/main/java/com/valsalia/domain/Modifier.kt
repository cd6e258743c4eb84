/*
 * Holds a named, prioritised modifier with its options keyed by Long.
 */
package com.valsalia.domain

data class Modifier(
    val id: Long,
    val permanentId: Long,
    val name: String,
    val priority: Long,
    val mapModifierOptions: Map<Long, ModifierOption>
)
