/*
 * Keeps the help screen's state, a single live chat flag that starts false, and sends navigation
 * requests to dorviVo. checkIsLiveChatAvailable runs the use case in viewModelScope under a fixed
 * key and writes the result into state. If the check fails, a private exception handler resets the
 * flag before passing the error on.
 */
package com.valsalia.presentantion.support.help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.support.IsLiveChatAvailableUseCase
import com.valsalia.domain.interactor.support.PageToShow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import supportflow.DorviVo2
import supportflow.ShowPageFlow

class SupportHelpGeneralViewModel(
    private val dorviVo: DorviVo2,
    private val isLiveChatAvailableUseCase: IsLiveChatAvailableUseCase,
) : ViewModel() {

    private val mutableState = MutableStateFlow(HelpGeneralViewState())
    val state = mutableState.asStateFlow()

    data class HelpGeneralViewState(val isSupportAvailable: Boolean = false)

    fun checkIsLiveChatAvailable() {
        // The handler is built with the CoroutineExceptionHandler key, so in the launched context
        // it replaces any other exception handler.
        val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler, this)
        viewModelScope.launchKeyed("checkIsLiveChatAvailable", exceptionHandler) {
            val result = isLiveChatAvailableUseCase.execute()
            // update applies the copy atomically and keeps any other state fields unchanged.
            mutableState.update { it.copy(isSupportAvailable = result) }
        }

    }

    fun openCommunity() {
        // PageToShow picks the page that the ShowPageFlow destination opens.
        dorviVo.navigate(ShowPageFlow(PageToShow.COMMUNITY))
    }

    fun openHelpCenter() {
        dorviVo.navigate(ShowPageFlow(PageToShow.HELP_CENTER))
    }

    fun navigateBack() {
        dorviVo.navigateBack()
    }

    private class ExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: SupportHelpGeneralViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * The flag is reset to false first, so a failed check hides the chat button instead of
         * leaving an earlier true. Only then does the exception go to the shared
         * viewModelExceptionHandler.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.mutableState.update { it.copy(isSupportAvailable = false) }
            viewModel.viewModelExceptionHandler.handleException(context, exception)
        }
    }
}
