package com.valsalia.domain.printer

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.checkCancellation
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.SettingsRepository

class PrinterSynchronizer(
    private val settingsRemote: SettingsRemote,
    private val settingsRepository: SettingsRepository,
    private val printerPool: PrinterPool
) {

    suspend fun synchronize() {
        val remoteSettings = settingsRemote.getPrintersAndKitchenCategories()

        val localChanges = settingsRepository.getPrinterSettingsChanges()

        val existingById = remoteSettings.listPrinterSettingses.associateBy { it.id }.toMutableMap()
        val kitchenCategories = remoteSettings.listKitchenCategories.associateBy { it.id }

        val failedToSave = mutableSetOf<Long>()
        // Id 0 was never saved on the server, so there is nothing to delete.
        val deleteIds = localChanges.deletedIds.filter { it != 0L }.toMutableSet()

        val updated = mutableListOf<PrinterSettings>()
        val merged = mutableMapOf<String, PrinterSettings>()

        // Only the last printer per key is kept; earlier duplicates are deleted
        remoteSettings.listPrinterSettingses
            .groupBy { it.key }
            .values
            .forEach { printers -> printers.dropLast(1).forEach { p -> deleteIds.add(p.id) } }

        existingById.keys.removeAll(deleteIds)
        // Keep only category ids the server still has.
        existingById.replaceAll { _, printer ->
            printer.copy(productIds = printer.productIds.intersect(kitchenCategories.keys))
        }

        localChanges.printerSettings.map {
            it.copy(productIds = it.productIds.intersect(kitchenCategories.keys))
        }.forEach {
            when {
                // Printers with id 0 exist only locally, so they skip the deletion check below.
                it.id == 0L -> {
                    updated.add(it)
                    merged[it.key] = it
                    return@forEach
                }

                it.id in localChanges.modifiedIds -> {
                    updated.add(it)
                    merged[it.key] = it
                    existingById.remove(it.id)
                }
            }
            // Runs for modified printers too, so a printer both modified and deleted ends up
            // deleted.
            if (it.id in localChanges.deletedIds) {
                deleteIds.add(it.id)
                existingById.remove(it.id)
            }
        }

        existingById.values.forEach {
            val previous = merged[it.key]
            // A server printer replaces whatever was merged under its key; a different saved
            // printer already there under that key is deleted.
            if (previous != null && previous.id != 0L && previous.id != it.id) {
                deleteIds.add(previous.id)
            }
            merged[it.key] = it
        }

        updated.forEach {
            val id =
                runCatching { settingsRemote.editPrinterSettings(it) }
                    .checkCancellation()
                    .getOrDefault(ZERO_UPDATE)
                    .newId

            // An id of 0 means the save failed; a new printer that fails has no id, so it is not
            // listed in failedToSave.
            if (id != 0L) {
                merged[it.key] = it.copy(id = id)
            } else if (it.id != 0L) {
                failedToSave.add(it.id)
            }
        }

        if (deleteIds.isNotEmpty()) {
            runCatching {
                settingsRemote.deletePrinterSettings(deleteIds)
            }.checkCancellation().onSuccess {
                deleteIds.clear()
            }.onFailure {
                // Only this error clears the set; after any other failure the ids are passed on as
                // still pending deletion.
                if (PrinterErrors.isFailedToDeletePrinters(it)) {
                    deleteIds.clear()
                }
            }
        }

        settingsRepository.updateChanges(
            updatedPrinters = merged.values,
            failedToSavePrinterIds = failedToSave,
            deletedPrinterIds = deleteIds,
            kitchenCategories = remoteSettings.listKitchenCategories
        )
        val printers = settingsRepository.getAllPrinterSettings(withSaleAndPreReceipts = true)
        printerPool.updatePrinters(printers, null)
    }

    companion object {
        /**
         * newId 0 marks a failed save.
         */
        private val ZERO_UPDATE = SettingsRemote.EditPrinterSettingsResponse(0L)
    }
}
