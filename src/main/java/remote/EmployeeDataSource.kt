package remote

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal

/**
 * The backend's PosLink commands: the acquirer's stores of the connected account and the terminals
 * of one store. The known acquiring failures come back as [PosLinkRemoteError] values.
 */
interface EmployeeDataSource {

    suspend fun loadStores(): PosLinkRemoteStoresResult

    suspend fun loadTerminals(storeId: PosLinkStore.Id?): PosLinkRemoteTerminalsResult

    sealed interface PosLinkRemoteStoresResult {
        /** The store is already chosen on the acquirer's side. */
        data object Gmd : PosLinkRemoteStoresResult

        data class Stores(val stores: List<PosLinkStore>) : PosLinkRemoteStoresResult
    }

    sealed interface PosLinkRemoteTerminalsResult {
        data class Terminals(val terminals: List<PosLinkTerminal>) : PosLinkRemoteTerminalsResult
    }

    sealed interface PosLinkRemoteError : PosLinkRemoteStoresResult, PosLinkRemoteTerminalsResult {
        data object TeyaAcquiringSubscription : PosLinkRemoteError
        data object InvalidGrant : PosLinkRemoteError
        data object AccountNotConnected : PosLinkRemoteError
    }
}
