/*
 * Helpers for maps keyed by custom placement tabs: they guarantee at least one tab, renumber
 * positions from 1 and swap two tabs' positions, each returning a new map.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.Placement.Custom as CustomPlacement
import java.util.UUID

private fun createDefaultTab(): CustomPlacement {
    return CustomPlacement(
            id = UUID.randomUUID(),
            name = "",
            position = 1
    )
}

internal fun <T> Map<CustomPlacement, List<T>>.ensureNotEmpty(): Map<CustomPlacement, List<T>> {
    if (isEmpty()) {
        return toMutableMap().apply {
            put(createDefaultTab(), emptyList())
        }.toMap()
    }

    return this
}

internal fun <V> Map<CustomPlacement, V>.reindex(): Map<CustomPlacement, V> {
    val posTabs = keys.sortedBy { it.position }
    // Positions 3, 7, 10 become 1, 2, 3, and keys are matched by id, so values stay with their
    // tab.
    val reindexedPosTabs = posTabs.mapIndexed { index, pos -> pos.copy(position = index + 1) }
    return mapKeys { entry -> reindexedPosTabs.first { it.id == entry.key.id } }
}

internal fun <V> Map<CustomPlacement, V>.swapPositions(prePosTabId: UUID, postPosTabId: UUID): Map<CustomPlacement, V> {
    // first throws NoSuchElementException when either id is missing from the keys.
    val preTab = keys.first { it.id == prePosTabId }
    val postTab = keys.first { it.id == postPosTabId }
    val prePosition = preTab.position
    return mapKeys {
        when (it.key) {
            preTab -> preTab.copy(position = postTab.position)
            postTab -> postTab.copy(position = prePosition)
            else -> it.key
        }
    }
}
