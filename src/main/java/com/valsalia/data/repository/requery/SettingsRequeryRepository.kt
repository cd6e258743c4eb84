/*
 * Keeps the app's settings across a Requery entity store, SharedPreferences and a key-value store,
 * and publishes them through state flows. These cover printer settings, kitchen categories,
 * customer displays, general display preferences and a serialized certificate. initResource must
 * run first: it loads kitchen categories and printer settings into in-memory maps, builds general
 * settings from preferences, restores deleted printer server ids from the singleton row and seeds
 * every flow. Printer and kitchen reads are then served from memory, while customer display reads
 * query the database each time. Customer displays are tracked in two key-value sets: local UUIDs
 * marked modified and nonzero server ids marked deleted.
 */
package com.valsalia.data.repository.requery

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.data.entity.CustomerDisplaySettingsRequery
import com.valsalia.data.entity.CustomerDisplaySettingsRequeryEntity
import com.valsalia.data.entity.KitchenCategoryRequery
import com.valsalia.data.entity.KitchenCategoryRequeryEntity
import com.valsalia.data.entity.PrinterSettingsRequery
import com.valsalia.data.entity.PrinterSettingsRequeryEntity
import com.valsalia.data.entity.SettingsRepositorySingletonRequery
import com.valsalia.data.entity.SettingsRepositorySingletonRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.PersistentUserSettings
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificate
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.getLongSet
import com.valsalia.domain.repository.getUuidSet
import com.valsalia.domain.repository.putLongSet
import com.valsalia.domain.repository.putUuidSet
import com.valsalia.requery.CoroutineEntityStore
import device.joinIds
import device.toIdSequence
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

