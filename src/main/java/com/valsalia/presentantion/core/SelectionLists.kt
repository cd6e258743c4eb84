/*
 * Immutable helpers over lists of SelectableEntity. Each returns the receiver itself when nothing
 * would change, and otherwise a new list holding updated copies.
 */
package com.valsalia.presentantion.core

inline fun <T> List<SelectableEntity<T>>.withItemSelected(
    isSelected: Boolean,
    itemFinder: (T) -> Boolean
): List<SelectableEntity<T>> {
    val itemІndex = indexOfFirst { itemFinder(it.entity) }

    // Only the first matching item is touched, and no match returns the receiver.
    if (itemІndex == -1) return this

    if (this[itemІndex].isSelected == isSelected) return this

    return toMutableList().apply {
        this[itemІndex] = this[itemІndex].copy(isSelected = isSelected)
    }
}

inline fun <T> List<SelectableEntity<T>>.selectExclusively(
    selectedItemFinder: (T) -> Boolean
): List<SelectableEntity<T>> {
    val selectedIndex = indexOfFirst { selectedItemFinder(it.entity) }

    if (selectedIndex == -1) return this

    // An already-selected target returns the list as is, even if other items are also selected.
    // Otherwise every other selected item is cleared.
    if (this[selectedIndex].isSelected) return this

    return mapIndexed { index, selectableEntity ->
        when {
            index == selectedIndex -> selectableEntity.copy(isSelected = true)
            selectableEntity.isSelected -> selectableEntity.copy(isSelected = false)
            else -> selectableEntity
        }
    }
}

inline fun <T, Id> List<SelectableEntity<T>>.mergeItems(
    list: List<T>,
    idSelector: (T) -> Id,
    isNewItemSelected: (Id) -> Boolean = { false },
    areContentTheSame: (T, T) -> Boolean = { a, b -> a == b }
): List<SelectableEntity<T>> {
    // Order and membership follow list, so old items missing from it are dropped, and with
    // duplicate ids the last old entry wins. Example: old [A selected, B] and list [B changed, C]
    // give [B copy keeping its flag, C flagged by isNewItemSelected].
    val oldItemsById = this.associateBy { idSelector(it.entity) }

    return list.map { item ->
        oldItemsById[idSelector(item)].let { itemInList ->
            when {
                itemInList == null -> SelectableEntity(item, isNewItemSelected(idSelector(item)))
                areContentTheSame(itemInList.entity, item).not() -> itemInList.copy(entity = item)
                else -> itemInList
            }
        }
    }
}
