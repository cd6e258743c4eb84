/*
 * Reconciles customer display pairings between local settings storage and the remote service, then
 * hands the paired displays to the display service. synchronize reads the local state, picks a
 * push or a pull call, merges the result and clears the local change markers.
 */
package com.valsalia.domain.cds

import com.valsalia.domain.repository.SettingsRepository
import remote.CustomerDisplayRemote

class CustomerDisplaySynchronizer(
    private val service: CustomerDisplayService,
    private val repository: SettingsRepository,
    private val customerDisplayRemote: CustomerDisplayRemote
) {

    /**
     * Only PairedState entries reach the service; displays still pairing or unpaired are filtered
     * out.
     */
    private suspend fun resetDisplaysForService() {
        repository.getAllCustomerDisplays()
            .filterIsInstance<CdsPairingState.PairedState>()
            .also { service.registerDisplays(it) }
    }

    suspend fun synchronize() {
        val pairings = repository.getAllCustomerDisplays()
        val customerDisplays = repository.getModifiedCustomerDisplays()
        val legacyDisplays = repository.getDeletedCustomerDisplaysIds()

        // With any local pairing or pending deletion, modified displays and deleted ids are
        // pushed; with neither, everything is pulled from the remote.
        val fetchedDisplays = when {
            pairings.isNotEmpty() || legacyDisplays.isNotEmpty() -> customerDisplayRemote.updateCustomerDisplaySettings(
                customerDisplays,
                legacyDisplays
            )
            else -> customerDisplayRemote.getAllCustomerDisplaySettings()
        }

        repository.mergeCustomerDisplaysAndMarkItsAsModified(fetchedDisplays)
        // Every display returned by the remote counts as synced, so its modified flag is cleared
        // by local id.
        repository.unmarkCustomerDisplayAsModifiedByIds(fetchedDisplays.map(CdsPairingState::localId))
        // Deletions were already sent, so their pending ids are dropped.
        repository.removeCustomerDisplayDeletedIds(legacyDisplays)

        resetDisplaysForService()
    }

}
