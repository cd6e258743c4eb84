/*
 * Runs the last step of account deletion. A checkbox sets whether the next button is enabled.
 * Confirming then calls the delete use case with the request type, reason code and comment from
 * the screen details passed in at creation. On success it navigates to the delete-account flow. On
 * an error it emits a one-off event for that error kind instead of changing state.
 */
package com.valsalia.presentantion.support.delete

import androidx.lifecycle.ViewModel
import com.valsalia.domain.interactor.login.DeletePosAccountCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import supportflow.SupportRoute
import supportflow.DeleteAccountFlow
import supportflow.DorviVo2
import supportflow.DeleteAccountScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DeleteConfirmationViewModel @AssistedInject constructor(
    @Assisted private val param: DeleteAccountScreen.Details,
    private val dorviVo: DorviVo2,
    private val deletePosAccountCase: DeletePosAccountCase,
    private val scope: CoroutineScope
) : ViewModel() {
    private val mutableState = MutableStateFlow(DeleteConfirmationState())
    val state: StateFlow<DeleteConfirmationState> = mutableState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<DeleteConfirmationEvent> = createEventFlow<DeleteConfirmationEvent>()
    val events: SharedFlow<DeleteConfirmationEvent> = mutableEvents.asSharedFlow()

    /**
     * The checkbox and the next button are always set to the same value, so unchecking disables
     * the button again.
     */
    fun setConfirmationChecked(isChecked: Boolean) {
        mutableState.update { state ->
            state.copy(
                isNextButtonEnabled = isChecked,
                isConfirmationChecked = isChecked,
            )
        }
    }

    fun navigateBack() {
        dorviVo.navigateBack()
    }

    fun performConfirmedDeleteOperation() {
        // Runs on the injected scope, not viewModelScope, under the key "DeleteOperation" with the
        // shared exception handler.
        scope.launchKeyed("DeleteOperation", viewModelExceptionHandler) {
            // Disabling the next button while loading blocks a second tap during the call. Only
            // isLoading is reset afterwards, so after an error the button stays disabled until the
            // box is toggled again.
            mutableState.update {
                it.copy(isLoading = true, isNextButtonEnabled = false)
            }

            val params = DeletePosAccountCase.Param(param.requestType, param.reasonCode, param.comment)
            val result = deletePosAccountCase(params)

            mutableState.update {
                it.copy(isLoading = false)
            }

            // Loading is cleared before this branch, so success and both error kinds all leave
            // isLoading false.
            when (result) {
                is DeletePosAccountCase.Result.Success -> dorviVo.navigate(DeleteAccountFlow, { it is SupportRoute })
                is DeletePosAccountCase.Result.Error -> when (result.error) {
                    DeletePosAccountCase.ErrorValues.NO_INTERNET -> {
                        mutableEvents.tryEmit(DeleteConfirmationEvent.NoInternetEvent)
                    }
                    DeletePosAccountCase.ErrorValues.WRONG_TOKEN -> {
                        mutableEvents.tryEmit(DeleteConfirmationEvent.WrongTokenEvent)
                    }
                }
            }
        }
    }

    data class DeleteConfirmationState(
        val isLoading: Boolean = false,
        val isNextButtonEnabled: Boolean = false,
        val isConfirmationChecked: Boolean = false,
    )

    sealed class DeleteConfirmationEvent {
        object NoInternetEvent : DeleteConfirmationEvent()
        object WrongTokenEvent : DeleteConfirmationEvent()
    }

    /**
     * The screen's Details come in through this factory at runtime, and Dagger injects the other
     * constructor dependencies.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun createViewModel(param: DeleteAccountScreen.Details): DeleteConfirmationViewModel
    }
}
