package com.valsalia.domain.repository

import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PersistentUserSettings
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificate
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * The POS's settings: printers and kitchen categories, customer displays, general settings and
 * the Saudi e-invoicing certificate.
 */
interface SettingsRepository {
    fun initResource()
    suspend fun mergeCustomerDisplaysAndMarkItsAsModified(cds: List<CdsPairingState>)
    suspend fun mergeCustomerDisplayAndMarkItAsModified(cds: CdsPairingState)
    suspend fun unmarkCustomerDisplayAsModifiedByIds(cdsIds: Collection<UUID>)
    suspend fun getModifiedCustomerDisplays(): List<CdsPairingState>
    suspend fun removeCustomerDisplayDeletedIds(ids: List<Long>)
    suspend fun modifyPrinterSettings(printerSettings: PrinterSettings): PrinterSettings
    suspend fun removePrinterSettingsesByIds(posEvoKeys: Set<String>)
    suspend fun saveGeneralSettings(generalSettings: GeneralSettings)
    suspend fun getKitchenCategories(): List<KitchenCategory>
    suspend fun getAllPrinterSettings(withDefaultPrinterSettings: Boolean): List<PrinterSettings>
    suspend fun getPrinterSettingsById(posEvoKey: String): PrinterSettings?
    suspend fun getSettingsSnapshot(): LocalSnapshot
    fun observeKitchenCategories(): Flow<List<KitchenCategory>>
    fun observePrinterSettings(): Flow<List<PrinterSettings>>
    fun observeGeneralSettings(): Flow<GeneralSettings>
    suspend fun getGeneralSettings(): GeneralSettings
    suspend fun setAllPrinterSettingsesAndModifiedAndDeletedAndKitchenCategories(
        printerSettings: Collection<PrinterSettings>,
        printerSettingsIds: Collection<Long>,
        deletePrinterSettingsIds: Collection<Long>,
        kitchenCategories: Collection<KitchenCategory>
    )
    suspend fun saveSaudiEInvoicingCertificate(certificate: SaudiEInvoicingCertificate)
    suspend fun hasSaudiEInvoicingCertificate(): Boolean
    suspend fun getSaudiEInvoicingCertificate(): SaudiEInvoicingCertificate?
    suspend fun observeSaudiEInvoicingResult()
    suspend fun getCustomerDisplayByIds(cdsIds: Collection<UUID>): List<CdsPairingState>
    suspend fun removeCustomerDisplayByIds(cdsIds: Collection<UUID>)
    suspend fun getAllCustomerDisplays(): List<CdsPairingState>
    suspend fun setPoslinkAutoPrint(isAutoPrint: Boolean)
    suspend fun getPoslinkSdkSettings(): PersistentUserSettings
    suspend fun updateCustomerDisplayIfExist(cds: CdsPairingState)
    fun observeCustomerDisplays(): Flow<List<CdsPairingState>>
    suspend fun getDeletedCustomerDisplaysIds(): List<Long>

    /** The printers, the server ids of those changed here, and the ids deleted here, for sync. */
    data class LocalSnapshot(
        val printerSettings: List<PrinterSettings>,
        val modifiedIds: Set<Long>,
        val deletedIds: Set<Long>
    )
}