internal class SettingsRequeryRepository(
    val context: Context,
    private val db: CoroutineEntityStore,
    val preferences: SharedPreferences,
    private val keyValueRepository: KeyValueRepository
) : SettingsRepository {

    /**
     * Assigned only in initResource and saveGeneralSettings; reading it before initResource has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var generalSettings: GeneralSettings
    private val printerSettingsIds = CopyOnWriteArraySet<Long>()
    /**
     * Server ids of removed printer settings, persisted as one joined string in the singleton row
     * with id 1 and restored from it in initResource.
     */
    private val deletedPrinterSettingsIds = CopyOnWriteArraySet<Long>()
    private val kitchenCategories = ConcurrentHashMap<Long, KitchenCategory>()
    /**
     * Keyed by the printer's string id, the same key removePrinterSettingsesByIds and
     * getPrinterSettingsById receive.
     */
    private val printerSettingsById = ConcurrentHashMap<String, PrinterSettings>()
    private val kitchenCategoriesFlow = MutableStateFlow<List<KitchenCategory>>(emptyList())
    private val printerSettingsFlow = MutableStateFlow<List<PrinterSettings>>(emptyList())
    private val customerDisplaysFlow = MutableStateFlow<List<CdsPairingState>>(emptyList())
    /**
     * Null until initResource assigns it; observeGeneralSettings filters nulls out, so collectors
     * wait for the first real value.
     */
    private val generalSettingsFlow = MutableStateFlow<GeneralSettings?>(null)

    override fun initResource() {
        // Blocks the calling thread until every load finishes, so the maps, generalSettings and
        // all flows are filled when initResource returns.
        runBlocking {
            db.selectAll(KitchenCategoryRequery::class)
                .asSequence()
                .map { it.toDomain() }
                .forEach { kitchenCategories[it.id] = it }
            db.selectAll(PrinterSettingsRequery::class)
                .asSequence()
                .map { it.toDomain(printerSettingsIds) }
                .forEach { printerSettingsById[it.id] = it }

            var defaultDisplayingMode =
                if (DeviceUtils.isTablet(context)) MainTabDisplayingMode.LIST else MainTabDisplayingMode.GRID//in case if setting wasn't found e.g. on first start
            if (!preferences.contains(PREFERENCE_KEY_DEFAULT_DARK_MODE_THEME)) {
                persistDarkModeTheme()
            }
            val useCameraToScanBarcode = preferences.getBoolean(PREFERENCE_KEY_BARCODE_SCANNER_TYPE, false)
            // A stored mode name overrides the device-based default: a tablet starts with LIST,
            // but a stored "GRID" yields GRID. valueOf throws IllegalArgumentException for a name
            // not in the enum.
            defaultDisplayingMode = preferences.getString(
                PREFERENCE_KEY_MAIN_TAB_DISPLAYING_MODE,
                null
            )?.let { MainTabDisplayingMode.valueOf(it) } ?: defaultDisplayingMode
            val defaultDarkMode: DarkModeSetting = DarkModeSetting.valueOf(
                preferences.getString(PREFERENCE_KEY_DEFAULT_DARK_MODE_THEME, null) ?: DarkModeSetting.OFF.name
            )
            generalSettings = GeneralSettings(useCameraToScanBarcode, defaultDarkMode, defaultDisplayingMode)
            // A missing singleton row or a null column leaves the deleted set empty.
            db.findByKey(SettingsRepositorySingletonRequery::class, 1)?.deletedPrinterSettingsIds
                ?.let { it.toIdSequence() }
                ?.let { deletedPrinterSettingsIds.addAll(it) }
            kitchenCategoriesFlow.value = kitchenCategories.values.toList()
            printerSettingsFlow.value = printerSettingsById.values.toList()
            customerDisplaysFlow.value = getAllCustomerDisplays()
            generalSettingsFlow.value = getGeneralSettings()
        }
    }

    /**
     * Example: three displays, one whose id 7 is in the deleted set, give two upserted rows and
     * two UUIDs added to the modified set. If every display is filtered out, nothing is written
     * and the flow is not refreshed.
     */
    override suspend fun mergeCustomerDisplaysAndMarkItsAsModified(cds: List<CdsPairingState>) {
        val deletedCds = keyValueRepository.getLongSet(CDS_DELETED_KEY)
        val entities = cds.filterNot { deletedCds.contains(it.id) }
            .map { CustomerDisplaySettingsRequeryEntity().apply { fillFromDomain(it) } }
        if (entities.isEmpty()) return
        db.withTransaction { upsert(entities) }
        // The + unions the existing modified UUIDs with the new ones, and toSet collapses repeats.
        val updatedIds = keyValueRepository.getUuidSet(CDS_MODIFIED_KEY) + entities.map { it.localId }
        keyValueRepository.putUuidSet(CDS_MODIFIED_KEY, updatedIds.toSet())
        updateCDSObservable()
    }

    override suspend fun mergeCustomerDisplayAndMarkItAsModified(cds: CdsPairingState) {
        val deletedCds = keyValueRepository.getLongSet(CDS_DELETED_KEY)
        // A display whose server id is already marked deleted is ignored, so it is neither written
        // nor marked modified.
        if (deletedCds.contains(cds.id)) return
        val entity = CustomerDisplaySettingsRequeryEntity().apply { fillFromDomain(cds) }
        db.update(entity)
        addToModifiedCDS(cds)
        updateCDSObservable()
    }

    override suspend fun unmarkCustomerDisplayAsModifiedByIds(cdsIds: Collection<UUID>) {
        val modifiedCds = keyValueRepository.getUuidSet(CDS_MODIFIED_KEY)
        // With an empty modified set there is nothing to remove, so the write is skipped.
        if (modifiedCds.isNotEmpty()) {
            val updated = modifiedCds.filterNot { cdsIds.contains(it) }
            keyValueRepository.putUuidSet(CDS_MODIFIED_KEY, updated)
        }
    }

    override suspend fun getModifiedCustomerDisplays(): List<CdsPairingState> {
        val ids = keyValueRepository.getUuidSet(CDS_MODIFIED_KEY)
        // Each call queries the database for the UUIDs currently in the modified set.
        return db.select(CustomerDisplaySettingsRequery::class) {
            where(CustomerDisplaySettingsRequeryEntity.LOCAL_ID.`in`(ids)).get()
        }.map { it.toDomain() }
    }

    override suspend fun removeCustomerDisplayDeletedIds(ids: List<Long>) {
        val deletedCds = keyValueRepository.getLongSet(CDS_DELETED_KEY)
        val updated = deletedCds.filterNot { ids.contains(it) }
        keyValueRepository.putLongSet(CDS_DELETED_KEY, updated)
    }

    override suspend fun modifyPrinterSettings(printerSettings: PrinterSettings): PrinterSettings {
        val requeryEntity = PrinterSettingsRequeryEntity().apply {
            fillFromDomain(printerSettings, printerSettings.serverId != 0L)
        }
        db.update(requeryEntity)
        if (printerSettings.serverId != 0L) printerSettingsIds += printerSettings.serverId
        printerSettingsById[printerSettings.id] = printerSettings
        // Reassigning a fresh list of the map's values is what makes observers of
        // observePrinterSettings see the change.
        printerSettingsFlow.value = printerSettingsById.values.toList()
        return printerSettings
    }

    override suspend fun removePrinterSettingsesByIds(posEvoKeys: Set<String>) {
        // deletes in chunks of 100 ids
        db.withTransaction {
            // With 250 keys this issues three deletes of 100, 100 and 50 ids; the summed row count
            // is not used.
            posEvoKeys.chunked(100).map { ids ->
                delete(PrinterSettingsRequery::class).where(PrinterSettingsRequeryEntity.ID.`in`(ids)).get().call()
            }.sum()
        }
        deletedPrinterSettingsIds += posEvoKeys.mapNotNull { printerSettingsById[it]?.serverId?.takeIf { id -> id != 0L } }
        saveDeletedPrinterSettingsIds()
        printerSettingsById.keys.removeAll(posEvoKeys)
        printerSettingsFlow.value = printerSettingsById.values.toList()
    }

    override suspend fun saveGeneralSettings(generalSettings: GeneralSettings) {
        // commit writes synchronously, so preferences hold the new values before the field and
        // flow change below.
        with(preferences.edit()) {
            putString(PREFERENCE_KEY_MAIN_TAB_DISPLAYING_MODE, generalSettings.mainTabDisplayingMode.toString())
            putBoolean(PREFERENCE_KEY_BARCODE_SCANNER_TYPE, generalSettings.isUseCameraToScanBarcodes)
            putString(PREFERENCE_KEY_DEFAULT_DARK_MODE_THEME, generalSettings.darkModeSetting.name)
            commit()
        }
        // The qualified this is needed because the parameter shadows the field of the same name.
        this@SettingsRequeryRepository.generalSettings = generalSettings
        generalSettingsFlow.value = generalSettings
    }


    override suspend fun getKitchenCategories(): List<KitchenCategory> {
        return kitchenCategoriesFlow.value
    }

    /**
     * When the auto-print preference is on, a default PrinterSettings is appended to a copy of the
     * list; the stored settings are unchanged.
     */
    override suspend fun getAllPrinterSettings(withDefaultPrinterSettings: Boolean): List<PrinterSettings> {
        if (!withDefaultPrinterSettings) return printerSettingsFlow.value
        val poslinkSdkSettings = getPoslinkSdkSettings()
        return appendDefaultPrinterSettings(poslinkSdkSettings, printerSettingsFlow.value)
    }

    override suspend fun getPrinterSettingsById(posEvoKey: String): PrinterSettings? {
        return printerSettingsById[posEvoKey]
    }

    override suspend fun getSettingsSnapshot(): SettingsRepository.LocalSnapshot {
        return SettingsRepository.LocalSnapshot(
            printerSettingsById.values.toList(),
            printerSettingsIds,
            deletedPrinterSettingsIds
        )
    }

    override fun observeKitchenCategories(): Flow<List<KitchenCategory>> {
        return kitchenCategoriesFlow.asStateFlow()
    }

    override fun observePrinterSettings(): Flow<List<PrinterSettings>> {
        return printerSettingsFlow.asStateFlow()
    }

    override fun observeGeneralSettings(): Flow<GeneralSettings> {
        return generalSettingsFlow.filterNotNull()
    }

    override suspend fun getGeneralSettings(): GeneralSettings {
        return generalSettings
    }

    /**
     * Replaces everything in one pass: wipes the printer table, rebuilds the map and id sets from
     * the arguments, inserts the new rows, replaces and persists the deleted set, then does the
     * same for kitchen categories. Both flows are reassigned only at the end.
     */
    override suspend fun setAllPrinterSettingsesAndModifiedAndDeletedAndKitchenCategories(
        printerSettings: Collection<PrinterSettings>,
        printerSettingsIds: Collection<Long>,
        deletePrinterSettingsIds: Collection<Long>,
        kitchenCategories: Collection<KitchenCategory>
    ) {
        db.withTransaction { delete(PrinterSettingsRequery::class).get().call() }
        this.printerSettingsById.clear()
        this.printerSettingsIds.clear()
        this.printerSettingsIds += printerSettingsIds
        val requeryPrinterEntities = printerSettings.map { printer ->
            PrinterSettingsRequeryEntity().apply {
                // The flag is true only for a printer with a nonzero serverId that also appears in
                // the passed id collection.
                fillFromDomain(printer, printer.serverId != 0L && this@SettingsRequeryRepository.printerSettingsIds.contains(printer.serverId))
            }
        }
        db.insertAll(requeryPrinterEntities)
        for (printer in printerSettings) this@SettingsRequeryRepository.printerSettingsById[printer.id] = printer
        this.deletedPrinterSettingsIds.clear()
        this.deletedPrinterSettingsIds.addAll(deletePrinterSettingsIds)
        saveDeletedPrinterSettingsIds()
        db.withTransaction { delete(KitchenCategoryRequery::class).get().call() }
        this.kitchenCategories.clear()
        // Categories sharing an id collapse to the last one, so only one row per id is inserted.
        for (category in kitchenCategories) this.kitchenCategories[category.id] = category
        val requeryKitchenEntities = this.kitchenCategories.values.map { KitchenCategoryRequeryEntity().apply { fillFromDomain(it) } }
        db.insertAll(requeryKitchenEntities)
        kitchenCategoriesFlow.value = this.kitchenCategories.values.toList()
        printerSettingsFlow.value = printerSettingsById.values.toList()
    }

    override suspend fun saveSaudiEInvoicingCertificate(certificate: SaudiEInvoicingCertificate) {
        // The certificate is stored as a JSON string under a single key;
        // getSaudiEInvoicingCertificate decodes it with the same serializer.
        keyValueRepository.putValue(PREFERENCE_KEY_SAUDI_E_INVOICING_RESULT, Json.encodeToString(SaudiEInvoicingCertificate.serializer(), certificate))
    }

    override suspend fun hasSaudiEInvoicingCertificate(): Boolean {
        return keyValueRepository.getValue(PREFERENCE_KEY_SAUDI_E_INVOICING_RESULT) != null
    }

    override suspend fun getSaudiEInvoicingCertificate(): SaudiEInvoicingCertificate? {
        val rawValue = keyValueRepository.getValue(PREFERENCE_KEY_SAUDI_E_INVOICING_RESULT) ?: return null
        // A stored value that does not match the serializer makes decodeFromString throw a
        // SerializationException.
        return Json.decodeFromString(SaudiEInvoicingCertificate.serializer(), rawValue)
    }

    override suspend fun observeSaudiEInvoicingResult() {
        // Deletes the stored certificate, after which hasSaudiEInvoicingCertificate returns false
        // and the getter returns null.
        keyValueRepository.deleteKeys(PREFERENCE_KEY_SAUDI_E_INVOICING_RESULT)
    }

    override suspend fun getCustomerDisplayByIds(cdsIds: Collection<UUID>): List<CdsPairingState> {
        val allItems = db.select(CustomerDisplaySettingsRequery::class) {
            where(CustomerDisplaySettingsRequeryEntity.LOCAL_ID.`in`(cdsIds)).get()
        }.map { it.toDomain() }
        return allItems
    }

    override suspend fun removeCustomerDisplayByIds(cdsIds: Collection<UUID>) {
        // The rows are fetched before deletion because their server ids are needed afterwards to
        // mark them deleted.
        val removedCds = getCustomerDisplayByIds(cdsIds)
        // deletes in chunks of 100 ids
        db.withTransaction {
            cdsIds.chunked(100).map { ids ->
                delete(CustomerDisplaySettingsRequery::class).where(CustomerDisplaySettingsRequeryEntity.LOCAL_ID.`in`(ids)).get().call()
            }.sum()
        }
        // Only displays with a nonzero server id are recorded in the deleted set.
        addToDeletedCDS(removedCds)
        updateCDSObservable()
    }

    override suspend fun getAllCustomerDisplays(): List<CdsPairingState> {
        val allItems = db.selectAll(CustomerDisplaySettingsRequery::class).map { it.toDomain() }
        return allItems
    }

    override suspend fun setPoslinkAutoPrint(isAutoPrint: Boolean) {
        preferences.edit { putBoolean(PREFERENCE_KEY_POSLINK_SDK_AUTO_PRINT, isAutoPrint) }
    }

    override suspend fun getPoslinkSdkSettings(): PersistentUserSettings {
        return PersistentUserSettings(preferences.getBoolean(PREFERENCE_KEY_POSLINK_SDK_AUTO_PRINT, false))
    }

    override suspend fun updateCustomerDisplayIfExist(cds: CdsPairingState) {
        db.withTransaction {
            // The lookup and the upsert run inside one transaction, and only an existing row is
            // changed.
            val requeryEntity = select(CustomerDisplaySettingsRequery::class)
                .where(CustomerDisplaySettingsRequeryEntity.LOCAL_ID.eq(cds.localId))
                .get()
                .firstOrNull() as? CustomerDisplaySettingsRequeryEntity ?: return@withTransaction //do nothing if not saved yet
            requeryEntity.fillFromDomain(cds)
            upsert(requeryEntity)
            // Keeps the lambda's last expression Unit, matching the value of the early
            // return@withTransaction.
            Unit
        }
        // The flow is refreshed even when no row matched.
        updateCDSObservable()
    }

    override fun observeCustomerDisplays(): Flow<List<CdsPairingState>> {
        return customerDisplaysFlow.asStateFlow()
    }

    override suspend fun getDeletedCustomerDisplaysIds(): List<Long> {
        val deletedCds = keyValueRepository.getLongSet(CDS_DELETED_KEY)
        return deletedCds.toList()
    }

    private suspend fun updateCDSObservable() {
        customerDisplaysFlow.value = getAllCustomerDisplays()
    }

    private fun persistDarkModeTheme() {
        val storedDarkModeSetting =
            if (preferences.contains(PREFERENCE_KEY_USE_DARK_THEME)) {
                if (preferences.getBoolean(PREFERENCE_KEY_USE_DARK_THEME, false)) "ON"
                else "OFF"
            } else {
                val isAndroid10OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                if (isAndroid10OrNewer) "USE_DEVICE_DEFAULT"
                else "OFF"
            }
        with(preferences.edit()) {
            putString(PREFERENCE_KEY_DEFAULT_DARK_MODE_THEME, storedDarkModeSetting)
            commit()
        }
    }

    private fun appendDefaultPrinterSettings(
        persistentUserSettings: PersistentUserSettings,
        printerSettings: List<PrinterSettings>
    ): List<PrinterSettings> {
        if (persistentUserSettings.isPosLinkAutoPrinting) {
            val withDefault = printerSettings.toMutableList()
            withDefault.add(PrinterSettings.createDefault())
            return withDefault
        }
        return printerSettings
    }

    private suspend fun addToDeletedCDS(cds: Collection<CdsPairingState>) {
        // Displays with id 0 are left out, so only nonzero server ids enter the deleted set.
        val deletedCds = cds.filter { it.id != 0L }
        if (deletedCds.isNotEmpty()) {
            val updatedIds = keyValueRepository.getLongSet(CDS_DELETED_KEY).toMutableSet()
            updatedIds.addAll(deletedCds.map { it.id })
            keyValueRepository.putLongSet(CDS_DELETED_KEY, updatedIds)
        }
    }

    private suspend fun addToModifiedCDS(cds: CdsPairingState) {
        // Reads, extends and writes back the whole set; adding a UUID already present changes
        // nothing.
        val updatedIds = keyValueRepository.getUuidSet(CDS_MODIFIED_KEY).toMutableSet()
        updatedIds.add(cds.localId)
        keyValueRepository.putUuidSet(CDS_MODIFIED_KEY, updatedIds)
    }

    /**
     * This always overwrites the singleton row with id 1, the key initResource reads, storing the
     * whole current set joined by joinIds.
     */
    private suspend fun saveDeletedPrinterSettingsIds() {
        db.update(
            SettingsRepositorySingletonRequeryEntity().apply {
                setId(1L)
                deletedPrinterSettingsIds = this@SettingsRequeryRepository.deletedPrinterSettingsIds.joinIds()
            }
        )
    }

    /**
     * These strings name stored preference and key-value entries, so renaming one leaves values
     * saved under the old name unread.
     */
    companion object {
        private const val PREFERENCE_KEY_USE_DARK_THEME: String = "use_dark_theme"
        private const val PREFERENCE_KEY_DEFAULT_DARK_MODE_THEME: String = "selected_default_theme"
        private const val PREFERENCE_KEY_MAIN_TAB_DISPLAYING_MODE: String = "main_tab_displaying_mode"
        private const val PREFERENCE_KEY_BARCODE_SCANNER_TYPE: String = "use_camera_to_scan_barcode"
        private const val PREFERENCE_KEY_POSLINK_SDK_AUTO_PRINT: String = "poslink_sdk_auto_print"
        private const val PREFERENCE_KEY_SAUDI_E_INVOICING_RESULT: String = "saudi_e_invoicing_result"
        private const val CDS_DELETED_KEY = "deleted_cds_key"
        private const val CDS_MODIFIED_KEY = "modified_cds_key"
    }
}
