/*
 * Links the saved state registry to the owner's StateHolderViewModel: saving tells the holder to
 * store its boxes and gives the registry an empty Bundle, and restoreState restores or clears the
 * holder depending on whether the registry had a bundle under this provider's key.
 */
package com.valsalia.presentantion.core.state.holder

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry

internal class StateHolderSavedStateProvider(
    private val savedStateRegistry: SavedStateRegistry,
    private val viewModelStoreOwner: ViewModelStoreOwner
) : SavedStateRegistry.SavedStateProvider {
    /**
     * Resolved on first save or restore, not at construction.
     */
    private val stateHolder by lazy {
        viewModelStoreOwner.getStateHolder()
    }

    override fun saveState(): Bundle {
        stateHolder.saveState()
        return Bundle()
    }

    fun restoreState() {
        val savedStateRegistryTestFlag =
            savedStateRegistry.consumeRestoredStateForKey(key = STATE_HOLDER_SAVED_STATE_PROVIDER)

        // Nothing restored means a fresh start, so stale holders are dropped
        if (savedStateRegistryTestFlag == null) {
            stateHolder.clearStates()
        } else {
            stateHolder.restoreState()
        }
    }
}
