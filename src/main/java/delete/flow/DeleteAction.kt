/*
 * Wraps each delete-flow step as a navigable screen that carries its request state.
 */
package delete.flow

import com.valsalia.presentantion.ScreenBase

/**
 * Each subclass constructor accepts only its matching state variant.
 */
sealed class DeleteAction(val state: DeleteRequestState) : ScreenBase.NavigableScreen() {
    class IdleDelete(deleteDetails: DeleteRequestState.Confirmed) : DeleteAction(deleteDetails)
    class ReasonDelete(deleteDetails: DeleteRequestState.RequestReason) :
        DeleteAction(deleteDetails)

    class ConfirmationDelete(deleteDetails: DeleteRequestState.RequestConfirmation) :
        DeleteAction(deleteDetails)
}
