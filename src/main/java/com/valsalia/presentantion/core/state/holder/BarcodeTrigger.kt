package com.valsalia.presentantion.core.state.holder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Restores the owner's held states once its saved-state registry is restored (on create), or
 * drops stale ones on a fresh start; registered by registerSavedState.
 */
internal class BarcodeTrigger(
    private val provider: StateHolderSavedStateProvider
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        provider.restoreState()
    }
}
