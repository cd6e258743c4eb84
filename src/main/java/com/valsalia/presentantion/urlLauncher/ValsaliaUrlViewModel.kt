/*
 * Runs the launch-URL use case in a coroutine on viewModelScope, with failures sent to the shared
 * exception handler. The work is cancelled when the view model is cleared.
 */
package com.valsalia.presentantion.urlLauncher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.support.LaunchUrlUseCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import kotlinx.coroutines.launch

class ValsaliaUrlViewModel(private val launchUrlUseCase: LaunchUrlUseCase) :
    ViewModel() {

    fun launchUrl(url: String) {
        viewModelScope.launch(viewModelExceptionHandler) {
            launchUrlUseCase(url)
        }
    }
}
