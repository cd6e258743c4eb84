/*
 * Keeps one PersistentState per session id, replacing it with a fresh one whenever stateFor is
 * asked for a different id.
 */
package com.valsalia.presentantion.sale.favorites

import java.util.UUID

class AddFavoriteItemStore() {
    private var state = AddFavoriteItemViewModel.PersistentState()
    private var sessionId = UUID.randomUUID()

    fun stateFor(id: UUID): AddFavoriteItemViewModel.PersistentState {
        if (id != sessionId) {
            sessionId = id
            state = AddFavoriteItemViewModel.PersistentState()
        }

        return state
    }
}
