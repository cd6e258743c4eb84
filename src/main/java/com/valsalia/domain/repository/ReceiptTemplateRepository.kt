package com.valsalia.domain.repository

import app.state.TabsState
import com.valsalia.domain.MainTabFilter
import kotlinx.coroutines.flow.Flow

/**
 * The sale screen's tab state: the main tab's current filter and its default filters, and the
 * selected tab with its edit mode.
 */
interface ReceiptTemplateRepository {
    suspend fun getTemplateCount(): TabsState

    suspend fun loadDefaults(): List<MainTabFilter>

    suspend fun deleteTemplate(template: TabsState)

    suspend fun resetTemplates(): MainTabFilter

    suspend fun saveTemplate(template: MainTabFilter)

    fun observeTemplates(): Flow<MainTabFilter>

    fun observeActiveTemplate(): Flow<TabsState>
}
