/*
 * Builds the edit-favorites Dagger component on construction, on top of the FavoritesComponent
 * held in ComponentLocator, and registers it there under its own type until close unregisters it.
 * The Dependencies given at construction supply products, display mode, scroll position and a
 * close callback to that component. create returns a factory that makes a new
 * EditFavoritesFeatureFragment on each call.
 */
package com.valsalia.presentantion.sale.favorites

import androidx.fragment.app.Fragment
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Product
import com.valsalia.presentantion.core.ListScrollPosition
import di.ComponentLocator
import feature.FeatureComponent
import kotlin.reflect.typeOf

class EditFavoritesFeature(dependencies: Dependencies) : FeatureComponent<EditFavoritesFeature.Dependencies>(dependencies) {

    data class Dependencies(
        val products: List<Product>,
        val itemDisplayingMode: MainTabDisplayingMode,
        val scrollPosition: ListScrollPosition,
        val onClose: (ListScrollPosition) -> Unit,
    ) {
        companion object {
            /**
             * default always returns the same shared empty instance, whose onClose does nothing.
             */
            val default get() = empty

            private val empty = Dependencies(
                products = emptyList(),
                itemDisplayingMode = MainTabDisplayingMode.LIST,
                scrollPosition = ListScrollPosition(),
                onClose = {},
            )
        }
    }

    /**
     * FavoritesComponent must already be registered in ComponentLocator
     * before this feature is constructed.
     */
    init {
        // The cast throws during construction if the locator returns anything other than a
        // FavoritesComponent.
        val favoritesComponent = ComponentLocator.get(typeOf<FavoritesComponent>()) as FavoritesComponent
        val editFavoritesComponent = DaggerEditFavoritesComponent.builder()
            .favoritesComponent(favoritesComponent)
            .dependencies(dependencies)
            .build()
        ComponentLocator.register(typeOf<EditFavoritesComponent>(), editFavoritesComponent)
    }

    override fun close() {
        super.close()
        // Unregistering comes after super.close(), so the component is still registered while that
        // runs.
        ComponentLocator.unregister(typeOf<EditFavoritesComponent>())
    }

    interface FragmentFactory {
        fun create() : Fragment
    }

    override fun create(): FragmentFactory = object : FragmentFactory {
        override fun create() = EditFavoritesFeatureFragment()
    }
}
