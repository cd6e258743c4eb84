/*
 * Declares the storage contract for printer settings and the data kept beside them: kitchen
 * categories, customer displays, Settings2 and a Saudi e-invoicing certificate. Reads come in two
 * forms: observe methods return a Flow that keeps delivering updates, and suspend getters return a
 * single value. Writes, deletes and the sync and remote-load calls are all suspend functions. Data
 * to sync is handed out by getPrinterSettingsToSync as one bundle.
 */
package com.valsalia.domain.repository

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.Settings2
import com.valsalia.domain.cds.CustomerDisplay
import com.valsalia.domain.remote.SettingsRemote
import kotlinx.coroutines.flow.Flow

interface PrinterSettingsRepository {
    fun observePrinterSettings(): Flow<List<PrinterSettings>>
    /**
     * A call with no argument passes onlyVisible = true.
     */
    suspend fun getAllPrinterSettings(onlyVisible: Boolean = true): List<PrinterSettings>
    suspend fun getPrinterSettingsByName(name: String): PrinterSettings?
    suspend fun getDefaultPrinterSettings(): PrinterSettings?
    suspend fun getKitchenPrinters(): List<PrinterSettings>
    suspend fun savePrinterSettings(printerSettings: PrinterSettings)
    suspend fun markPrinterSettingsDeleted(ids: Set<Long>)
    suspend fun setAutoPrintEnabled(enabled: Boolean)
    suspend fun clearPrinterSettings()
    suspend fun getPrinterSettingsToSync(): AllPrinterSettingsesAndModifiedAndDeleted
    suspend fun getPrinterSettingsRemoteIds(): List<Long>
    suspend fun getKitchenCategoryIds(): List<Long>
    fun observeKitchenCategories(): Flow<List<KitchenCategory>>
    suspend fun insertKitchenCategories(kitchenCategories: Collection<KitchenCategory>)
    suspend fun deleteKitchenCategories(categoryIds: Collection<Long>)
    suspend fun deletePrinterSettings(printerIds: Collection<Long>)
    /**
     * Receives the new settings together with the deleted ids and the archived ids and names, all
     * in one call.
     */
    suspend fun replaceAllPrinterSettings(
        printerSettings: Collection<PrinterSettings>,
        deletedIds: Collection<Long>,
        archivedIds: Collection<Long>,
        archivedNames: Collection<String>,
    )
    suspend fun reorderPrinterSettings(printerIds: List<Long>)
    suspend fun saveModifiedPrinterSettings(printerSettings: List<PrinterSettings>)
    suspend fun syncPrinterSettings()
    suspend fun loadPrinterSettingsFromRemote()
    suspend fun getCustomerDisplays(): List<CustomerDisplay>
    fun observeCustomerDisplays(): Flow<List<CustomerDisplay>>
    suspend fun saveCustomerDisplay(customerDisplay: CustomerDisplay)
    suspend fun deleteCustomerDisplay(customerDisplay: CustomerDisplay)
    fun observeSettings2(): Flow<Settings2?>
    suspend fun saveSettings2(settings2: Settings2)
    suspend fun saveSaudiEInvoicingCertificate(certificate: SettingsRemote.SaudiEInvoicingCertificate)
    suspend fun clearSaudiEInvoicingCertificate()

    /**
     * This is what getPrinterSettingsToSync returns: the full settings list plus the modified and
     * deleted ids. The ids are held as sets, so neither list of ids can contain duplicates.
     */
    data class AllPrinterSettingsesAndModifiedAndDeleted(
        val listAllPrinterSettingses: List<PrinterSettings>,
        val setModifiedIds: Set<Long>,
        val setDeletedIds: Set<Long>
    )
}
