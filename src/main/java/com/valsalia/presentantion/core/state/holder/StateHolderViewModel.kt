/*
 * Keeps one StateBox per key in insertion order and moves their values to and from ReceiptState
 * under this holder's own key. saveState copies each box's value into a map stored there and marks
 * the holder saved; restoreState removes that map, wraps each value in a new box and clears the
 * flag.
 */
package com.valsalia.presentantion.core.state.holder

import androidx.lifecycle.ViewModel
import timber.log.Timber

class StateHolderViewModel(
    private val key: String
) : ViewModel() {
    private var saved: Boolean = false

    internal fun clearStates() {
        Timber.tag("StateHolderViewModel").d("Clearing state holders for key: $key")
        ReceiptState.remove(key)
    }

    internal val states: LinkedHashMap<String, StateBox> = linkedMapOf()

    fun restoreState() {
        saved = false
        // Restored boxes replace any box already under the same key.
        ReceiptState.remove(key)?.let { map ->
            states.putAll(
                map.mapValues { (_, value) ->
                    StateBox(value)
                }
            )
        }
        Timber.tag("StateHolderViewModel")
            .d("Restoring state for: $key: ${states.keys.joinToString("\n\t", "\n\t")}")
    }

    fun saveState() {
        saved = true
        val toMap = states.asSequence().map {
            it.key to it.value.value
        }.filterIsInstance<Pair<String, Any>>().toMap()
        ReceiptState.put(key, toMap)
        Timber.tag("StateHolderViewModel")
            .d("Saving state for: $key: ${toMap.keys.joinToString("\n\t", "\n\t")}")
    }

    override fun onCleared() {
        super.onCleared()
        // After a save with no restore, the stored map outlives this view model, so a later holder
        // with the same key can restore it.
        if (!saved) {
            clearStates()
        }
    }

    companion object
}
