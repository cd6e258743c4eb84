/*
 * Holds the state of a screen for one printer setting, automatic printing. When it is created it
 * loads the stored settings into a state flow. The toggle changes only that in-memory state, and
 * saving writes the current toggle value and then navigates back. The UI reads uiState, and
 * nothing is stored until save is clicked.
 */
package com.valsalia.presentantion.settings.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.paymentsystems.poslink.GetPosLinkPrinterSettingsCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkPrinterSettings
import com.valsalia.domain.interactor.paymentsystems.poslink.SavePosLinkPrinterSettingsCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.flow.settings.MenuSettingsRouter

class PosLinkPrinterSettingsViewModel(
    private val router: MenuSettingsRouter,
    private val getPosLinkPrinterSettings: GetPosLinkPrinterSettingsCase,
    private val savePosLinkPrinterSettings: SavePosLinkPrinterSettingsCase,
) : ViewModel() {

    /**
     * These defaults show auto-printing off and the printer available until the load in init
     * replaces them.
     */
    data class State(
        val isAutoPrintingEnabled: Boolean = false,
        val isPrinterAvailable: Boolean = true,
    )

    private val mutableUiState = MutableStateFlow(State())
    val uiState: StateFlow<State> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch(this@PosLinkPrinterSettingsViewModel.viewModelExceptionHandler) {
            val settings: PosLinkPrinterSettings = getPosLinkPrinterSettings.executeSuspend()
            // If the user toggles before loading finishes, the stored values overwrite that
            // toggle.
            mutableUiState.update {
                it.copy(
                    isAutoPrintingEnabled = settings.autoPrintingEnabled,
                    isPrinterAvailable = settings.printerAvailable,
                )
            }
        }
    }

    fun setAutoPrintingEnabled(enabled: Boolean) {
        mutableUiState.update { it.copy(isAutoPrintingEnabled = enabled) }
    }

    fun onBackClick() {
        router.goBack()
    }

    fun onSaveButtonClick() {
        viewModelScope.launchKeyed("onSaveButtonClick", viewModelExceptionHandler) {
            // This reads the toggle value when the coroutine runs. If the save call throws, goBack
            // below is skipped and the screen stays open.
            savePosLinkPrinterSettings.awaitCompletableWith(mutableUiState.value.isAutoPrintingEnabled)
            router.goBack()
        }
    }
}
