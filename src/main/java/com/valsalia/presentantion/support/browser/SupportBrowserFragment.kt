/*
 * Shows a support page in a web view under a toolbar. The page kind comes from the fragment
 * arguments and is passed to an injected assisted factory, which builds the view model. onCreate
 * injects the factory first, then collects the view model's state while the fragment is resumed.
 * Each state is rendered by loading its URL and setting the title. The back and menu buttons only
 * forward to the view model.
 */
package com.valsalia.presentantion.support.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ToolbarWebBinding
import com.fullstory.FS
import com.valsalia.domain.interactor.support.PageToShow
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Deprecated(
    message = "Use WebBrowserFragment instead",
    replaceWith = ReplaceWith("WebBrowserFragment", "com.valsalia.presentantion.settings.WebBrowserFragment")
)
class SupportBrowserFragment : BaseFragment<ToolbarWebBinding>() {

    @Inject
    lateinit var factory: SupportBrowserViewModel.ViewModelFactory
    /**
     * Built through the injected factory, so it must not be read before the inject call in
     * onCreate. requireNotNull throws if the "pageToShow" argument, written by create, is missing
     * or is not a PageToShow.
     */
    private val viewModel: SupportBrowserViewModel by diViewModels {
        SingleViewModelFactory {
            factory.create(
                requireNotNull(arguments?.getSerializable("pageToShow") as? PageToShow)
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ToolbarWebBinding {
        return ToolbarWebBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: ToolbarWebBinding) {
        super.onBindingReady(binding)
        // A plain WebViewClient keeps link navigation inside this web view; it is set through FS
        // rather than directly on the view.
        FS.setWebViewClient(binding.webView, WebViewClient())
        binding.webView.settings.javaScriptEnabled = true
        binding.backButton.setOnClickListener { viewModel.goBack() }
        binding.menuButton.setOnClickListener { viewModel.openInBrowser() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // Collection stops on pause and restarts on resume, and StateFlow re-emits the current
            // state; renderState skips a state already loaded into the current view.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest {
                    renderState(it)
                }
            }
        }
    }

    /**
     * Held on the fragment rather than the binding, so it outlives a recreated view; that is why
     * renderState also checks whether the web view has a URL.
     */
    private var renderedState: SupportBrowserViewModel.State? = null

    private fun renderState(state: SupportBrowserViewModel.State) {
        // Runs on every new emission, including the initial empty state, and drops cached pages and
        // disk files before each load.
        if (state == renderedState && binding.webView.url != null) return
        renderedState = state
        binding.webView.clearCache(true)
        val webView = binding.webView
        FS.trackWebView(webView)
        webView.loadUrl(state.url)
        binding.titleText.text = state.title
    }

    companion object {
        /**
         * The only shown way to fill the argument that viewModel requires.
         */
        fun create(pageToShow: PageToShow): SupportBrowserFragment {
            val fragment = SupportBrowserFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("pageToShow", pageToShow)
            }
            return fragment
        }
    }
}
