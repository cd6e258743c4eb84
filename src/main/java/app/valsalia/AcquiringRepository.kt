/*
 * Declares the acquiring contract: suspend calls that load store selection or connect an account
 * with a code, returning sealed states that callers can match exhaustively.
 */
package app.valsalia

interface AcquiringRepository {

    sealed interface StoreSelectionState {
        data class Success(val stores: List<*>) : StoreSelectionState

        data object StoreInGmdAlreadySelected : StoreSelectionState
    }

    sealed interface TerminalsState {
        data class Success(val terminals: List<*>) : TerminalsState
    }

    /**
     * Every error extends both state interfaces, so either result type can carry it.
     */
    sealed interface AcquiringError : StoreSelectionState, TerminalsState {
        data object AccountNotConnected : AcquiringError
        data object TeyaAcquiringSubscriptionError: AcquiringError
        data object InvalidGrantError : AcquiringError
    }

    suspend fun loadStoreSelection(): StoreSelectionState

    suspend fun connectAccount(
        code: String
    )
}
