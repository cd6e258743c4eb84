/*
 * Supplies the edit-favorites dependencies and replaces their close callback, so closing also
 * closes the sale router.
 */
package com.valsalia.presentantion.internal.di.module

import com.valsalia.presentantion.core.ListScrollPosition
import com.valsalia.presentantion.sale.favorites.EditFavoritesFeature
import com.valsalia.presentantion.sale.flow.SaleRouter
import dependencies.AppliedFilterDependencyProvider

class FavoritesModule {

    fun provideFavoritesProvider(): AppliedFilterDependencyProvider = AppliedFilterDependencyProvider(EditFavoritesFeature.Dependencies.default)

    fun provideFavoritesRouter(router: SaleRouter, provider: AppliedFilterDependencyProvider): EditFavoritesFeature.Dependencies =
      with(provider.get() as EditFavoritesFeature.Dependencies) {
	// Here this is the dependencies object read from the provider, not the copy, so the new
	// onClose calls the old one first and then closes the router instead of calling itself.
	copy(onClose = { handleFavoriteSelected(this, router, it) })
      }

    private fun handleFavoriteSelected(dependencies: EditFavoritesFeature.Dependencies, router: SaleRouter, listScrollPosition: ListScrollPosition) {
	dependencies.onClose(listScrollPosition)
	router.close()
    }
}
