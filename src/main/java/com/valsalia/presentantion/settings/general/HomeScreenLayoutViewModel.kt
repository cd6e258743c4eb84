/*
 * Loads the stored general settings once, lets the user pick a grid or list home-screen layout in
 * memory, and on save writes the settings back and navigates away. The loaded settings are kept
 * next to the edited mode, so only the layout field changes and the other settings are written
 * back as loaded. Analytics events fire only when the picked mode differs from the loaded one, but
 * the save runs in every case.
 */
package com.valsalia.presentantion.settings.general

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsHub
import analytics.MixpanelHub
import app.flow.settings.MenuSettingsRouter
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.settings.GetGeneralSettingsCase
import com.valsalia.domain.interactor.settings.SaveGeneralSettingsCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeScreenLayoutViewModel(
    private val isPhone: Boolean,
    private val getGeneralSettingsCase: GetGeneralSettingsCase,
    private val saveGeneralSettingsCase: SaveGeneralSettingsCase,
    private val router: MenuSettingsRouter
) : ViewModel() {

    /**
     * Starts in list mode with isLoaded false until the init load replaces it with the stored
     * values.
     */
    data class State(
        val mainTabDisplayingMode: MainTabDisplayingMode = MainTabDisplayingMode.LIST,
        val originalGeneralSettings: GeneralSettings = GeneralSettings(
            isUseCameraToScanBarcodes = false,
            darkModeSetting = DarkModeSetting.OFF,
            mainTabDisplayingMode = MainTabDisplayingMode.LIST
        ),
        val isLoaded: Boolean = false
    ) {
        /**
         * Compares the edit with the loaded value: loaded LIST and picked GRID gives true, and
         * switching back to LIST gives false again.
         */
        val hasChanges: Boolean
            get() = mainTabDisplayingMode != originalGeneralSettings.mainTabDisplayingMode

        /**
         * Copies the loaded settings so that the camera and dark mode values are saved unchanged.
         */
        fun toSettings(): GeneralSettings = originalGeneralSettings.copy(
            mainTabDisplayingMode = mainTabDisplayingMode
        )
    }

    private val mutableState = MutableStateFlow(State())

    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val resp = getGeneralSettingsCase.executeSuspend()
            // Builds a fresh State instead of copying, so a mode picked before loading finishes is
            // replaced by the stored one.
            mutableState.update {
                val mainTabDisplayingMode = resp.mainTabDisplayingMode
                State(mainTabDisplayingMode, resp, true)
            }
        }
    }


    fun goBack() {
        router.goBack()
    }

    fun onSaveButtonCLick() {
        // One snapshot feeds both the analytics and the saved settings, so later state edits can't
        // make them disagree.
        val curState = state.value
        if (curState.hasChanges) {
            AnalyticsHub.emit(
                if (isPhone)
                    AnalyticsEvent.HOME_SCREEN_ITEM_LAYOUT_CHANGED_PHONE
                else AnalyticsEvent.HOME_SCREEN_ITEM_LAYOUT_CHANGED,
                mapOf(
                    AnalyticsEventParam.LAYOUT_TYPE to when (curState.mainTabDisplayingMode) {
                        MainTabDisplayingMode.GRID -> "grid"
                        MainTabDisplayingMode.LIST -> "list"
                    }
                )
            )
            // The event type text depends on isPhone, and the layout type is appended from a
            // second map.
            MixpanelHub.emit(
                MixpanelEvent.OTHER_POS_ACTIVITY,
                (if (isPhone) {
                    mapOf(MixpanelEventParam.EVENT_TYPE to "Home screen item layout changed(Phone)")
                } else {
                    mapOf(MixpanelEventParam.EVENT_TYPE to "Home screen item layout changed")
                }) + mapOf(
                    MixpanelEventParam.LAYOUT_TYPE to when (curState.mainTabDisplayingMode) {
                        MainTabDisplayingMode.GRID -> "Grid"
                        MainTabDisplayingMode.LIST -> "List"
                    }
                )
            )
        }
        // Navigation follows the save in the same coroutine, so a save that throws never reaches
        // goBack.
        viewModelScope.launchKeyed("save", viewModelExceptionHandler) {
            saveGeneralSettingsCase.awaitCompletableWith(curState.toSettings())
            router.goBack()
        }
    }

    /**
     * Only the in-memory state changes; nothing is persisted until the save button is clicked.
     */
    fun setMainTabDisplayingMode(value: MainTabDisplayingMode) {
        mutableState.update {
            it.copy(mainTabDisplayingMode = value)
        }
    }

}
