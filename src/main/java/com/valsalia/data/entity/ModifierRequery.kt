/*
 * Converts a modifier and its options between the domain model and a requery entity holding a
 * one-to-many option list. The domain keeps options in a map keyed by option id and the entity
 * keeps them in a list, so each direction rebuilds the other collection from scratch.
 */
package com.valsalia.data.entity

import com.valsalia.domain.Modifier
import io.requery.OneToMany
import io.requery.Persistable

interface ModifierRequery : Persistable {
    val id: Long
    var name: String
    var priority: Long
    var permanentId: Long
    @get:OneToMany
    val listModifierOptions: MutableList<ModifierOptionRequery>
}

internal fun ModifierRequeryEntity.fillFromDomain(modifier: Modifier) {
    setId(modifier.id)
    this.permanentId = modifier.permanentId
    this.name = modifier.name
    this.priority = modifier.priority
    // Clearing first keeps options from an earlier fill out of the list.
    this.listModifierOptions.clear()
    this.listModifierOptions.addAll(
        modifier.mapModifierOptions.values.map {
            ModifierOptionRequeryEntity().apply { fillFromDomain(it, this@fillFromDomain) }
        }
    )
}

internal fun ModifierRequery.toDomain() =
    Modifier(
        id = this.id,
        permanentId = this.permanentId,
        name = this.name,
        priority = this.priority,
        mapModifierOptions = this.listModifierOptions.map {
            it.toDomain()
        }.associateBy {
            it.id
        }
    )
