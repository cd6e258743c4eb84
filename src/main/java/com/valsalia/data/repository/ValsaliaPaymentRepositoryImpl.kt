/*
 * Stores a payment terminal integration's data in a key-value store: the terminal record as JSON,
 * the integration status by its enum name, the available model ids as a JSON list of strings, and
 * a location id. Four boolean flags are kept in SharedPreferences instead. Writes to the terminal,
 * status or model list save the value first and then push it into a shared flow that replays it.
 * Until dismiss or one of those writes runs, a new collector of those flows receives nothing. The
 * flag keys are rebuilt from the current credentials on each call, so other credentials read and
 * write a different set of flags.
 */
package com.valsalia.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.valsalia.domain.Dismissible
import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import logging2.Logger2

/**
 * Repository implementation for the Valsalia Payment Terminal integration.
 *
 * The terminal, integration status, available models and location id are kept in
 * [KeyValueRepository]; the tap-to-pay flags are kept in [SharedPreferences] under keys
 * scoped to the owner, outlet and cash register of the current credentials.
 */
internal class ValsaliaPaymentRepositoryImpl(
    private val keyValueRepository: KeyValueRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val preferences: SharedPreferences,
) : SyncStatusRepository, Dismissible {

    /**
     * Stored terminal JSON that carries fields ValsaliaTerminal no longer declares still decodes.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails or suspends: each new value replaces the
     * cached one, and late collectors get only the newest.
     */
    private val integrationStatusFlow = MutableSharedFlow<ValsaliaPaymentIntegrationStatus?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Null here means refresh cleared the terminal, or dismiss found no stored terminal or one
     * that could not be decoded.
     */
    private val terminalFlow = MutableSharedFlow<ValsaliaTerminal?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Only setEnabled emits into this flow, and dismiss does not seed it.
     */
    private val tapToPayEnabledFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Null means nothing is stored or the stored text could not be decoded. An empty list means a
     * list was stored but none of its ids were recognised.
     */
    private val availableModelsFlow = MutableSharedFlow<List<AvailableTerminalModel>?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Credentials are read on every call. For example, base "tap_to_pay_onboarded" with owner 7,
     * outlet 3 and register 12 gives "tap_to_pay_onboarded_7_3_12".
     */
    private fun buildKey(base: String): String {
        val credentials = ownerCredentialsRepository.credentials
        val owner = credentials.ownerId
        val outlet = credentials.outletId
        val cashRegister = credentials.cashRegisterId
        return "${base}_${owner}_${outlet}_${cashRegister}"
    }

    private fun tapToPayEnabledKey(): String = buildKey("tap_to_pay_enabled")

    private fun tapToPayOnboardedKey(): String = buildKey("tap_to_pay_onboarded")

    private fun pairedTerminalBannerDismissedKey(): String =
        buildKey("tap_to_pay_paired_terminal_banner_dismissed")

    private fun stateSyncPendingKey(): String = buildKey("tap_to_pay_state_sync_pending")

    /**
     * Only SerializationException is caught and logged, and it turns into null. Callers treat an
     * unreadable terminal the same as a missing one.
     */
    private fun decodeTerminal(value: String): ValsaliaTerminal? = try {
        json.decodeFromString<ValsaliaTerminal>(value)
    } catch (e: SerializationException) {
        Logger2.error(TAG, "Failed to decode ValsaliaTerminal: ${e.message}")
        null
    }

    /**
     * Entries for which fromValue returns null are dropped. A stored list of two ids where only
     * one is recognised therefore yields a one-element list, not null.
     */
    private fun decodeAvailableModels(value: String): List<AvailableTerminalModel>? {
        return try {
            val keys = json.decodeFromString<List<String>>(value)
            keys.mapNotNull { AvailableTerminalModel.fromValue(it) }
        } catch (e: SerializationException) {
            Logger2.error(TAG, "Failed to decode available terminal models: ${e.message}")
            null
        }
    }

    /**
     * valueOf needs the exact constant name, which is what updateStatus writes. Any other text
     * throws; the exception is caught, logged and turned into null.
     */
    private fun parseIntegrationStatus(value: String): ValsaliaPaymentIntegrationStatus? = try {
        ValsaliaPaymentIntegrationStatus.valueOf(value)
    } catch (e: Throwable) {
        Logger2.error(TAG, "Invalid integration status '$value': ${e.message}")
        null
    }

    /**
     * The value is persisted before it is emitted, so a collector that calls fetchConfig on the
     * new value reads the same terminal.
     */
    override suspend fun applyChange(terminal: ValsaliaTerminal) {
        keyValueRepository.putValue(PAYMENT_TERMINAL_KEY, json.encodeToString(terminal))
        terminalFlow.tryEmit(terminal)
    }

    /**
     * This only reads the store and does not emit. It returns null when the key is absent or
     * decoding fails.
     */
    override suspend fun fetchConfig(): ValsaliaTerminal? {
        val stored = keyValueRepository.getValue(PAYMENT_TERMINAL_KEY)
        return stored?.let(::decodeTerminal)
    }

    override suspend fun refresh() {
        // The key is deleted before null is emitted, so a collector that calls fetchConfig also
        // gets null.
        keyValueRepository.deleteKeys(PAYMENT_TERMINAL_KEY)
        terminalFlow.tryEmit(null)
    }

    /**
     * Reads the dismissed flag for the paired-terminal banner, which is false until cancel sets
     * it.
     */
    override suspend fun getSnapshot(): Boolean {
        return preferences.getBoolean(pairedTerminalBannerDismissedKey(), false)
    }

    /**
     * No method in this class sets the flag back to false.
     */
    override suspend fun cancel() {
        preferences.edit {
            putBoolean(pairedTerminalBannerDismissedKey(), true)
        }
    }

    /**
     * Reads the tap-to-pay enabled flag that setEnabled writes, with false as the default.
     */
    override suspend fun flush(): Boolean {
        return preferences.getBoolean(tapToPayEnabledKey(), false)
    }

    override suspend fun loadInitial(): String? {
        return keyValueRepository.getValue(PAYMENT_LOCATION_ID_KEY)
    }

    /**
     * A null or empty value removes the location id instead of storing an empty string. As a
     * result, loadInitial then returns null.
     */
    override suspend fun getByKey(key: String?) {
        if (key.isNullOrEmpty()) {
            keyValueRepository.deleteKeys(PAYMENT_LOCATION_ID_KEY)
        } else {
            keyValueRepository.putValue(PAYMENT_LOCATION_ID_KEY, key)
        }
    }

    override fun observeChanges(): Flow<ValsaliaTerminal?> {
        return terminalFlow.asSharedFlow()
    }

    /**
     * Reads the onboarded flag written by setActive.
     */
    override suspend fun pause(): Boolean {
        return preferences.getBoolean(tapToPayOnboardedKey(), false)
    }

    /**
     * Reads the state-sync-pending flag written by setFlag.
     */
    override suspend fun resume(): Boolean {
        return preferences.getBoolean(stateSyncPendingKey(), false)
    }

    override suspend fun setActive(active: Boolean) {
        preferences.edit {
            putBoolean(tapToPayOnboardedKey(), active)
        }
    }

    override suspend fun setFlag(flag: Boolean) {
        preferences.edit {
            putBoolean(stateSyncPendingKey(), flag)
        }
    }

    /**
     * The flag is committed to preferences before it is emitted.
     */
    override suspend fun setEnabled(enabled: Boolean) {
        preferences.edit {
            putBoolean(tapToPayEnabledKey(), enabled)
        }
        tapToPayEnabledFlow.tryEmit(enabled)
    }

    override fun observeEnabled(): Flow<ValsaliaPaymentIntegrationStatus?> =
        integrationStatusFlow.asSharedFlow()

    override fun observeStatus(): Flow<List<AvailableTerminalModel>?> =
        availableModelsFlow.asSharedFlow()

    /**
     * Only each model's value string is stored, so reset can rebuild the list through fromValue.
     * The flow receives the list that was passed in, not a decoded copy.
     */
    override suspend fun saveAll(modelIds: List<AvailableTerminalModel>) {
        val keys = modelIds.map { it.value }
        val serialized = json.encodeToString(keys)
        keyValueRepository.putValue(PAYMENT_AVAILABLE_MODELS_KEY, serialized)
        availableModelsFlow.tryEmit(modelIds)
    }

    /**
     * The name is stored so that parseIntegrationStatus can read it back with valueOf.
     */
    override suspend fun updateStatus(status: ValsaliaPaymentIntegrationStatus) {
        keyValueRepository.putValue(PAYMENT_INTEGRATION_STATUS_KEY, status.name)
        integrationStatusFlow.tryEmit(status)
    }

    // Loads the stored values into the shared flows.
    override fun dismiss() {
        // runBlocking holds the calling thread until all three stored values are read, so the
        // replay caches are filled before dismiss returns. Each flow replays its latest value
        // to every new collector.
        runBlocking {
            // A missing or unreadable stored value emits null, which replaces any value emitted
            // earlier.
            integrationStatusFlow.tryEmit(syncNow())
            terminalFlow.tryEmit(fetchConfig())
            availableModelsFlow.tryEmit(reset())
        }
    }

    override suspend fun syncNow(): ValsaliaPaymentIntegrationStatus? {
        return keyValueRepository.getValue(PAYMENT_INTEGRATION_STATUS_KEY)?.let(::parseIntegrationStatus)
    }

    override suspend fun reset(): List<AvailableTerminalModel>? {
        return keyValueRepository.getValue(PAYMENT_AVAILABLE_MODELS_KEY)?.let(::decodeAvailableModels)
    }

    /**
     * The first four keys are in the key-value store and are not scoped by credentials. The flag
     * keys, by contrast, come from buildKey.
     */
    companion object {
        private const val PAYMENT_TERMINAL_KEY = "valsalia_payment_terminal"
        private const val PAYMENT_LOCATION_ID_KEY = "valsalia_payment_location_id"
        private const val PAYMENT_AVAILABLE_MODELS_KEY = "valsalia_payment_available_models"
        private const val PAYMENT_INTEGRATION_STATUS_KEY = "valsalia_payment_integration_status"
        private const val TAG = "ValsaliaPaymentRepositoryImpl"
    }
}
