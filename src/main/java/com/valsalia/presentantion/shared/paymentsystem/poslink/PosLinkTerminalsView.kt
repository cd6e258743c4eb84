/*
 * A custom view for choosing a PosLink terminal: it draws state from PosLinkTerminalsViewModel and
 * sends user input back to it. Clicks, search edits and list selections go to view-model methods.
 * While the view is attached, a main-thread coroutine collects the state flow, and applyState
 * rewrites every widget from each state. The view model is resolved lazily. That lookup needs a
 * ViewModelStoreOwner on the view tree, and requireNotNull throws if there is none. Detaching
 * cancels the collector, so every attach starts a fresh one.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.ViewPosLinkTerminalsBinding
import com.fullstory.FS
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.FragmentStoreHolder
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.toVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import di.ComponentLocator
import di.ViewModelFactoryProvider
import resources2.DrawableRes2
import resources2.ResourceIds2
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlin.reflect.typeOf

class PosLinkTerminalsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FeatureToggle {

    // Uses the feature factory, falling back to the application-wide one.
    private val viewModel by lazy {
        val factory: ViewModelProvider.Factory? = createViewModelFactory()
        // The store owner comes from createViewModelStoreOwner, not directly from the tree owner.
        ViewModelProvider(
            createViewModelStoreOwner(),
            factory ?: (context.applicationContext as ViewModelFactoryProvider).getViewModelFactory()
        )[PosLinkTerminalsViewModel::class.java]
    }
    
    /**
     * SupervisorJob keeps a failed child from cancelling the scope, so a later attach can still
     * launch into it. Main.immediate runs applyState without a redispatch when the caller is
     * already on the main thread.
     */
    private val onAttachScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * The view is inflated and attached to this FrameLayout during construction, before init runs
     * setupListeners on its views.
     */
    private val binding = ViewPosLinkTerminalsBinding.inflate(LayoutInflater.from(context), this, true)
    private val dialogTracker = DialogTracker()

    /**
     * A tapped terminal is only forwarded to the view model. The list changes only through
     * submitList in applyState.
     */
    private val terminalsAdapter = TerminalListAdapter { terminal ->
        viewModel.onTerminalSelected(terminal)
    }

    init {
        setupListeners()
    }

    override fun isEnabled() = true.also { viewModel.onBackClick() }

    /**
     * Asks the tree owner's FragmentStoreHolder for a store keyed by this class's qualified name.
     * The literal is used only when qualifiedName returns null.
     */
    private fun createViewModelStoreOwner(): ViewModelStoreOwner {
        val owner = requireNotNull(findViewTreeViewModelStoreOwner())
        return ViewModelProvider(owner)
            .get(FragmentStoreHolder::class.java)
            .storeOwnerFor(PosLinkTerminalsView::class.qualifiedName ?: "VALSALIA")
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        (ComponentLocator.get(typeOf<PosLinkConfigurationComponent>()) as PosLinkConfigurationComponent)
            .viewModelFactory

    /**
     * Every widget is set from the full state on each emission, whichever field changed.
     */
    private fun applyState(state: PosLinkTerminalsViewModel.State) {
        binding.backButton.setImageDrawable(state.backButtonStyle.let {
            when (it) {
                PosLinkTerminalsViewModel.BackButtonStyle.BACK -> FS.Resources_getDrawable(context, DrawableRes2.ic_back)
                PosLinkTerminalsViewModel.BackButtonStyle.CLOSE -> FS.Resources_getDrawable(context, DrawableRes2.ic_close)
            }
        })
        ((binding.backButton.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView).setText(
            if (state.backButtonStyle == PosLinkTerminalsViewModel.BackButtonStyle.BACK) com.valsalia.R.string.back else com.valsalia.R.string.close)
        binding.errorView.visibility = state.hasError.toVisibility()
        // The watcher from setupListeners forwards edits to onQueryChanged, so the query is
        // written back through setTextIfChanged instead of a plain setText.
        binding.searchInput.setTextIfChanged(state.query)
        binding.progressBar.visibility = state.isLoading.toVisibility()
        binding.saveButton.isEnabled = state.canSave
        // An error takes priority over the no-results message. For Unknown the formatter returns
        // empty text, which, like the else branch, hides the view two steps below.
        binding.messageText.text = when {
            state.error != null -> ErrorTextFormatter.formatError(
                binding.messageText.context,
                state.error,
                viewModel::onGoToBackOfficeClick
            )
            state.showNoSearchResults -> binding.messageText.context.getString(ResourceIds2.no_search_results)
            else -> ""
        }
        // Visibility follows the text, so blank output from any branch hides the message view.
        binding.messageText.visibility = binding.messageText.text.isNotBlank().toVisibility()
        // submitList diffs against the previous list. With the item animator removed in
        // setupListeners, the changes appear without animation.
        terminalsAdapter.submitList(state.visibleTerminals)
        binding.terminalsList.visibility = state.hasVisibleTerminals.toVisibility()
        binding.emptyStoreLayout.root.visibility = state.hasNoStoreTerminals.toVisibility()
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener { viewModel.onBackClick() }
        // Both analytics events are logged on every click, before the view model handles the save.
        binding.saveButton.setOnClickListener {
            AnalyticsTracker.logEvent(AnalyticsEvent.PAIRED_TEYA_TERMINAL_SAVED)
            MixpanelTracker.track(MixpanelEvent.EDIT_SETTINGS_ON_POS, mapOf(MixpanelEventParam.SCREEN to "Paired Teya terminal saved"))
            viewModel.onSaveButtonClick()
        }
        // The clear button is shown only while the field has text, and the raw text is then
        // forwarded as the query.
        binding.searchInput.onTextChanged {
            binding.clearSearchButton.visibility = it.isNotEmpty().toVisibility()
            viewModel.onQueryChanged(it)
        }
        // The field is not emptied here. Its text changes only when applyState receives the new
        // query.
        binding.clearSearchButton.setOnClickListener {
            viewModel.clearSearch()
            binding.root.hideKeyboard()
        }
        binding.terminalsList.let {
            it.setHasFixedSize(true)
            it.itemAnimator = null
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = terminalsAdapter
        }
        // A link movement method is needed for the clickable spans from ErrorTextFormatter to
        // receive taps.
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AnalyticsTracker.logEvent(AnalyticsEvent.SELECT_TERMINAL_TO_PAIR_DIALOG)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Settings/Select terminal to pair dialog"))
        // This collection usually resolves the lazy view model for the first time. It lasts until
        // onDetachedFromWindow cancels it.
        onAttachScope.launch {
            viewModel.state.collectLatest { applyState(it) }
        }
    }

    override fun onDetachedFromWindow() {
        dialogTracker.dismissAll()
        // cancelChildren stops the collector but leaves the scope's job active, so the next
        // onAttachedToWindow can launch into the same scope.
        onAttachScope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

}
