/*
 * Persists the chosen app language through the language store, with execute passing its parameter
 * straight to the saving step.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.AppLanguage
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.LanguageStore
import kotlinx.coroutines.CoroutineDispatcher

class ChangeAppLanguageCase(
    private val localeAndPreferenceManager: LanguageStore,
    dispatcher: CoroutineDispatcher
) : UseCase<AppLanguage, Unit>(dispatcher) {
    override suspend fun execute(params: AppLanguage) {
        changeAppLanguage(params)
    }

    /**
     * Returns only after the store's suspending save finishes.
     */
    protected suspend fun changeAppLanguage(language: AppLanguage) {
        localeAndPreferenceManager.saveLanguage(language)
    }
}
