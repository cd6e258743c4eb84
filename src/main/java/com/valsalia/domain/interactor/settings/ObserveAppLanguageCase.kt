/*
 * Exposes the stored app language as a Flow; createFlow delegates to observeAppLanguage, which
 * returns the store's flow cast to Flow<AppLanguage>.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.AppLanguage
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.service.AppLanguageStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class ObserveAppLanguageCase(
    private val appLanguageService: AppLanguageStore,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, AppLanguage>(dispatcher) {

    override fun createFlow(params: Unit): Flow<AppLanguage> = observeAppLanguage(params)

    /**
     * The cast is unchecked, so elements are not verified when it runs; a mismatched element would
     * only fail where it is used as an AppLanguage.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun observeAppLanguage(params: Unit): Flow<AppLanguage> = appLanguageService.observeLanguage() as Flow<AppLanguage>
}
