package com.valsalia.presentantion.support.delete

import androidx.lifecycle.ViewModel
import com.valsalia.domain.interactor.support.RestartAppServiceCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.CoroutineScope

class DeleteAccountViewModel(
    private val restartAppServiceCase: RestartAppServiceCase,
    private val scope: CoroutineScope
) : ViewModel() {
    /**
     * Each tap launches under the fixed key "onOkClick" in the injected scope, not viewModelScope.
     * Failures go to the shared view-model exception handler.
     */
    fun onOkClick() {
        scope.launchKeyed(key = "onOkClick",
            exceptionHandler = getViewModelExceptionHandler(this)
        ) {
            // The restart use case takes no input, so Unit is passed.
            restartAppServiceCase(Unit)
        }
    }
}
