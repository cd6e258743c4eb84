package com.valsalia.domain.cds

import com.valsalia.domain.repository.SettingsRepository
import remote.CustomerDisplayRemote

/**
 * Pushes local displays to the remote or fetches them, updates the stored lists, then refreshes
 * the display service.
 */
class CustomerDisplaySynchronizer(
    private val service: CustomerDisplayService,
    private val repository: SettingsRepository,
    private val customerDisplayRemote: CustomerDisplayRemote
) {

    private suspend fun resetDisplaysForService() {
        repository.getPairings()
            .filterIsInstance<CustomerDisplay.CustomerDisplayPairing>()
            .also { service.setPairings(it) }
    }

    suspend fun synchronize() {
        val pairings = repository.getPairings()
        val customerDisplays = repository.getCustomerDisplays()
        val legacyDisplays = repository.getLegacyDisplays()

        val fetchedDisplays = when {
            // Local displays are pushed only when a pairing or a legacy display is stored;
            // otherwise the remote list is just fetched.
            pairings.isNotEmpty() || legacyDisplays.isNotEmpty() -> customerDisplayRemote.updateDisplays(
                customerDisplays,
                legacyDisplays
            )
            else -> customerDisplayRemote.fetchDisplays()
        }

        repository.saveDisplays(fetchedDisplays)
        repository.removeDisplays(fetchedDisplays.map(CustomerDisplay::id))
        // Runs only after the remote call returned, so a throwing call leaves every stored list
        // untouched.
        repository.removeLegacyDisplays(legacyDisplays)

        // Runs last so the service is handed the pairings as stored after this sync.
        resetDisplaysForService()
    }

}
