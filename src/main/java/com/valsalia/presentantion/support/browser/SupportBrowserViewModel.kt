/*
 * Holds the URL and title of one support page for the browser screen. On creation it asks the link
 * use case for the page's URL and title and copies them into the state flow that the fragment
 * observes. Back navigation goes to the router, and the open-in-browser action runs the open use
 * case on the injected scope.
 */
package com.valsalia.presentantion.support.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.support.GetSupportPageLinkUseCase
import com.valsalia.domain.interactor.support.OpenSupportPageUseCase
import com.valsalia.domain.interactor.support.PageToShow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.viewModelExceptionHandler
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import supportflow.DorviVo2

class SupportBrowserViewModel @AssistedInject constructor(
    @Assisted private val pageToShow: PageToShow,
    private val openHelpUrlCase: OpenSupportPageUseCase,
    private val getHelpInfoCase: GetSupportPageLinkUseCase,
    private val router : DorviVo2,
    private val scope : CoroutineScope
): ViewModel() {
    @AssistedFactory
    interface ViewModelFactory {
        fun create(pageToShow: PageToShow): SupportBrowserViewModel
    }

    /**
     * Both fields keep their defaults until the lookup in init finishes.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        // A failure in the lookup goes to viewModelExceptionHandler and leaves the default state
        // in place.
        viewModelScope.launch(viewModelExceptionHandler) {
            val supportPageLink = getHelpInfoCase(GetSupportPageLinkUseCase.GetPageLinkParam(pageToShow))
            _state.update {
                it.copy(url = supportPageLink.urlAndTitle.url, title = supportPageLink.urlAndTitle.title)
            }
        }
    }

    fun goBack() {
        router.back()
    }

    fun openInBrowser() {
        // Runs on the injected scope rather than viewModelScope, so clearing this view model does
        // not cancel it.
        scope.launchKeyed("onOpenInBrowserClicked", viewModelExceptionHandler) {
            openHelpUrlCase(OpenSupportPageUseCase.OpenPageParam(pageToShow))
        }
    }

    data class State(
        val url: String = "",
        val title: String = ""
    )
}
