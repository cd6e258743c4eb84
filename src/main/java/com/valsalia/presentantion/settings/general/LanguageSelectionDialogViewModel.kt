/*
 * Holds the state of a language picker: every AppLanguage paired with its resolved display name,
 * sorted, each wrapped as a selectable entry, plus the currently selected language. The list is
 * built once at construction. After that, both the stored language from ObserveAppLanguageCase and
 * calls to selectLanguage move the selection through selectWhere. onSave persists the selection
 * through ChangeAppLanguageCase and then calls goBack on dorviVo, while dismiss calls goBack
 * without saving.
 */
package com.valsalia.presentantion.settings.general

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.AppLanguage
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.settings.ChangeAppLanguageCase
import com.valsalia.domain.interactor.settings.ObserveAppLanguageCase
import com.valsalia.domain.service.LanguageNameResolver
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.selectWhere
import app.flow.settings.MenuSettingsRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LanguageSelectionDialogViewModel(
    private val dorviVo: MenuSettingsRouter,
    private val observeCurrentLanguage: ObserveAppLanguageCase,
    private val changeAppLanguageCase: ChangeAppLanguageCase,
    private val languageResource: LanguageNameResolver
) : ViewModel() {


    /**
     * Until init runs, the selection is DEVICE_DEFAULT_LANGUAGE and the list is empty.
     */
    data class State(
        val selectedLanguageCode: AppLanguage = AppLanguage.DEVICE_DEFAULT_LANGUAGE,
        val languageList: List<SelectableEntity<AppLanguageWithName>> = emptyList()
    )

    private val mutableState = MutableStateFlow(State())
    /**
     * Exposes a read-only view, so only this class writes the state.
     */
    val state: StateFlow<State>
        get() = mutableState.asStateFlow()

    init {
        val language = AppLanguage.DEVICE_DEFAULT_LANGUAGE
        /**
         * Every entry starts with its flag false; only the collector below or selectLanguage marks
         * one.
         */
        val languageList = AppLanguage.entries
            .map {
                AppLanguageWithName(
                    lang = it,
                    name = languageResource.resolveName(it)
                )
            }
            .sortedWith(LanguageOrderComparators.getLanguageOrderComparator() as Comparator<AppLanguageWithName>)
            .map { SelectableEntity(it, false) }

        /**
         * The list is set before observation starts, so the first emission has entries for
         * selectWhere to mark.
         */
        mutableState.value = State(
            selectedLanguageCode = language,
            languageList = languageList
        )

        viewModelScope.launch(viewModelExceptionHandler) {
            // Each emitted stored language overwrites the selection, including an unsaved pick the
            // user has made.
            observeCurrentLanguage.asFlow()
                .collectLatest { language ->
                    mutableState.update {
                        it.copy(
                            selectedLanguageCode = language,
                            languageList = it.languageList.selectWhere { item ->
                                item.lang == language
                            }
                        )
                    }
                }
        }
    }

    fun dismiss() {
        dorviVo.goBack()
    }

    fun onSave() {
        // The snapshot is taken before launching, so the language saved is the one selected at the
        // time of the call.
        val stateCopy = mutableState.value
        viewModelScope.launch(viewModelExceptionHandler) {
            changeAppLanguageCase(stateCopy.selectedLanguageCode)
            // This runs only after the change returns; if the change throws, the coroutine ends
            // before navigating.
            dorviVo.goBack()
        }
    }

    fun selectLanguage(language: AppLanguage) {
        // Changes only the in-memory state; nothing is persisted until onSave.
        mutableState.update {
            it.copy(
                selectedLanguageCode = language,
                languageList = it.languageList.selectWhere { item ->
                    item.lang == language
                }
            )
        }
    }

}
