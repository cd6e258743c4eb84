package com.valsalia.presentantion.core

/**
 * Marks as selected exactly the entries whose entity matches [predicate]; every other entry is
 * deselected. Order and entities stay as they are.
 */
fun <T> List<SelectableEntity<T>>.selectWhere(predicate: (T) -> Boolean): List<SelectableEntity<T>> =
    map { it.copy(isSelected = predicate(it.entity)) }
