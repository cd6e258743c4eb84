/*
 * Shows a ticket's split receipts in a horizontal list, forwards every list and toolbar action to
 * SplitReceiptViewModel, and renders what the view model sends back. State flows in through
 * applyState, which refreshes the adapter and buttons. One-off dialog requests arrive through
 * applyAction. The fragment must be injected in onCreate before onBindingReady creates the adapter
 * with formatterParser. ticketCount is shared between applyState, which writes it, and
 * trackSplitCompleted, which reports it when the user saves.
 */
package com.valsalia.presentantion.sale.sales.splitreceipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.SplitReceiptsAdapter
import analytics.AnalyticsHub
import analytics.MixpanelHub
import databinding.ToolbarListBinding
import resources.ResourceIds
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SplitReceiptFragment : BaseFragment<ToolbarListBinding>(), BooleanSource {
    @Inject
    lateinit var formatterParser: FormatterParser

    private val viewModel: SplitReceiptViewModel by diViewModels()
    private lateinit var splitReceiptsAdapter: SplitReceiptsAdapter

    // количество чеков в текущем разделении, для аналитики
    private var ticketCount = 0

    /**
     * Every alert dialog is registered here through disposeWith, so onDestroyView can dismiss any
     * that are still open.
     */
    private val dialogManager = DialogHolder()

    /**
     * This when is used as an expression, so it must cover every DialogEvent case. Each dialog's
     * positive button reports back to the view model, either to discard changes or to dismiss the
     * action.
     */
    private fun applyAction(action: SplitReceiptViewModel.DialogEvent): Unit = when (action) {
        SplitReceiptViewModel.DialogEvent.ShowUnsavedChangesDialog ->
            requireContext().showAlertDialog(
                title = getString(ResourceIds.unsavedChangesTitle),
                message = getString(ResourceIds.unsavedChangesMessage),
                positiveText = getString(ResourceIds.unsavedChangesPositive),
                onPositive = { viewModel.onDiscardConfirmed() },
                negativeText = getString(ResourceIds.unsavedChangesNegative),
            ).disposeWith(dialogManager)
        is SplitReceiptViewModel.DialogEvent.ShowRemovingLimitExceededReceiptsDialog -> {
            // The view model decides whether one or several receipts are affected, and that picks
            // the plural or singular title and message.
            val (title, message) = if (action.isMultiple) {
                getString(ResourceIds.removingLimitMultipleTitle) to getString(ResourceIds.removingLimitMultipleMessage)
            } else {
                getString(ResourceIds.removingLimitSingleTitle) to getString(ResourceIds.removingLimitSingleMessage)
            }
            requireContext().showAlertDialog(
                title = title,
                message = message,
                positiveText = getString(ResourceIds.removingLimitPositive),
                onPositive = { viewModel.onActionDismissed() },
                negativeText = getString(ResourceIds.removingLimitNegative),
            ).disposeWith(dialogManager)
        }
    }

    private fun applyState(state: SplitReceiptViewModel.State) {
        // A null split leaves the adapter, ticketCount and buttons exactly as the last non-null
        // state set them.
        val split = state.split ?: return
        splitReceiptsAdapter.setSplits(split)
        // For example, a split into three receipts stores 3, and trackSplitCompleted sends that as
        // "3".
        ticketCount = split.splitReceipts.size
        binding.firstButton.visibility = state.canPrintBills.toVisibility()
        splitReceiptsAdapter.canPrintBills = state.canPrintBills
        // Once the split is done, the list and the print-all button are disabled, but secondButton
        // (save) stays enabled.
        binding.recyclerView.isEnabled = !state.isDone
        binding.firstButton.isEnabled = !state.isDone
    }

    private fun trackSplitCompleted() {
        AnalyticsHub.emit(
            AnalyticsEvent.SPLIT_TICKET_COMPLETED,
            mapOf(AnalyticsEventParam.NUMBER_OF_TICKETS to ticketCount.toString())
        )
        MixpanelHub.emit(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Split ticket completed",
                MixpanelEventParam.NUMBER_OF_TICKETS to ticketCount.toString()
            )
        )
    }

    private fun trackScreenView() {
        AnalyticsHub.emit(AnalyticsEvent.SPLIT_TICKET_SCREEN)
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Sales/Split ticket")
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ToolbarListBinding =
        ToolbarListBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: ToolbarListBinding) {
        super.onBindingReady(binding)
        splitReceiptsAdapter = SplitReceiptsAdapter(
            requireContext(),
            formatterParser,
            onNewSplitClicked = { viewModel.onNewSplitClicked(it) },
            onMoveHereClicked = { viewModel.onMoveHereClicked(it) },
            onEditTicketClicked = { viewModel.onEditTicketClicked(it) },
            onPrintBillClicked = { viewModel.onPrintBillClicked(it) },
            onSelectionChanged = { splitId, item, isChecked ->
                viewModel.onSelectionChanged(
                    splitId,
                    item.key,
                    isChecked
                )
            },
        )

        binding.recyclerView.apply {
            // Clearing the view animation and fixing the size keep the list from redrawing its
            // layout needlessly as items change.
            animation = null
            // Split receipts are laid out side by side and scroll horizontally.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = splitReceiptsAdapter
            setHasFixedSize(true)
        }

        binding.firstButton.setOnClickListener { viewModel.onPrintAllBillsClicked() }
        // The completion event is sent before saving, so it reports the receipt count from the
        // most recent non-null state.
        binding.secondButton.setOnClickListener {
            trackSplitCompleted()
            viewModel.onSaveClicked()
        }
        binding.navButton.setOnClickListener { viewModel.onBackPressed() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors start when the view resumes and are cancelled when it leaves the
            // resumed state, so no state or dialog is applied while the fragment is only paused or
            // stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.sharedEvents.collect(::applyAction) }
            }
        }
    }

    /**
     * Back handling is always passed to the view model, which may show the unsaved-changes dialog,
     * and true is always returned.
     */
    override fun isActive(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    /**
     * Injection happens here, before the view is bound, because the adapter built in
     * onBindingReady needs formatterParser. The screen-view event fires on every onCreate,
     * including after the fragment is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        trackScreenView()
    }

    override fun onDestroyView() {
        // The adapter is assigned only in onBindingReady; without this check, a fragment whose
        // view was never bound would throw here.
        if (::splitReceiptsAdapter.isInitialized) {
            splitReceiptsAdapter.refreshBoundHolders()
        }
        // Open dialogs are dismissed before the view goes away, so their callbacks cannot reach a
        // fragment that no longer has a view.
        dialogManager.dismissAll()
        super.onDestroyView()
    }
}
