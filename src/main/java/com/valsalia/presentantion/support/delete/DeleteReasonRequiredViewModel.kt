/*
 * Holds the reason screen's state: a Details draft that starts with the request type from the
 * RequestReason argument and an empty code and comment, plus a flag that enables continue.
 * selectReason and updateComment replace the draft through update, and selectReason also turns the
 * flag on. onContinueClick sends the current draft in a SupportRouteEvent through navigate.
 */
package com.valsalia.presentantion.support.delete

import androidx.lifecycle.ViewModel
import com.valsalia.presentantion.flow2.navigate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import supportflow.DeleteAccountScreen
import supportflow.DorviVo2
import supportflow.SupportRoute

class DeleteReasonRequiredViewModel(
    private val param: DeleteAccountScreen,
    private val dorviVo: DorviVo2,
) : ViewModel() {
    /**
     * The argument must be a DeleteAccountScreen.RequestReason; any other subtype makes this cast
     * throw when the view model is created.
     */
    private val mutableState = MutableStateFlow(
        DeleteReasonState(
            requestConfirmation = DeleteAccountScreen.Details(
                requestType = (param as DeleteAccountScreen.RequestReason).requestType,
                reasonCode = "",
                comment = ""
            )
        )
    )

    val state = mutableState.asStateFlow()

    fun onBackClick() {
        dorviVo.back()
    }

    fun updateComment(comment: String) {
        mutableState.update {
            // The initial draft is non-null and no method here sets it to null, so this copy
            // always runs.
            val confirmation = it.requestConfirmation?.copy(comment = comment)
            it.copy(
                requestConfirmation = confirmation,
            )
        }
    }

    fun onContinueClick() {
        mutableState.value.requestConfirmation?.let {
            dorviVo.navigate(SupportRoute.SupportRouteEvent(it), { event -> event is SupportRoute })
        }
    }

    fun selectReason(reasonCode: String) {
        mutableState.update {
            val confirmation = it.requestConfirmation?.copy(reasonCode = reasonCode)
            it.copy(
                requestConfirmation = confirmation,
                isNextButtonEnabled = true,
            )
        }
    }

    data class DeleteReasonState(
        val requestConfirmation: DeleteAccountScreen.Details? = null,
        val isNextButtonEnabled: Boolean = false,
    )

    interface Factory {
        fun create(request: DeleteAccountScreen): DeleteReasonRequiredViewModel
    }
}
