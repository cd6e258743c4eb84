/*
 * Connects a view model's creation extras to a per-key StateBox kept in a StateHolderViewModel
 * taken from the store owner's ViewModelStore. getStateFromExtras reads the owner and view model
 * key from CreationExtras, and getOrCreateState returns the box stored under that key, creating an
 * empty one on first use. rememberState lazily builds a MutableStateFlow seeded from that box and
 * writes each new value back into it. registerSavedState must run while the lifecycle is
 * INITIALIZED or CREATED, and it hooks a StateHolderSavedStateProvider into the owner's saved
 * state registry.
 */
package com.valsalia.presentantion.core.state.holder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import com.valsalia.presentantion.core.SingleViewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The holder's key is the qualified class name of the store owner found in the extras, so every
 * owner instance of one class yields the same key, and an anonymous or local owner class, having
 * no qualified name, fails requireNotNull.
 */
fun ViewModelStoreOwner.getStateHolder(): StateHolderViewModel {
    return ViewModelProvider(this, SingleViewModelFactory { extras ->
        val key = requireNotNull(extras[VIEW_MODEL_STORE_OWNER_KEY]) {
            "CreationExtras must have a value by `VIEW_MODEL_KEY`"
        }::class.qualifiedName
        StateHolderViewModel(
            key = requireNotNull(key)
        )
    })[StateHolderViewModel::class.java]
}

/** What a view model is handed to keep its state across recreation: its slot in the owner's holder. */
typealias StateHolder = StateBox

internal const val STATE_HOLDER_SAVED_STATE_PROVIDER = "com.valsalia.StateHolderSavedStateProvider"

fun SavedStateRegistryOwner.registerSavedState() {
    require(lifecycle.currentState == Lifecycle.State.INITIALIZED || lifecycle.currentState == Lifecycle.State.CREATED)
    // A second call on the same registry returns here, so at most one provider is registered per
    // registry.
    if (savedStateRegistry.getSavedStateProvider(STATE_HOLDER_SAVED_STATE_PROVIDER) != null) return

    val finalStateHolderSavedStateProvider = StateHolderSavedStateProvider(
        savedStateRegistry = savedStateRegistry,
        viewModelStoreOwner = this as ViewModelStoreOwner
    )

    savedStateRegistry.registerSavedStateProvider(
        key = STATE_HOLDER_SAVED_STATE_PROVIDER,
        provider = finalStateHolderSavedStateProvider
    )

    lifecycle.addObserver(
        BarcodeTrigger(finalStateHolderSavedStateProvider)
    )
}

/**
 * Boxes are looked up by view model key, so a view model created again under the same key gets the
 * existing box back.
 */
private fun getOrCreateState(viewModelStoreOwner: ViewModelStoreOwner, key: String): StateBox {
    val holder = viewModelStoreOwner.getStateHolder()
    return holder.states.getOrPut(key) { StateBox(null) }
}

@Suppress("UNCHECKED_CAST")
fun <T> ViewModel.rememberState(provider: StateBox, state1: T): Lazy<MutableStateFlow<T>> {
    return lazy {
        // The cast is unchecked, so a stored value of another type fails only where it is used as
        // T; a stored null falls back to state1.
        val internalState: T? = provider.value as T?
        MutableStateFlow(internalState ?: state1).also { mutableStateFlow ->
            viewModelScope.launch {
                mutableStateFlow.collectLatest {
                    provider.setValue(it)
                }
            }
        }
    }
}

/**
 * Both extras are required, and a missing one throws IllegalArgumentException with the message
 * shown.
 */
fun CreationExtras.getStateFromExtras(): StateBox {
    val internalViewModelStorageOwner: ViewModelStoreOwner = requireNotNull(
        this[VIEW_MODEL_STORE_OWNER_KEY]
    ) {
        "CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`"
    }
    val internalKey :String? = this[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY]
    val finalKey = requireNotNull(internalKey) {
        "CreationExtras must have a value by `VIEW_MODEL_KEY`"
    }
    val state = getOrCreateState(
        viewModelStoreOwner = internalViewModelStorageOwner,
        key = finalKey
    )

    return state
}
