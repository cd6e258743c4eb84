package com.valsalia.presentantion.sale.favorites

import androidx.lifecycle.ViewModelProvider

/**
 * The injector of one edit-favorites session ([EditFavoritesFeature] registers it in the
 * ComponentLocator): the session's screens and the factory of their view models.
 */
@EditFavoritesScope
interface EditFavoritesComponent {

    /** Makes the add-item and the edit-list view models of this session. */
    fun viewModelFactory(): ViewModelProvider.Factory

    /** The same factory, as the edit-list screen asks for it. */
    fun getViewModel(): ViewModelProvider.Factory

    fun inject(fragment: AddFavoriteItemFragment)

    fun inject(fragment: EditFavoriteItemsFragment)

    fun inject(fragment: EditFavoritesFeatureFragment)
}
