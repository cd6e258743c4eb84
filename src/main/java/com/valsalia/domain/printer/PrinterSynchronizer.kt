/*
 * Reconciles printer settings between the server and the local repository. It fetches the server's
 * printers and kitchen categories, overlays local new, modified and deleted printers, uploads the
 * local changes and sends the pending deletions. The merged result, plus IDs whose save or delete
 * did not go through, is stored locally. The pool is then refreshed from the repository. Kitchen
 * categories on every printer are narrowed to those the server still lists.
 */
package com.valsalia.domain.printer

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.rethrowIfCancelled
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

        val localChanges = settingsRepository.getSettingsSnapshot()

        // Server printers keyed by serverId; entries are removed once a local edit or deletion
        // supersedes them.
        val existingById = remoteSettings.listPrinterSettingses.associateBy { it.serverId }.toMutableMap()
        val kitchenCategories = remoteSettings.listKitchenCategories.associateBy { it.id }

        val failedToSave = mutableSetOf<Long>()
        // A zero ID marks a printer never saved on the server, so there is nothing to delete
        // remotely.
        val deleteIds = localChanges.deletedIds.filter { it != 0L }.toMutableSet()

        val updated = mutableListOf<PrinterSettings>()
        val merged = mutableMapOf<String, PrinterSettings>()

        // Only the last printer per key is kept; earlier duplicates are deleted
        remoteSettings.listPrinterSettingses
            .groupBy { it.id }
            .values
            .forEach { printers -> printers.dropLast(1).forEach { p -> deleteIds.add(p.serverId) } }

        existingById.keys.removeAll(deleteIds)
        existingById.replaceAll { _, printer ->
            printer.copy(kitchenCategories = printer.kitchenCategories.intersect(kitchenCategories.keys))
        }

        localChanges.printerSettings.map {
            it.copy(kitchenCategories = it.kitchenCategories.intersect(kitchenCategories.keys))
        }.forEach {
            when {
                // New local printer: it is always uploaded, and the return skips the deletion
                // check below.
                it.serverId == 0L -> {
                    updated.add(it)
                    merged[it.id] = it
                    return@forEach
                }

                it.serverId in localChanges.modifiedIds -> {
                    updated.add(it)
                    merged[it.id] = it
                    existingById.remove(it.serverId)
                }
            }
            // A modified printer can also be marked deleted; its deletion stays queued and its
            // upload is skipped later.
            if (it.serverId in localChanges.deletedIds) {
                deleteIds.add(it.serverId)
                existingById.remove(it.serverId)
            }
        }

        // Server-only printers fill the map. If key "A" already holds serverId 5 and the server
        // sends serverId 7, ID 5 is queued for deletion and the server copy wins.
        existingById.values.forEach {
            val previous = merged[it.id]
            if (previous != null && previous.serverId != 0L && previous.serverId != it.serverId) {
                deleteIds.add(previous.serverId)
            }
            merged[it.id] = it
        }

        updated.forEach {
            // A saved printer that is being deleted on the server is not saved again.
            if (it.serverId != 0L && it.serverId in deleteIds) return@forEach
            // Any non-cancellation failure falls back to ZERO_UPDATE, so newId 0 means not saved.
            val id =
                runCatching { settingsRemote.updatePrinterSettings(it) }
                    .rethrowIfCancelled()
                    .getOrDefault(ZERO_UPDATE)
                    .newId

            // A failed new printer stays in the map with serverId 0 and is uploaded again next
            // run.
            if (id != 0L) {
                merged[it.id] = it.copy(serverId = id)
            } else if (it.serverId != 0L) {
                failedToSave.add(it.serverId)
            }
        }

        // The IDs are kept only if the delete failed with an error that PrinterErrors does not
        // recognise.
        if (deleteIds.isNotEmpty()) {
            runCatching {
                settingsRemote.deletePrinterSettingses(deleteIds)
            }.rethrowIfCancelled().onSuccess {
                deleteIds.clear()
            }.onFailure {
                if (PrinterErrors.isFailedToDeletePrinters(it)) {
                    deleteIds.clear()
                }
            }
        }

        settingsRepository.setAllPrinterSettingsesAndModifiedAndDeletedAndKitchenCategories(
            printerSettings = merged.values,
            printerSettingsIds = failedToSave,
            deletePrinterSettingsIds = deleteIds,
            kitchenCategories = remoteSettings.listKitchenCategories
        )
        // Reloads from the repository so the pool sees the stored state.
        val printers = settingsRepository.getAllPrinterSettings(withDefaultPrinterSettings = true)
        printerPool.updatePrinters(printers, null)
    }

    companion object {
        private val ZERO_UPDATE = SettingsRemote.EditPrinterSettingsResponse(0L)
    }
}
