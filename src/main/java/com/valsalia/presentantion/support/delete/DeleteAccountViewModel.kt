/*
 * Runs the reload-system use case with no input when OK is pressed, launched on the injected scope
 * under the key "onOkClick" with the shared view-model exception handler as its coroutine context.
 */
package com.valsalia.presentantion.support.delete

import androidx.lifecycle.ViewModel
import com.valsalia.domain.interactor.support.ReloadSystemUseCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.CoroutineScope

class DeleteAccountViewModel(
    private val restartAppServiceCase: ReloadSystemUseCase,
    private val scope: CoroutineScope
) : ViewModel() {
    fun onOkClick() {
        scope.launchKeyed(key = "onOkClick",
            context = viewModelExceptionHandler
        ) {
            restartAppServiceCase(Unit)
        }
    }
}
