/*
 * Keeps the general settings screen state in a StateFlow and syncs it with storage in both
 * directions. On creation, one child coroutine copies each result from the observe case into the
 * state and marks it loaded. A second child coroutine saves every loaded state through the save
 * case. UI callbacks only change the state, so saving happens as a side effect of those updates.
 * Navigation calls go straight to the two routers.
 */
package com.valsalia.presentantion.settings.general

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import com.valsalia.domain.AppLanguage
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.settings.ObserveGeneralSettingsAndAppLanguageCase
import com.valsalia.domain.interactor.settings.SaveGeneralSettingsCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsGeneralViewModel(
    private val dorviVo: MenuSettingsRouter,
    private val menuRouter: SettingsDorviVo,
    private val saveGeneralSettingsCase: SaveGeneralSettingsCase,
    private val observeGeneralSettingsCase: ObserveGeneralSettingsAndAppLanguageCase,
) : ViewModel() {

    /**
     * Starts with defaults and isLoaded false, so nothing is saved until the first stored settings
     * arrive.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * Holds the pending delayed theme update so that a newer choice can cancel it.
     */
    private var darkModeJob: Job? = null

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            launch {
                // Each result overwrites the matching fields and sets isLoaded, which opens the
                // save filter below. That first loaded state is itself passed to the save case.
                observeGeneralSettingsCase.asFlow().collectLatest { result ->
                    mutableState.update {
                        it.copy(
                            isUseCameraToScanBarcodes = result.generalSettings.isUseCameraToScanBarcodes,
                            selectedThemeMode = result.generalSettings.darkModeSetting,
                            mainTabDisplayingMode = result.generalSettings.mainTabDisplayingMode,
                            appLanguage = result.language,
                            isLoaded = true,
                        )
                    }
                }
            }
            // With capacity 1 and DROP_OLDEST, if three changes arrive while one save is running,
            // only the third is saved next.
            launch {
                // Persist every change once loaded; only the latest pending state is kept
                mutableState
                    .filter { it.isLoaded }
                    .buffer(1, BufferOverflow.DROP_OLDEST)
                    .collect { generalSettings ->
                        saveGeneralSettingsCase.awaitCompletableWith(generalSettings.toGeneralSettings())
                    }
            }
        }

    }

    fun onBackClicked() = menuRouter.back()

    fun openFirstScreen() {
        dorviVo.goTo(SettingsScreen.HomeScreenItemLayoutScreen)
    }

    fun openSecondScreen() {
        dorviVo.goTo(SettingsScreen.LanguageSelectionDialogScreen)
    }

    /**
     * Only edits the state; the save collector persists it.
     */
    fun updateUseCameraToScanBarcodes(enabled: Boolean) {
        mutableState.update { state ->
            state.copy(isUseCameraToScanBarcodes = enabled)
        }
    }

    fun onUseDarkThemeChanged(darkModeSetting: DarkModeSetting) {
        // If the user picks theme A and then theme B within 200 ms, A's job is cancelled. Only B
        // reaches the state and gets saved.
        darkModeJob?.cancel()
        // Debounce rapid theme changes
        darkModeJob = viewModelScope.launch {
            delay(200)
            mutableState.update { it.copy(selectedThemeMode = darkModeSetting) }
        }
    }

    data class State(
        val isUseCameraToScanBarcodes: Boolean = false,
        val mainTabDisplayingMode: MainTabDisplayingMode = MainTabDisplayingMode.LIST,
        val isLoaded: Boolean = false,
        val selectedThemeMode: DarkModeSetting = DarkModeSetting.OFF,
        val appLanguage: AppLanguage = AppLanguage.DEVICE_DEFAULT_LANGUAGE,
    ) {
        /**
         * Leaves out appLanguage and isLoaded, so the language is shown but never saved from here.
         */
        fun toGeneralSettings(): GeneralSettings {
            return GeneralSettings(
                isUseCameraToScanBarcodes = isUseCameraToScanBarcodes,
                darkModeSetting = selectedThemeMode,
                mainTabDisplayingMode = mainTabDisplayingMode
            )
        }
    }

    companion object
}
