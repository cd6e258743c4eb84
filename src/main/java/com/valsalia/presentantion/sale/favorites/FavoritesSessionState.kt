/*
 * Holds the current session id and add-item dependencies, which start as a random id and empty
 * dependencies and change only through setSession.
 */
package com.valsalia.presentantion.sale.favorites

import java.util.UUID

class FavoritesSessionState() {

    var dependencies = AddFavoriteItemViewModel.Dependencies(emptyList(), {})
        private set

    var sessionId = UUID.randomUUID()
        private set

    fun setSession(
        favoritesSessionId: UUID,
        dependencies: AddFavoriteItemViewModel.Dependencies,
    ) {
        this.sessionId = favoritesSessionId
        this.dependencies = dependencies
    }
}
