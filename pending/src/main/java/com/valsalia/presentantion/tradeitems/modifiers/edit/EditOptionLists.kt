/*
 * List transforms that keep each option's name error in step with edits. Each finds an option by
 * id, changes a copy of the list and returns it. When the id is absent it returns the same list.
 * renameOption and validateOption match names ignoring case, while markDuplicateNames groups the
 * whole list by normalized name.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import app.text.style.TextNormalizer
import com.valsalia.domain.hasText
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import intl.CollationProvider
import java.util.UUID

/**
 * Renaming clears the option's own error. If the option had been a duplicate and only one option
 * still has the old name, that option's error is cleared as well. Example: "Salt" and "salt" are
 * both DUPLICATE; renaming the second to "Pepper" leaves one "Salt", so its error is cleared.
 */
fun List<EditOption>.renameOption(id: UUID, name: String): List<EditOption> {
    val index = indexOfOption(id) ?: return this
    val old = this[index]
    val result = toMutableList()
    result[index] = old.copy(name = name, nameError = null)
    if (old.nameError == NameError.DUPLICATE) {
        val duplicates = result.findByName(old.name)
        if (duplicates.size == 1) {
            val indexed = duplicates.first()
            result[indexed.index] = indexed.value.copy(nameError = null)
        }
    }
    return result
}

private fun List<EditOption>.findByName(name: String): List<IndexedValue<EditOption>> {
    val result = mutableListOf<IndexedValue<EditOption>>()
    for (i in indices) {
        // Matching ignores case, and each match keeps its position so callers can write back by
        // index.
        if (this[i].name.equals(name, true)) {
            result.add(IndexedValue(i, this[i]))
        }
    }
    return result
}

fun List<EditOption>.markDuplicateNames(): List<EditOption> {
    // Options are grouped by normalized name; a non-blank name shared by several options is a duplicate
    val byName = mutableMapOf<String, MutableList<IndexedValue<EditOption>>>()
    forEachIndexed { index, option ->
        byName.getOrPut(TextNormalizer.normalize(option.name, CollationProvider.current())) { mutableListOf() }
            .add(IndexedValue(index, option))
    }
    // A name that normalizes to no text is never flagged as a duplicate and only gets
    // validateName. Sorting by index restores the order that grouping lost.
    val map = byName.flatMap { (name, indexed) ->
        if (name.hasText() && indexed.size > 1) {
            indexed.map { IndexedValue(it.index, it.value.copy(nameError = NameError.DUPLICATE)) }
        } else {
            indexed.map { IndexedValue(it.index, it.value.validateName()) }
        }
    }
        .sortedBy { it.index }
        .map { it.value }
    return map
}

fun List<EditOption>.validateOption(id: UUID): List<EditOption> {
    val index = indexOfOption(id) ?: return this
    val option = this[index].validateName()
    val result = toMutableList().also {
        it[index] = option
    }
    if (option.nameError == null) {
        val duplicates = result.findByName(option.name)
        // When several options share the name, every match is marked DUPLICATE, including the
        // option just validated.
        if (duplicates.size > 1) {
            duplicates.forEach {
                result[it.index] = it.value.copy(nameError = NameError.DUPLICATE)
            }
        }
    }
    return result
}

private fun List<EditOption>.indexOfOption(id: UUID): Int? {
    // indexOfFirst gives -1 when nothing matches, and that becomes null here.
    return indexOfFirst { it.id == id }.takeIf { it >= 0 }
}
