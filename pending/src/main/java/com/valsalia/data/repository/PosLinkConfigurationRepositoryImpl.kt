package com.valsalia.data.repository

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkCredentials
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.PosLinkRepository
import com.valsalia.domain.toStorable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class PosLinkConfigurationRepositoryImpl(
    private val keyValueRepository: KeyValueRepository,
) : PosLinkRepository {

    /**
     * Credentials exist only when a terminal id is stored. The store id is optional and may be
     * null.
     */
    override suspend fun get(): PosLinkCredentials? {
        val storeId = keyValueRepository.get(KEY_STORE_ID)?.let { PosLinkStore.parse(it) }
        val terminalId = keyValueRepository.get(KEY_TERMINAL_ID)?.let { PosLinkTerminal.parse(it) }
        return terminalId?.let {
            PosLinkCredentials(
                storeId = storeId,
                terminalId = it,
            )
        }
    }

    /**
     * Every repository change, for any key, triggers a fresh read. onStart gives an initial value,
     * and distinctUntilChanged drops reads whose result is equal to the last one.
     */
    override fun observe(): Flow<PosLinkCredentials?> = keyValueRepository.observe()
        .onStart { emit(Unit) }
        .map { get() }
        .distinctUntilChanged()

    override suspend fun clearConfig() {
        // Both keys are removed, so get() returns null afterwards.
        keyValueRepository.remove(KEY_TERMINAL_ID, KEY_STORE_ID)
    }

    override suspend fun saveConfig(config: PosLinkCredentials) {
        keyValueRepository.put(
            mapOf(
                KEY_STORE_ID to config.storeId?.value,
                KEY_TERMINAL_ID to config.terminalId.value,
            ).toStorable()
        )
    }

    companion object {
        private const val KEY_STORE_ID = "poslink_store_id"
        private const val KEY_TERMINAL_ID = "poslink_terminal_id"
    }
}
