/*
 * Publishes logout status as a StateFlow. It starts as Logged, becomes LogoutRequired when the
 * observed use case emits an event, and becomes LoggingOut while logout() erases data and
 * restarts. Merchant logout runs a separate completable use case and does not touch the state.
 */
package com.valsalia.presentantion

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitCompletable
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.main.ClearUseShiftCase
import com.valsalia.domain.interactor.main.GetOwnerCredentialsCase
import com.valsalia.domain.interactor.settings.EraseDataAndRestartCase
import com.valsalia.domain.model.LogoutEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel(
    private val observeLogoutEvents: GetOwnerCredentialsCase,
    private val eraseDataAndRestartCase: EraseDataAndRestartCase,
    private val onMerchantLogoutCase: ClearUseShiftCase,
) : ViewModel() {

    private val mutableState = MutableStateFlow<LogoutState>(LogoutState.Logged)

    val state: StateFlow<LogoutState> = mutableState.asStateFlow()

    private var logoutJob: Job? = null

    init {
        viewModelScope.launch {
            observeLogoutEvents.asFlow()
                .catch { Timber.e(it) }
                .collect{
                    // Each event replaces the state, whatever the state was. An error is logged by
                    // catch, and then the stream ends, so later events are not observed.
                    mutableState.update { _ -> LogoutState.LogoutRequired(it) }
                }
        }
    }

    fun logout() {
        // Calls made while a logout is running are ignored, so the erase runs only once at a time.
        if (logoutJob?.isActive == true)
            return
        logoutJob = viewModelScope.launch(viewModelExceptionHandler) {
            try {
                mutableState.update { LogoutState.LoggingOut }
                eraseDataAndRestartCase.execute()
            } finally {
                // Clearing the job in finally lets a later call retry after a failure or
                // cancellation; mutableState is not reset here.
                logoutJob = null
            }
        }
    }

    fun onMerchantLogout() {
        // There is no guard here, so each call starts its own coroutine.
        viewModelScope.launch(viewModelExceptionHandler) {
            onMerchantLogoutCase.awaitCompletable()
        }
    }

    sealed interface LogoutState {

        data class LogoutRequired(val event: LogoutEvent): LogoutState

        data object Logged: LogoutState

        data object LoggingOut: LogoutState
    }

}
