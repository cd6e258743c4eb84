/*
 * Shows the settings list of taxes and forwards every user gesture to the view model. onCreate
 * injects dependencies, logs the screen view and starts collecting the view model's state and
 * one-off events while the fragment is resumed. onBindingReady wires the link text, toolbar
 * buttons, list adapter and add button. Each state is redrawn in full by applyState, and each
 * event becomes a confirm dialog in handleAction. Those dialogs are registered with a tracker and
 * dismissed in onDestroyView.
 */
package com.valsalia.presentantion.settings.tax

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.alignBottomTo
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.core.utils.isTablet
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.settings.tax.SettingsTaxesViewModel.Action2 as Action
import com.valsalia.presentantion.settings.tax.SettingsTaxesViewModel.State
import resources2.ColorRes
import resources2.PluralRes
import resources2.ResourceIds2
import app.ixvevio.buildLink
import bindings.SettingsTaxesBinding
import app.ui.adapters.TaxSettingsAdapter
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingsTaxesFragment : BaseFragment<SettingsTaxesBinding>() {
    @Inject
    lateinit var formatterParser : FormatterParser
    /**
     * Null until onBindingReady creates it, so applyState submits items through a safe call.
     */
    private var adapter : TaxSettingsAdapter? = null
    private val viewModel: SettingsTaxesViewModel by diViewModels()
    /**
     * Every dialog opened by handleAction is registered here via disposeWith, so onDestroyView can
     * close them all at once.
     */
    private val dialogManager = DialogTracker()

    /**
     * Redraws the whole screen from a single State, so repeated or replayed states give the same
     * result; for example, three selected taxes set the counter text to "3".
     */
    private fun applyState(state: State) {
        adapter?.submitItems(state.taxes, state.selected)
        binding.selectionToolbar.counter.text = state.selected.size.toString()
        // The content and the empty view are complementary: EMPTY status shows only the empty
        // view, and any other status shows only the content.
        val isEmpty = state.status == State.Status.EMPTY
        binding.content.visibility = (!isEmpty).toVisibility()
        binding.emptyView.visibility = isEmpty.toVisibility()
        binding.appBar.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (state.toolbar == State.Toolbar.SELECTION) {
                    ColorRes.toolbar_selection_background
                } else {
                    ColorRes.toolbar_background
                }
            )
        )
        // The generic toolbar is shown only for GENERIC and the selection toolbar only for
        // SELECTION, matching the app bar colour chosen above.
        binding.toolbar.visibility = (state.toolbar == State.Toolbar.GENERIC).toVisibility()
        binding.selectionToolbar.root.visibility = (state.toolbar == State.Toolbar.SELECTION).toVisibility()
    }


    /**
     * Turns each one-off view model event into a confirm dialog; nothing is deleted here, because
     * deletion runs only through the callback carried by the delete request.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.ShowDeleteRequst -> {
                // action.amount selects the plural form of both title and message, so deleting one
                // tax and deleting several read differently; the callback runs only on the
                // positive button.
                requireContext().showConfirmDialog(
                    title = resources.getQuantityString(PluralRes.plurals_confirm_delete_taxes_title, action.amount),
                    messageText = resources.getQuantityString(PluralRes.plurals_confirm_delete_taxes_message, action.amount),
                    positiveButtonText = resources.getString(ResourceIds2.confirm_delete_taxes_positive),
                    onPositiveButtonClick = { action.callback() },
                    negativeButtonText = resources.getString(ResourceIds2.confirm_delete_taxes_negative)
                ).disposeWith(dialogManager)
            }

            // Informational only: no title and a single button with no click handler.
            Action.ShowNoInternet -> {
                requireContext().showConfirmDialog(
                    title = null,
                    messageText = requireContext().getString(ResourceIds2.no_internet_message),
                    positiveButtonText = requireContext().resources.getString(ResourceIds2.warning_tip_warning_dialog_warning_button)
                ).disposeWith(dialogManager)
            }

            // Same single-button shape as the no-internet dialog, used when a delete is refused
            // during an import.
            Action.ShowDeleteNotAllowedWhileImporting -> {
                requireContext().showConfirmDialog(
                    title = null,
                    messageText = requireContext().getString(ResourceIds2.taxlist_enable_error_tax_disabled_in_aggregator_dialog_description),
                    positiveButtonText = requireContext().resources.getString(ResourceIds2.warning_tip_warning_dialog_warning_button)
                ).disposeWith(dialogManager)
            }

        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingsTaxesBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return SettingsTaxesBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: SettingsTaxesBinding) {
        super.onBindingReady(binding)
        // Builds the hint text with an embedded link; a tap on the link goes to onLearnMoreClick
        // instead of opening a URL directly.
        with(binding.linkText) {
            setLinkColor(ResourcesCompat.getColor(requireContext().resources, ColorRes.link_color, requireContext().theme))
            text = buildLink(
                context.getString(
                    ResourceIds2.taxes_list_hint,
                ),
                context.getString(ResourceIds2.taxes_list_hint_link),
                context.getString(ResourceIds2.link_macro),
            )
            setUrlClickListener { viewModel.onLearnMoreClick() }
        }

        // The back button is not shown on tablets
        if (binding.backButton.context.isTablet) {
            binding.backButton.visibility = View.GONE
            (binding.backButton.parent as View).visibility = View.GONE // with its word
        } else {
            // On phones the back button delegates navigation to the view model.
            binding.backButton.setOnClickListener {
                viewModel.navigateBack()
            }
        }

        binding.selectionToolbar.clearButton.setOnClickListener {
            viewModel.clearSelection()
        }
        binding.selectionToolbar.deleteButton.setOnClickListener {
            viewModel.onDeleteClick()
        }
        // The first lambda receives the item to edit; the trailing lambda receives the item whose
        // selection should toggle.
        adapter = TaxSettingsAdapter(requireContext() ,formatterParser, { viewModel.onEditClick(it) }) {
            viewModel.toggleSelection(it)
        }

        binding.recyclerView.apply {
            animation = null
            // With no item animator, changes submitted by applyState show at once without change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@SettingsTaxesFragment.adapter
            setHasFixedSize(true)
        }

        binding.fab.apply {
            alignBottomTo(binding.recyclerView)
            // The two analytics events are logged before the view model is asked to create a tax.
            setOnClickListener {
                AnalyticsTracker.track(AnalyticsEvent.CREATE_TAXES_SCREEN)
                MixpanelTracker.track(
                    MixpanelEvent.SCREEN_VIEW_POS,
                    mapOf(MixpanelEventParam.SCREEN to "Settings/Create tax")
                )
                viewModel.addTax()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        AnalyticsTracker.track(AnalyticsEvent.TAXES_LIST)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Settings/Tax list")
        )

        lifecycleScope.launch {
            // The block runs only while resumed. It is cancelled on pause and restarted on resume,
            // so the latest state is reapplied each time and the binding is touched only while the
            // view exists.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // State and events are collected in separate child coroutines, because a single
                // collect never returns and would block the other.
                launch {
                    viewModel.state.collectLatest(::applyState)
                }
                launch{
                    viewModel.events.collectLatest(::handleAction)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses tracked dialogs once the view is gone, so none outlive the screen that opened
        // them.
        dialogManager.dismissAll()
    }

}
