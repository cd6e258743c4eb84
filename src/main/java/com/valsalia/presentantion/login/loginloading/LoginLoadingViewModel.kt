/*
 * Runs a sync after login start for the loading screen and turns its result into navigation or
 * one-shot UI events. A timer launched at construction sets isLoading to true after 10,000 ms.
 * Each launchSync call replaces the previous sync job and awaits the use case. Authorized or
 * offline results emit GoToSaleWindow, an unauthorized result goes to the login initial screen
 * through the navigator, and errors are logged and then either continue to the sale window or emit
 * ShowError. onCleared cancels both jobs and disposes the use case.
 */
package com.valsalia.presentantion.login.loginloading

import com.valsalia.presentantion.core.createEventFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.SyncAfterStartCase
import com.valsalia.domain.interactor.login.SyncAfterStartCase.LoginStatus
import com.valsalia.domain.interactor.login.SyncAfterStartCase.SyncStatus
import io.reactivex.exceptions.CompositeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginLoadingViewModel constructor(
    private val loginParams: LoginScreen.LoadingScreen,
    private val syncAfterStartCase: SyncAfterStartCase,
    private val navigator: LoginRootFlow
) : ViewModel() {

    sealed class ViewModelEvent {
        data class GoToSaleWindow(val checkEmailIsConfirmed: Boolean) : ViewModelEvent()
        data object ShowError : ViewModelEvent()
    }

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val events = createEventFlow<ViewModelEvent>()
    val eventsFlow: SharedFlow<ViewModelEvent> = events.asSharedFlow()

    data class State(val isLoading: Boolean = false)

    private var delayJob: Job? = null

    private var syncJob: Job? = null

    init {
        // Switch to the loading state once 10 seconds have passed
        delayJob = viewModelScope.launch {
            // Finishing the sync does not cancel this job, so isLoading turns true at 10 s even
            // after a result has arrived, unless onCleared runs first.
            delay(10000L)
            mutableState.update {
                return@update it.copy(isLoading = true)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        delayJob?.cancel()
        syncJob?.cancel()
        // This runs after both jobs are cancelled, so no sync coroutine still awaits the use case
        // when it is disposed.
        syncAfterStartCase.dispose()
    }

    fun getLoginParams(): LoginScreen.LoadingScreen = loginParams

    fun startSync() {
        launchSync()
    }

    fun launchSync() {
        // Cancelling the earlier job first means repeated calls never run syncs side by side, and
        // only the latest call's result is acted on.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            try {
                val r = syncAfterStartCase.awaitSingleWith(Unit)
                when (r.syncStatus) {
                    SyncStatus.WITHOUT_ERROR -> {
                        when (r.loginStatus) {
                            LoginStatus.AUTHORIZED -> navigateToSaleWindow(getLoginParams().showProgress)
                            LoginStatus.NOT_AUTHORIZED -> navigator.goTo(LoginScreen.LoginInitialScreen())
                        }
                    }

                    SyncStatus.WITHOUT_INTERNET -> navigateToSaleWindow(getLoginParams().showProgress)
                    // If the status is CAN_RETRY with a null error, no event is emitted and the
                    // screen stays as it is.
                    SyncStatus.CAN_RETRY -> r.error?.let { reportSyncError(getLoginParams(), it, false) }
                    SyncStatus.CAN_IGNORE -> r.error?.let { reportSyncError(getLoginParams(), it, true) }
                }
            } catch (e: CancellationException) {
                // Cancellation from onCleared or from a relaunch is rethrown so it is not reported
                // as a sync error.
                throw e
            } catch (e: Exception) {
                reportSyncError(getLoginParams(), e, false)
            }
        }
    }

    private fun navigateToSaleWindow(checkEmailIsConfirmed: Boolean) {
        // The Boolean result of tryEmit is ignored, so an event the flow cannot take without
        // suspending is dropped.
        events.tryEmit(ViewModelEvent.GoToSaleWindow(checkEmailIsConfirmed))
    }

    private fun reportSyncError(
        loginScreen: LoginScreen.LoadingScreen,
        error: Throwable,
        checkEmailIsConfirmed: Boolean
    ) {
        // Each inner exception of a composite error is logged separately.
        when (error) {
            is CompositeException -> error.exceptions.forEach { Timber.e(it) }
            else -> Timber.e(error)
        }
        // The flag only picks the branch. For example, CAN_IGNORE passes true and emits
        // GoToSaleWindow(showProgress), while the flag itself is never forwarded.
        when (checkEmailIsConfirmed) {
            true -> navigateToSaleWindow(loginScreen.showProgress)
            else -> events.tryEmit(ViewModelEvent.ShowError)
        }
    }

    /**
     * A fun interface builds a view model for the given loading parameters.
     */
    fun interface ViewModelFactory {
        fun create(loginParams: LoginScreen.LoadingScreen): LoginLoadingViewModel
    }

    companion object
}
