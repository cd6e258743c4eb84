/*
 * Holds the favorites list being edited and reports whether it differs from the list the screen
 * opened with. State is built from the injected dependencies, and the starting id order is kept in
 * original so hasChanges can compare against it. Reorders, removals and additions from the
 * add-item screen all go through one MutableStateFlow. The add screen reaches addProduct through a
 * callback stored in FavoritesSessionState under this instance's sessionId. Saving runs the use
 * case in the given scope and then leaves through dependencies.onClose.
 */
package com.valsalia.presentantion.sale.favorites

import androidx.lifecycle.ViewModel
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.sale.SaveFavoriteProductsCase
import com.valsalia.presentantion.core.ListScrollPosition
import com.valsalia.presentantion.core.ScrollEvent
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.falseResult
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.trueResult
import com.valsalia.presentantion.router.Router
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.UUID

class EditFavoriteItemsViewModel(
    private val dependencies: EditFavoritesFeature.Dependencies,
    private val addFavoritesDependencyProvider: FavoritesSessionState,
    private val router: Router,
    private val saveFavoriteProductsCase: SaveFavoriteProductsCase,
    private val scope: CoroutineScope,
) : ViewModel() {

    data class State(
        val products: List<Product> = emptyList(),
        val itemDisplayingMode: MainTabDisplayingMode,
        val original: List<String> = emptyList(),
        val scrollPosition: ListScrollPosition,
        val scrollEvent: ScrollEvent = trueResult,
        val isLoaded: Boolean = false,
    ) {
        /**
         * This is computed in the constructor, so each copy with new products gets fresh ids,
         * stored as strings.
         */
        val productIds: List<String> =
            products.map { product -> product.id.toString() }

        /**
         * Order counts, so a reorder alone is a change: original [a, b] against [b, a] is true.
         * Removing an item and adding it back at the same spot gives false.
         */
        val hasChanges: Boolean
            get() = productIds != original

        companion object StateFactory {
            /**
             * isLoaded is true from the start, and scrollEvent keeps its default trueResult, so
             * the view scrolls to the injected position once.
             */
            fun createFrom(dependencies: EditFavoritesFeature.Dependencies): State {
                return State(
                    products = dependencies.products,
                    itemDisplayingMode = dependencies.itemDisplayingMode,
                    original = dependencies.products.map { product -> product.id.toString() },
                    scrollPosition = dependencies.scrollPosition,
                    isLoaded = true,
                )
            }
        }
    }

    sealed class Event {
        data object ShowUnsavedChangesDialog : Event()
    }

    /**
     * Random for each instance and used as the session key, so the add screen's callback is tied
     * to this view model.
     */
    private val sessionId = UUID.randomUUID()

    private val mutableState = MutableStateFlow(State.createFrom(dependencies))
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<Event> = createEventFlow()
    val events: SharedFlow<Event> = mutableEvents.asSharedFlow()

    fun onAddItemsClick() {
        // Passes a snapshot of the current ids and a reference to addProduct, so picks on the add
        // screen land in this state.
        addFavoritesDependencyProvider.setSession(
            favoritesSessionId = sessionId,
            dependencies = AddFavoriteItemViewModel.Dependencies(
                selectedProductIds = mutableState.value.productIds,
                onProductSelect = ::addProduct,
            ),
        )

        router.navigateTo(EditFavoritesDestination.AddItem)
    }

    fun onBackClick() {
        if (state.value.hasChanges) {
            // Does not navigate here; leaving happens only through whatever handles the dialog
            // event, and onCloseClick is the route that skips this check.
            mutableEvents.tryEmit(Event.ShowUnsavedChangesDialog)
        } else {
            navigateBack()
        }
    }

    fun onCloseClick() {
        navigateBack()
    }

    /**
     * Both indexes must lie within the current list. toIndex counts after the removal: [a, b, c]
     * moving 0 to 2 gives [b, c] and then [b, c, a].
     */
    fun moveItem(fromIndex: Int, toIndex: Int) {
        mutableState.update {
            val products = it.products.toMutableList()
            val fromItem = products[fromIndex]
            products.removeAt(fromIndex)
            products.add(toIndex, fromItem)
            it.copy(products = products.toList())
        }
    }

    fun removeItem(item: Product) {
        mutableState.update {
            // Removes the first product equal to item under Product's equality; if none matches,
            // the list is unchanged.
            it.copy(products = it.products - item)
        }
    }

    fun onSaveClick() {
        // With nothing changed, it closes without analytics or a save.
        if (!mutableState.value.hasChanges) {
            navigateBack()
            return
        }

        AnalyticsTracker.trackEvent(AnalyticsEvent.FAVORITES_SAVED)

        MixpanelTracker.track(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Favorites saved",
                MixpanelEventParam.NO_OF_FAV_ITEMS to mutableState.value.products.size.toString(),
            ),
        )

        // The ids are captured before launching, so edits made while the save runs are not part of
        // it.
        val params = SaveFavoriteProductsCase.Param(mutableState.value.productIds)
        scope.launchKeyed("save", viewModelExceptionHandler) {
            // navigateBack is reached only after the completable finishes without throwing; a
            // failure goes to viewModelExceptionHandler and the screen stays open.
            saveFavoriteProductsCase.awaitCompletableWith(params)
            navigateBack()
        }
    }

    fun clearScrollEvent() {
        mutableState.update { it.copy(scrollEvent = falseResult) }
    }

    fun updateScrollPosition(scrollPosition: ListScrollPosition) {
        mutableState.update { it.copy(scrollPosition = scrollPosition) }
    }

    private fun addProduct(product: Product) {
        mutableState.update {
            // distinctBy keeps the first occurrence, so adding a product already present leaves
            // its position alone. Scrolling still targets the last index: [a, b] plus a stays [a,
            // b] and scrolls to 1.
            val products = (it.products + product).distinctBy { product -> product.id.toString() }

            it.copy(
                products = products,
                scrollPosition = ListScrollPosition(position = products.lastIndex),
                scrollEvent = trueResult,
            )
        }
    }

    private fun navigateBack() {
        // Hands back the current scroll position so the caller can restore it.
        dependencies.onClose(state.value.scrollPosition)
    }

    interface Factory {
        fun create(dependencies: EditFavoritesFeature.Dependencies): EditFavoriteItemsViewModel
    }
}
