/*
 * Holds the legal screen's state and turns its user actions into navigation or URL launches. On
 * creation it fetches the support legal data once. It then sets isResponsibleDeclaration from
 * whether the returned country code is a Spain fiscal region. Opening a page and going back both
 * go through dorviVo, while the declaration link is launched on the injected scope.
 */
package com.valsalia.presentantion.support.legal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.support.GetSupportLegalInformationDataCase
import com.valsalia.domain.interactor.support.LaunchUrlUseCase
import com.valsalia.domain.interactor.support.PageToShow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import supportflow.DorviVo2
import supportflow.ShowPageFlow

class SupportLegalGeneralViewModel(
    private val getSupportLegalInformationDataCase: GetSupportLegalInformationDataCase,
    private val dorviVo: DorviVo2,
    private val launchUrlUseCase: LaunchUrlUseCase,
    private val scope: CoroutineScope,
) : ViewModel() {

    data class State(val isResponsibleDeclaration: Boolean = false)

    /**
     * Starts with isResponsibleDeclaration false, so the declaration row stays hidden until the
     * lookup completes. It also stays false if the lookup fails before the update runs.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            getSupportLegalInformationDataCase(Unit).country.applyCountryCode()
        }
    }

    fun openTermsOfUse() {
        dorviVo.navigate(ShowPageFlow(PageToShow.TERMS_OF_USE))
    }

    fun openPrivacyPolicy() {
        dorviVo.navigate(ShowPageFlow(PageToShow.PRIVACY_POLICY))
    }

    fun onResponsibleDeclarationClick() {
        // Runs on the injected scope rather than viewModelScope. The key is the string
        // "onResponsibleDeclarationClick", taken from the function reference's name.
        scope.launchKeyed(::onResponsibleDeclarationClick.name, viewModelExceptionHandler) {
            launchUrlUseCase("https://vendor.example/sites/delcaration-verifactu.pdf")
        }
    }

    fun navigateBack() {
        dorviVo.back()
    }

    private fun CountryCode.applyCountryCode() {
        // update applies the copy atomically and keeps every other field of the current State
        // unchanged.
        mutableState.update { current ->
            current.copy(isResponsibleDeclaration = isSpainFiscalRegion())
        }
    }

}
