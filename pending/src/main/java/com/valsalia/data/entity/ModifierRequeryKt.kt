package com.valsalia.data.entity

import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption

fun ModifierRequeryEntity.fillFromDomain(modifier: Modifier) {
    setId(modifier.id)
    permanentId = modifier.permanentId
    name = modifier.name
    priority = modifier.priority
    // Clearing first makes the list a replacement, so options missing from the domain modifier
    // disappear from the entity.
    listModifierOptions.clear()
    listModifierOptions.addAll(modifier.mapModifierOptions.values.map { option: ModifierOption ->
        val e = ModifierOptionRequeryEntity()
        e.fillFromDomain(option, this)
        e
    })
}


fun ModifierRequery.toDomain(): Modifier {
    return Modifier(
        this.id, this.permanentId, this.name, this.priority,
        listModifierOptions.map { it.toDomain() }.associateBy { it.id }
    )
}
