/*
 * Holds the API key being edited and whether pairing is allowed, loads the stored key when created
 * and saves it when the pair button is clicked. The init load and updateApiKey both replace apiKey
 * and set the enabled flag from its trimmed value, so the two fields always agree.
 */
package com.valsalia.presentantion.settings.payment.paygate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.settings.MenuSettingsRouter
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateGetSettingsCase
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateSaveSettingsCase
import com.valsalia.presentantion.core.exceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsPayGateViewModel(
    private val dorviVo: MenuSettingsRouter,
    private val payGateGetSettingsCase: PayGateGetSettingsCase,
    private val payGateSaveSettingsCase: PayGateSaveSettingsCase,
) : ViewModel() {

    /**
     * The button is enabled only for a non-blank key: "  " gives false and " k1 " gives true.
     */
    data class State(
        val apiKey: String = "",
        val isPairButtonEnabled: Boolean = false
    )

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(exceptionHandler) {
            // The loaded key replaces apiKey in full, so text typed before loading finishes is
            // overwritten; if loading fails, exceptionHandler gets the error and the state stays
            // empty with the button off.
            payGateGetSettingsCase.awaitSingle().let { key ->
                mutableState.update {
                    it.copy(
                        apiKey = key,
                        isPairButtonEnabled = key.trim().isNotEmpty()
                    )
                }
            }
        }
    }

    fun goBack() = dorviVo.goBack()

    fun updateApiKey(key: String) {
        mutableState.update {
            it.copy(
                apiKey = key,
                isPairButtonEnabled = key.trim().isNotEmpty()
            )
        }
    }

    fun onPairButtonClick() {
        viewModelScope.launchKeyed("pair", exceptionHandler) {
            // The saved key is trimmed, so " abc " is stored as "abc"; goBack runs only if the
            // save returns without throwing.
            payGateSaveSettingsCase.awaitCompletableWith(state.value.apiKey.trim())
            dorviVo.goBack()
        }
    }
}
