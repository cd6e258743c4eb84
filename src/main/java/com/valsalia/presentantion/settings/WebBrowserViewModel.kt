/*
 * Holds the screen state for an in-app browser page. When created, it works out the page's URL
 * once. A Url destination is used directly, and a Key destination is turned into an authenticated
 * Back Office URL by GetBackOfficeUrlWithAuthCase. The resolved URL goes into a StateFlow, and a
 * failure is logged and reported once through the events flow. The open-in-browser action only
 * acts after a URL has been set, and closing is handed to BrowserDependencies.
 */
package com.valsalia.presentantion.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.settings.GetBackOfficeUrlWithAuthCase
import com.valsalia.domain.service.ISystemServices
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Resolves the URL of a web-browser [page] once (plain URL, or key → Back Office URL with auth).
 * On failure emits [Event.LoadFailed].
 */
internal class WebBrowserViewModel(
    private val page: SettingsDestination,
    private val dependencies: BrowserDependencies,
    private val getBackOfficeUrlWithAuthCase: GetBackOfficeUrlWithAuthCase,
    private val systemServices: ISystemServices,
    private val scope: CoroutineScope,
) : ViewModel() {

    /**
     * url stays empty until resolution succeeds and never changes after that.
     */
    data class State(
        val url: String = "",
        val title: String = "",
    )

    sealed class Event {
        object LoadFailed : Event()
    }

    /**
     * The title is set at construction, so the screen can show it before the URL is known.
     */
    private val _state = MutableStateFlow(State(title = page.title))
    val state: StateFlow<State> = _state.asStateFlow()

    private val _events = createEventFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    init {
        // Runs only once per view model instance, on viewModelScope, so it stops if the view model
        // is cleared mid-request.
        viewModelScope.launch(viewModelExceptionHandler) {
            when (page) {
                is SettingsDestination.Url -> {
                    _state.update { it.copy(url = page.url) }
                }
                is SettingsDestination.Key -> {
                    // Suspends until the use case returns. On Error the url stays empty, so
                    // onOpenInBrowserClicked does nothing for this page.
                    when (val result = getBackOfficeUrlWithAuthCase(page.key)) {
                        is GetBackOfficeUrlWithAuthCase.UrlResult.Success -> _state.update { it.copy(url = result.url) }
                        is GetBackOfficeUrlWithAuthCase.UrlResult.Error -> {
                            Timber.e("Failed to get Back Office URL with auth: ${result.type}")
                            _events.emit(Event.LoadFailed)
                        }
                    }
                }
            }
        }
    }

    fun onClose() {
        dependencies.onClose()
    }

    fun onOpenInBrowserClicked() {
        // An empty url means the URL is still loading or failed to load, so the click is ignored.
        if (state.value.url.isNotEmpty()) {
            // Runs on the injected scope, not viewModelScope, and passes a fixed key to
            // launchKeyed.
            scope.launchKeyed("onOpenInBrowserClicked", viewModelExceptionHandler) {
                // Reads the url again when the coroutine runs, not when the click happened.
                systemServices.openUrl(state.value.url)
            }
        }
    }

    /**
     * Creates the view model for one page; the other constructor arguments are supplied by the
     * implementation.
     */
    interface Factory2 {
        fun create(page: SettingsDestination): WebBrowserViewModel
    }
}
