/*
 * Drives the POS link setup's Init step by observing configuration info only while the router
 * still shows Init. It logs unknown errors, then either keeps Init with an error or replaces the
 * screen with store or terminal selection. State holds only the current error, which the view
 * reads to toggle progress and the action button.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationInfo
import com.valsalia.presentantion.router.Router
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PosLinkInitViewModel(
    private val dependencies: PosLinkConfigurationFeature.Dependencies,
    private val router: Router,
    private val observeConfigurationInfo: PosLinkConfigurationCase,
) : ViewModel() {
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Collection ends for good once the router leaves Init, so later emissions neither
            // navigate again nor change state.
            observeConfigurationInfo.asFlow()
                .takeWhile { router.currentScreen == SetupStep.Init }
                .onEach {
                    val error = it.error
                    // Logs an Unknown error only when it differs from the error already held in
                    // state.
                    if (error != state.value.error && error is PosLinkConfigurationInfo.ConfigurationError.Unknown) {
                        Timber.e(error.e)
                    }
                }
                .collectLatest {
                    when (it.status) {
                        PosLinkConfigurationInfo.Status.INIT -> resetState()
                        PosLinkConfigurationInfo.Status.LOADING_TERMINALS -> resetState()
                        PosLinkConfigurationInfo.Status.READY -> {
                            // Example: READY with no store selected, no terminal id and a
                            // NoInternetConnection error stays on Init and stores the error;
                            // without that error it goes to store selection; a selected store or
                            // terminal id leads to terminal selection.
                            if (!it.isStoreSelected && it.selectedTerminalId == null) {
                                if (it.error == PosLinkConfigurationInfo.ConfigurationError.NoInternetConnection) {
                                    mutableState.update { state ->
                                        state.copy(error = it.error)
                                    }
                                } else {
                                    router.replaceScreen(SetupStep.StoreSelection)
                                }
                            } else {
                                router.replaceScreen(SetupStep.TerminalSelection)
                            }
                        }
                    }.run { }
                }
        }
    }

    private fun resetState() {
        mutableState.value = State()
    }

    /**
     * With an error present it only calls dependencies.onClose; with none it does nothing.
     */
    fun retry() {
        if (state.value.hasError) {
            dependencies.onClose()
        }
    }

    data class State(
        val error: PosLinkConfigurationInfo.ConfigurationError? = null,
    ) {
        val isIdle get() = error == null
        val hasError get() = error != null
    }
}
