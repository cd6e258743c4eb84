package com.valsalia.domain.repository

import com.valsalia.domain.remote.SyncApi

/**
 * The custom sale tabs and their items as last synced with the backend (TabSynchronizer diffs
 * local edits against them).
 */
interface ShiftRepository2 {
    /** The stored tabs paired with their items, tabs first. */
    suspend fun loadCustomTabs(): Pair<List<SyncApi.SyncCustomTab>, List<SyncApi.TabItem>>

    /** Replaces the stored tabs and items with these. */
    suspend fun saveCustomTabs(tabs: List<SyncApi.SyncCustomTab>, items: List<SyncApi.TabItem>)
}
