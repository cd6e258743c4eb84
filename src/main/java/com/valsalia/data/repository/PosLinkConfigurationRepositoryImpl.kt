/*
 * Persists a PosLink terminal configuration as two string entries in a key-value repository. The
 * terminal id is required: without it, loadConfig returns null even when a store id is stored.
 * observeConfig reloads both keys once at start and after every repository change. saveConfig
 * writes present values and deletes absent ones.
 */
package com.valsalia.data.repository

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.PosLinkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class PosLinkConfigurationRepositoryImpl(
    private val keyValueRepository: KeyValueRepository,
) : PosLinkRepository {

    override suspend fun loadConfig(): PosLinkTerminalInfo? {
        val storeId = keyValueRepository.getValue(KEY_STORE_ID)?.let { PosLinkStore.Id(it) }
        val terminalId = keyValueRepository.getValue(KEY_TERMINAL_ID)?.let { PosLinkTerminal.Id(it) }
        return terminalId?.let {
            PosLinkTerminalInfo(
                storeId = storeId,
                terminalId = it,
            )
        }
    }

    /**
     * The Unit emitted at start gives a first value before any change. A change to any key,
     * including unrelated ones, triggers a reload, and results equal to the previous one are
     * suppressed.
     */
    override fun observeConfig(): Flow<PosLinkTerminalInfo?> = keyValueRepository.observeAll()
        .onStart { emit(Unit) }
        .map { loadConfig() }
        .distinctUntilChanged()

    override suspend fun clearConfig() {
        // Both keys are removed, so loadConfig() returns null afterwards.
        keyValueRepository.deleteKeys(KEY_TERMINAL_ID, KEY_STORE_ID)
    }

    override suspend fun saveConfig(config: PosLinkTerminalInfo) {
        val values = mapOf(
            KEY_STORE_ID to config.storeId?.value,
            KEY_TERMINAL_ID to config.terminalId.value,
        )
        // A value left out (no store) is removed, so no earlier store id outlives it.
        keyValueRepository.putAll(values.filterValues { it != null }.mapValues { it.value!! })
        // For example, a config with terminal T1 and no store puts only poslink_terminal_id = T1
        // and deletes poslink_store_id.
        keyValueRepository.deleteKeys(*values.filterValues { it == null }.keys.toTypedArray())
    }

    companion object {
        /**
         * These strings are the stored keys, so renaming them leaves previously saved
         * configuration unreadable.
         */
        private const val KEY_STORE_ID = "poslink_store_id"
        private const val KEY_TERMINAL_ID = "poslink_terminal_id"
    }
}
