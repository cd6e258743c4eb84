/*
 * Shows a selectable list of stores for a terminal pairing flow, driven by PosLinkStoreViewModel.
 * The view model is built lazily from a factory taken from a scoped component or the application,
 * and it is stored in a per-class owner kept inside the view tree's owner. While the view is
 * attached, it collects the view model's state flow on the main thread. Each state updates the
 * progress bar, the save button, an error or empty message, and the list. Taps on list items, the
 * save button and back presses all go to the view model, and detaching stops collection and
 * dismisses tracked dialogs.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.PosLinkStoreBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import ui.BackPressHandler
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.FragmentStoreHolder
import com.valsalia.presentantion.core.ViewUtils
import decorations.DividerDecoration
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import di.ComponentLocator
import di.ViewModelFactoryProvider
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ColorRes
import resources2.DimenRes
import resources2.ResourceIds2

class PosLinkStoreView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), BackPressHandler {
    /**
     * Built on first use, which must come only after the view is in a tree with a
     * ViewModelStoreOwner, because findStoreOwner throws otherwise.
     */
    private val viewModel: PosLinkStoreViewModel by lazy {
        val vmFactory = createViewModelFactory()
            ?: (context.applicationContext as ViewModelFactoryProvider).viewModelFactory
        ViewModelProvider(findStoreOwner(), vmFactory)[PosLinkStoreViewModel::class.java]
    }

    private val disposer = DialogTracker()
    private val binding = PosLinkStoreBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = TerminalAdapter { viewModel.onStoreSelected(it) }
    /**
     * Main.immediate runs collection on the UI thread without re-dispatching when already there,
     * and SupervisorJob stops one failed child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        binding.refreshButton.setOnClickListener { viewModel.onBackClick() }
        binding.saveButton.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.PAIRED_TEYA_TERMINAL_SAVED)
            val event = mapOf(MixpanelEventParam.SCREEN to "Paired Teya terminal saved")
            MixpanelTracker.track(MixpanelEvent.EDIT_SETTINGS_ON_POS, event)
            viewModel.onNextButtonClick()
        }

        binding.terminalList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null

            val lrDimen = context.resources.getDimension(DimenRes.dividerInset).toInt()
            // The inset goes on the start side, so a 16px dimension gives (16, 0) for
            // left-to-right layouts and (0, 16) for right-to-left ones.
            val (leftMask, rightMask) = if (ViewUtils.isRtl(context)) {
                0 to lrDimen
            } else {
                lrDimen to 0
            }

            val dividerColor = ResourcesCompat.getColor(
                context.resources,
                ColorRes.divider,
                context.theme
            )

            addItemDecoration(DividerDecoration(dividerColor, leftMask, rightMask, false))

            // The qualifier is needed because, inside apply, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@PosLinkStoreView.adapter
        }

        // Without this, clickable spans built by ErrorTextFormatter, such as the back office link,
        // would not respond to taps.
        binding.errorText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        // Returning true marks the back press as handled here, and the view model decides where to
        // navigate.
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope.launch {
            // Each attach starts a fresh collector, because detaching cancels only the children
            // and not the scope.
            viewModel.state.collectLatest(::applyState)
        }
    }

    override fun onDetachedFromWindow() {
        disposer.dismissAll()
        // Using cancelChildren rather than cancel keeps the scope usable, so a later reattach can
        // launch collection again.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    private fun applyState(state: PosLinkStoreViewModel.State) {
        binding.progress.visibility = ViewUtils.toVisibility(state.loading)
        binding.saveButton.isEnabled = state.selectable

        val errorMsg = state.error
        // An error message takes precedence over the empty-list message, and when neither applies
        // the text is cleared.
        val error = when {
            errorMsg != null -> ErrorTextFormatter.formatError(
                binding.errorText.context,
                errorMsg,
                viewModel::onGoToBackOfficeClick
            )
            state.empty -> binding.errorText.context.getString(ResourceIds2.resIdLf6)
            else -> ""
        }
        binding.errorText.text = error
        // Visibility follows the text set just above, so an empty string hides the field.
        binding.errorText.visibility = ViewUtils.toVisibility(!binding.errorText.text.isNullOrEmpty())

        val showList = state.showContent
        binding.terminalList.visibility = ViewUtils.toVisibility(showList)

        adapter.submitList(state.stores)
    }

    private fun findStoreOwner(): ViewModelStoreOwner {
        // the store owner is scoped per view class inside the holder kept by the view tree's owner
        val treeStoreOwner = requireNotNull(findViewTreeViewModelStoreOwner())
        val holder = ViewModelProvider(treeStoreOwner)[FragmentStoreHolder::class.java]

        // The fallback key applies only when the class has no qualified name.
        return holder.storeOwnerFor(PosLinkStoreView::class.qualifiedName ?: "VALSALIA")
    }

    // looking for the scoped component.
    // may crash the app when the component is absent!
    private fun createViewModelFactory(): ViewModelProvider.Factory? {
        return (ComponentLocator.get(typeOf<PosLinkConfigurationComponent>())
                as PosLinkConfigurationComponent)
            .viewModelFactory
    }
}
