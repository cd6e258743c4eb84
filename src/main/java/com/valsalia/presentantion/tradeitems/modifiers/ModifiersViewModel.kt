/*
 * Drives a modifier list screen: it loads modifiers for a search query, lets the user select
 * several for deletion, and opens an editor for one modifier or for a new one. All screen data
 * lives in one immutable State inside a MutableStateFlow, and each action replaces it by copying.
 * Changes to the search query pass through that state, are debounced, and are pushed into a relay
 * that feeds the modifier search use case. Each result list is merged with the previous selection.
 * Deletion is not done at once: an event asks the UI for approval, and the approval callback runs
 * the delete.
 */
package com.valsalia.presentantion.tradeitems.modifiers

import com.valsalia.presentantion.flow2.navigateTo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Modifier
import com.valsalia.domain.interactor.asFlowWith
import com.valsalia.domain.interactor.tradeitems.DeleteModifiersCase
import com.valsalia.domain.interactor.tradeitems.SearchTradeItemsUseCase
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.FlowNavigator
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.events.ValueHolder

class ModifiersViewModel(
    private val observeModifiersCase: SearchTradeItemsUseCase,
    private val router: TradeItemsDorviVo,
    private val deleteModifiersCase: DeleteModifiersCase,
    private val editModifierDependencyProvider: ValueHolder,
    private val scope: CoroutineScope,
) : ViewModel() {
    /**
     * One-off events for the UI; currently only the delete confirmation request.
     */
    private val events = createEventFlow<ModifierEvent>()
    val eventsFlow: Flow<ModifierEvent> = events
    /**
     * Single source of truth for the screen; every method below changes it only through update or
     * copy.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    init {
        AnalyticsTracker.trackEvent(AnalyticsEvent.MODIFIER_LIST)
        MixpanelTracker.trackEvent(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Items/Modifier list"))

        viewModelScope.launch {
            // Shows the spinner before the first results arrive; the result collector clears it.
            setLoadingShown(true)

            // Bridges the query collector below to the search use case, so each accepted query
            // starts a new search.
            val searchQueryRelay = PublishRelay.create<String>()

            launch {
                observeModifiersCase.asFlowWith(searchQueryRelay).collectLatest { modifiers ->
                    mutableState.update { state ->
                        // keep the selection of modifiers that are still present after reload
                        val modifierIdWithSelectionState = state.modifiers.associate { it.entity.entity.id to it.isSelected }

                        // Selection is kept by id across reloads. For example, previous [A
                        // selected, B not] and new results [B, C] give B unselected and C
                        // unselected, while A is dropped.
                        val newModifiers = modifiers.map { tradeItem ->
                            val isSelected = modifierIdWithSelectionState.getOrElse(tradeItem.entity.id) { false }
                            SelectableEntity(tradeItem, isSelected)
                        }

                        state.copy(
                            modifiers = newModifiers,
                            isLoaded = true,
                            emptyModifiersPage = state.searchQuery.isEmpty() && modifiers.isEmpty(),
                            noItemByQuery = state.searchQuery.isNotEmpty() && modifiers.isEmpty(),
                            isLoadingShown = false,
                        )
                    }
                }
            }

            launch {
                // distinctUntilChanged stops selection or loading updates from resending the same
                // query, and debounce waits 200 ms of quiet typing before searching.
                mutableState.map { it.searchQuery }
                    .distinctUntilChanged()
                    .debounce(SEARCH_DEBOUNCE_MILLIS)
                    .collectLatest { searchQuery ->
                        setLoadingShown(true)

                        searchQueryRelay.accept(searchQuery)
                    }
            }
        }
    }

    fun openNewModifier() {
        // Clears the shared holder so no earlier modifier is left in it before the editor opens.
        editModifierDependencyProvider.value = null
        router.navigateTo(TradeItemsScreen.EditModifier)
    }

    fun onBackClicked() {
        router.goBack()
    }

    fun deselectAll() {
        mutableState.update { state ->
            state.copy(modifiers = state.modifiers.map { it.copy(isSelected = false) })
        }
    }

    fun onLearnMoreClicked() {
        AnalyticsTracker.trackEvent(AnalyticsEvent.MODIFIER_LIST_LEARN_MORE)
        MixpanelTracker.trackEvent(MixpanelEvent.OTHER_POS_ACTIVITY, mapOf(MixpanelEventParam.EVENT_TYPE to "Modifier list/Learn more"))
    }

    fun onModifierClicked(selectableEntity: SelectableEntity<MarkedEntity<Modifier>>) {
        // While any modifier is selected, a tap toggles its selection instead of opening it;
        // deselecting the last one returns the screen to GENERAL mode.
        if (mutableState.value.mode == State.Mode.SELECTION) {
            mutableState.update { state ->
                val newModifiers = state.modifiers.map { modifier ->
                    if (modifier.entity.entity.id == selectableEntity.entity.entity.id) {
                        modifier.copy(isSelected = modifier.isSelected.not())
                    } else {
                        modifier
                    }
                }
                state.copy(modifiers = newModifiers)
            }
            return
        }
        // Hands the tapped modifier to the editor through the shared holder before navigating.
        editModifierDependencyProvider.value = selectableEntity.entity.entity
        router.navigateTo(TradeItemsScreen.EditModifier)
    }
    /**
     * Unlike a tap, this always sets the item to selected, so it can start selection mode from
     * GENERAL.
     */
    fun selectModifier(selectableEntity: SelectableEntity<MarkedEntity<Modifier>>) {
        mutableState.update { state ->
            val newModifiers = state.modifiers.map { modifier ->
                if (modifier.entity.entity.id == selectableEntity.entity.entity.id) {
                    modifier.copy(isSelected = true)
                } else {
                    modifier
                }
            }
            state.copy(modifiers = newModifiers)
        }
    }

    fun onRemoveClicked() {
        // Snapshot taken when remove is clicked; both the count and the ids to delete come from
        // it, not from the state at approval time.
        val state = mutableState.value
        events.tryEmit(
            ModifierEvent.RequestDeleteApproval(
                isMultipleDeletion = state.selectedCount > 1,
                onApprove = {
                    setLoadingShown(true)

                    val keysToDelete = state.modifiers
                        .filter { it.isSelected }
                        .map { it.entity.entity.id }
                        .toSet()

                    scope.launchKeyed("onRemoveClicked", viewModelExceptionHandler) {
                        try {
                            // Deletes every selected id in one call; the list here is not edited
                            // locally.
                            val param = DeleteModifiersCase.Params(keysToDelete)
                            deleteModifiersCase(param)
                        } finally {
                            // In finally so that the spinner is hidden even if the delete throws.
                            setLoadingShown(false)
                        }
                    }
                },
            ),
        )
    }

    fun onSearchQueryChanged(searchQuery: String) {
        mutableState.update { state -> state.copy(searchQuery = searchQuery) }
    }

    fun setSearching(isSearching: Boolean) {
        // Entering or leaving search resets the query to empty. Calling this with the current
        // status returns the same state, so nothing is emitted.
        val newStatus = if (isSearching) State.Status.SEARCHING else State.Status.GENERAL
        mutableState.update { state ->
            if (newStatus != state.status) {
                state.copy(
                    status = newStatus,
                    searchQuery = "",
                )
            } else {
                state
            }
        }
    }

    private fun setLoadingShown(isLoadingShow: Boolean) {
        mutableState.update { state -> state.copy(isLoadingShown = isLoadingShow) }
    }

    data class State(
        val modifiers: List<SelectableEntity<MarkedEntity<Modifier>>> = emptyList(),
        val searchQuery: String = "",
        val isLoaded: Boolean = false,
        val status: Status = Status.GENERAL,
        val emptyModifiersPage: Boolean = false,
        val noItemByQuery: Boolean = false,
        val isLoadingShown: Boolean = false,
    ) {
        /**
         * Lazy, so the count is computed only when read; it is used to choose between the single
         * and multiple delete prompts.
         */
        val selectedCount by lazy { modifiers.count { it.isSelected } }

        /**
         * Computed once per State copy, and the order decides ties: before the first load the
         * result is LOADING even if the empty flags are set.
         */
        val dataState = when {
            isLoaded.not() -> DataState.LOADING
            emptyModifiersPage -> DataState.EMPTY_DATA
            noItemByQuery -> DataState.NO_ITEMS_FOUND
            else -> DataState.LOADED
        }

        /**
         * Selection mode is derived from the data, never stored, so it cannot drift from the
         * selected flags.
         */
        val mode = if (modifiers.any { it.isSelected }) Mode.SELECTION else Mode.GENERAL

        enum class Status {
            GENERAL, SEARCHING
        }

        enum class DataState {
            LOADING, LOADED, EMPTY_DATA, NO_ITEMS_FOUND
        }

        enum class Mode {
            GENERAL, SELECTION,
        }
    }

    sealed class ModifierEvent {
        /**
         * onApprove holds the delete work; the UI calls it only after the user confirms.
         */
        data class RequestDeleteApproval(
            val isMultipleDeletion: Boolean,
            val onApprove: () -> Unit,
        ) : ModifierEvent()
    }

    companion object {
        /**
         * Quiet period in milliseconds before a typed query is searched.
         */
        private const val SEARCH_DEBOUNCE_MILLIS = 200L
    }
}
