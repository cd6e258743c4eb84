/*
 * Keeps one ViewModelStoreOwner per view name inside a ViewModel, so the stores outlive
 * configuration changes. Owners are created on the first request for a name and reused after that.
 */
package com.valsalia.presentantion.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentStoreHolder : ViewModel() {

    private val storeOwnersByViewNames = mutableMapOf<String, ViewModelStoreOwner>()

    fun storeOwnerFor(viewName: String): ViewModelStoreOwner = storeOwnersByViewNames.getOrPut(viewName) {
        StoreOwner()
    }

    fun clearStore(viewName: String) {
        // Clearing calls onCleared on every ViewModel in that store, and a later storeOwnerFor
        // with the same name starts with an empty store.
        storeOwnersByViewNames.remove(viewName)?.viewModelStore?.clear()
    }

    override fun onCleared() {
        super.onCleared()
        storeOwnersByViewNames.forEach { (_, owner) ->
            owner.viewModelStore.clear()
        }
        storeOwnersByViewNames.clear()
    }

    private class StoreOwner : ViewModelStoreOwner {
        private val store = ViewModelStore()

        override fun getViewModelStore(): ViewModelStore = store
    }
}
