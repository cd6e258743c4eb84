/*
 * Converts a modifier option between the domain model and a requery-persisted entity that links to
 * its owning modifier through a many-to-one relation. Filling the entity needs the owner passed
 * in, while converting back copies the owner's id and priority into the option.
 */
package com.valsalia.data.entity

import com.valsalia.domain.ModifierOption
import io.requery.ManyToOne
import io.requery.Persistable

interface ModifierOptionRequery : Persistable {
    val id: Long
    @get:ManyToOne
    var modifierOwner: ModifierRequery
    var name: String
    var price: Long
    var priority: Long
    var permanentId: Long
}

/**
 * The owning modifier entity passes itself here while it builds its option list.
 */
internal fun ModifierOptionRequeryEntity.fillFromDomain(
    modifierOption: ModifierOption,
    modifierOwner: ModifierRequery
) {
    this.modifierOwner = modifierOwner
    setId(modifierOption.id)
    this.name = modifierOption.name
    this.price = modifierOption.price
    this.priority = modifierOption.priority
    this.permanentId = modifierOption.permanentId
}

internal fun ModifierOptionRequery.toDomain() =
    ModifierOption(
        id = this.id,
        permanentId = this.permanentId,
        name = this.name,
        price = this.price,
        priority = this.priority,
        modifierId = this.modifierOwner.id,
        modifierPriority = this.modifierOwner.priority
    )
