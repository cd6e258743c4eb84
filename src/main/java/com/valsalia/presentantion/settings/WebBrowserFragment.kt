/*
 * Shows a settings page in a WebView, taking the page as a Parcelable argument stored under
 * "page". That argument goes to the injected factory to build the view model. While the fragment
 * is resumed, it collects the view model's state and events: state loads the url into the WebView,
 * and a LoadFailed event shows an alert. Toolbar clicks are forwarded to the view model.
 */
package com.valsalia.presentantion.settings

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import app.resources.ResourceIds2
import app.ui.binding.ToolbarWebBinding
import com.fullstory.FS
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.ViewInjectorProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class WebBrowserFragment : BaseFragment<ToolbarWebBinding>() {

    private val viewModel: WebBrowserViewModel
        by diViewModels { createFactory() }

    private val dialogHost = DialogHolder()

    private var loadedUrl: String? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ToolbarWebBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // Collection stops below RESUMED and restarts on resume; state collected again then
            // reloads the page only when its url differs from the one already loaded.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // State and events are collected in separate child coroutines so neither blocks
                // the other; collectLatest cancels an unfinished handler when a newer value
                // arrives.
                launch {
                    viewModel.state.collectLatest { applyState(it) }
                }
                launch {
                    viewModel.events.collectLatest { applyAction(it) }
                }
            }
        }
    }

    override fun onBindingReady(binding: ToolbarWebBinding) {
        super.onBindingReady(binding)
        with(binding) {
            webView.apply {
                FS.setWebViewClient(this, WebViewClient())
                settings.javaScriptEnabled = true
            }
            backButton.setOnClickListener { onCloseClick(it) }
            // The menu button, not the back button, calls onOpenInBrowserClicked; the back button
            // calls onClose.
            menuButton.setOnClickListener { onBackClick(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogHost.dismissAll()
        // Resetting loadedUrl lets the first state collected for a recreated view load into the
        // new WebView even if the url is unchanged.
        loadedUrl = null
    }

    private fun applyState(state: WebBrowserViewModel.State) {
        // Empty urls are skipped, and so is a url that is already loaded. For example, states "a",
        // "a", "b" load "a" once and then clear the cache and load "b". The title changes only
        // together with the url.
        if (state.url.isNotEmpty() && state.url != loadedUrl) {
            loadedUrl = state.url
            with(binding) {
                webView.clearCache(true)
                FS.trackWebView(webView)
                webView.loadUrl(state.url)
                titleText.text = state.title
            }
        }
    }

    private fun applyAction(action: WebBrowserViewModel.Event) {
        when (action) {
            WebBrowserViewModel.Event.LoadFailed ->
                requireContext().showAlertDialog(
                    null,
                    getString(ResourceIds2.loadFailedTitle),
                    resources.getString(ResourceIds2.loadFailedMessage)
                ).disposeWith(dialogHost)
        }
    }

    private fun onCloseClick(view: View) {
        viewModel.onClose()
    }

    private fun onBackClick(view: View) {
        viewModel.onOpenInBrowserClicked()
    }

    internal lateinit var factory: WebBrowserViewModel.Factory2

    private fun createFactory() = SingleViewModelFactory(::createViewModel)

    private fun createViewModel(extras: CreationExtras): WebBrowserViewModel {
        val page = arguments?.let {
            // API 34+ uses the typed getParcelable, and older versions cast the untyped result. A
            // missing or mistyped argument gives null, which makes requireNotNull throw.
            if (Build.VERSION.SDK_INT >= 34) {
                it.getParcelable("page", SettingsDestination::class.java)
            } else {
                it.getParcelable<Parcelable>("page") as? SettingsDestination
            }
        }
        return factory.create(
            requireNotNull(page)
        )
    }

    companion object {
        /**
         * Writes the same "page" key that createViewModel reads.
         */
        fun newInstance(
            page: SettingsDestination
        ): WebBrowserFragment {
            val fragment = WebBrowserFragment()
            val bundle = Bundle()
            bundle.putParcelable("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
