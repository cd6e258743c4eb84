package remote

import com.valsalia.domain.cds.CdsPairingState

/**
 * The customer displays kept on the backend (CustomerDisplayServerRemote).
 */
interface CustomerDisplayRemote {
    /**
     * Sends [settings] (new ones, id 0, under a temporary id) and the ids of [deleted] displays;
     * answers the settings with the ids the server gave the new ones.
     */
    suspend fun updateCustomerDisplaySettings(
        settings: List<CdsPairingState>,
        deleted: List<Long>,
    ): List<CdsPairingState>

    /** Every display the backend keeps, unpaired (pairing is this device's own). */
    suspend fun getAllCustomerDisplaySettings(): List<CdsPairingState.UnpairedState>
}
