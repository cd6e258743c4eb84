/*
 * Shows the open receipts list, with search, sorting, multi-selection and actions for merge,
 * transfer, reassign, delete and split. The view model is built from a SaleDestination.SetOnline
 * read back from the fragment arguments. View listeners forward user input to the view model. Its
 * state and one-off events are collected while the fragment is resumed and pushed into the views
 * through applyState and applyAction. Sorting can be picked from an inline radio group or a popup
 * radio group. updateSortSelection keeps both checked to match the current state, and the delete
 * confirmation dialog is held in jobs so it is dismissed with the view.
 */
package com.valsalia.presentantion.sale.sales.openreceipts

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsHub
import analytics.MixpanelHub
import app.merchants.ui.dismissPopup
import app.merchants.ui.showPopup
import app.providers.OpenReceiptListModel
import res.Colors
import res.Ids
import res.Plurals
import res.Strings
import app.ui.binding.RadioGroupBinding
import viewbinding.SearchListBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase
import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase.SortBy
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.OpenReceiptsAdapter
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModel.ViewEvent
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModel.State
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModel.State.EmptyText
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModel.State.TitleType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OpenReceiptsFragment : BaseFragment<SearchListBinding>() {

    companion object {
        /**
         * The argument stored here is read by createViewModelFactory; a fragment created without
         * it fails in requireNotNull when the view model is first built.
         */
        fun newInstance(setOnline: SaleDestination.SetOnline): OpenReceiptsFragment =
            OpenReceiptsFragment().apply {
                arguments = bundleOf(OPEN_RECEIPTS_KEY to setOnline)
            }

        private const val OPEN_RECEIPTS_KEY = "open_receipts_key"
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SearchListBinding = SearchListBinding.inflate(inflater, container, false)

    /**
     * The factory lambda reads viewModelFactory, which is only set by inject in onCreate, so the
     * view model must not be touched before that call.
     */
    private val viewModel: OpenReceiptsViewModel by diViewModels { createViewModelFactory() }

    /**
     * Both are filled by appComponent.inject in onCreate; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: FormatterParser
    lateinit var viewModelFactory: OpenReceiptsViewModelFactory

    /**
     * Nulled in onDestroyView, so the adapter?. calls made after the view is gone do nothing.
     */
    private var adapter: OpenReceiptsAdapter? = null
    private var popupWindow: PopupWindow? = null

    /**
     * Inflated once, with no parent, as the popup content; it outlives view recreation and is
     * reused by every popup shown. First access needs an attached context.
     */
    private val sortBinding: RadioGroupBinding by lazy {
        RadioGroupBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )
    }

    /**
     * On API 34 and up the typed getParcelable is used; below that, the untyped call plus a safe
     * cast turns a value of the wrong type into null, which requireNotNull then rejects.
     */
    private fun createViewModelFactory() = SingleViewModelFactory {
        viewModelFactory.create(
            requireNotNull(
                arguments?.let { args ->
                    if (Build.VERSION.SDK_INT >= 34) {
                        args.getParcelable(OPEN_RECEIPTS_KEY, SaleDestination.SetOnline::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getParcelable<Parcelable>(OPEN_RECEIPTS_KEY) as? SaleDestination.SetOnline
                    }
                }
            )
        )
    }

    override fun onBindingReady(binding: SearchListBinding) {
        super.onBindingReady(binding)
        adapter = OpenReceiptsAdapter(
            requireContext(),
            service,
            ::onSelectionChanged,
            ::onReceiptClicked
        )

        binding.icon?.setOnClickListener { showFilterPopup() }
        // Ids outside the four popup options leave the sort unchanged, but the popup is still
        // dismissed. updateSortSelection calling check with a different id also fires this
        // listener, which passes the same SortBy back and dismisses any open popup.
        sortBinding.optionsGroup.setOnCheckedChangeListener { _, checkedId ->
            val sortBy = when (checkedId) {
                Ids.popup_sort_by_name -> SortBy.NAME
                Ids.popup_sort_by_amount -> SortBy.AMOUNT
                Ids.popup_sort_by_time -> SortBy.TIME
                Ids.popup_sort_by_employee -> SortBy.EMPLOYEE
                else -> null
            }
            if (sortBy != null) {
                viewModel.setSortBy(sortBy)
            }
            dismissPopup()
        }
        adapter?.setOnSeeAllClickListener(viewModel::onSeeAllReceiptButtonClick)
        // The click only drives the adapter; applyState later overwrites isChecked from
        // state.allSelected, so the state decides what the box finally shows.
        binding.checkBox.setOnClickListener {
            if (binding.checkBox.isChecked) {
                adapter?.selectAll()
            } else {
                adapter?.deselectAll()
            }
        }
        binding.firstIcon.setOnClickListener { viewModel.goBack() }
        binding.fifthIcon.setOnClickListener { viewModel.onRemoveButtonClick() }
        binding.secondIcon.setOnClickListener {
            viewModel.openTransferReceipts()
        }
        binding.fourthIcon.setOnClickListener {
            viewModel.onReassignButtonClick()
        }
        binding.actionButton.setOnClickListener {
            viewModel.openMergeReceipts()
        }
        binding.thirdIcon.setOnClickListener {
            viewModel.onActionsClick()
        }
        binding.radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            onSortSelected(checkedId)
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // The qualified this is needed because inside with(recyclerView) a bare adapter would
            // name the RecyclerView's own property.
            adapter = this@OpenReceiptsFragment.adapter
        }
        // Every input change is sent as a new query. The search listener separately reports
        // whether search is shown.
        binding.searchView.setOnUserInputListener {
            viewModel.setSearchQuery(it)
        }
        binding.searchView.setOnSearchListener {
            viewModel.onSearchVisibilityChanged(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)

        // Collection starts each time the fragment reaches RESUMED and is cancelled when it leaves
        // it. collectLatest cancels an unfinished apply when a newer value arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }


    /**
     * Adapter, popup and dialogs are released before super so none of them outlives the destroyed
     * view.
     */
    override fun onDestroyView() {
        adapter = null
        dismissPopup()
        jobs.dismissAll()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHub.emit(AnalyticsEvent.OPEN_TICKETS_LIST_DIALOG)
    }

    private fun showFilterPopup() {
        // Any earlier popup is closed first so popupWindow tracks only one window. Nothing is
        // shown when the layout has no icon view.
        dismissPopup()
        val anchorView = binding.icon ?: return
        popupWindow = showPopup(
            anchorView,
            sortBinding.root,
            binding.root
        )
    }

    /**
     * The reference is cleared so later calls do not act on a window that is already gone.
     */
    private fun dismissPopup() {
        dismissPopup(popupWindow)
        popupWindow = null
    }

    /**
     * Listener for the inline group; unknown ids return early, so setSortBy is not called.
     */
    private fun onSortSelected(checkedId: Int) {
        val sortBy = when (checkedId) {
            Ids.sort_by_name -> SortBy.NAME
            Ids.sort_by_amount -> SortBy.AMOUNT
            Ids.sort_by_time -> SortBy.TIME
            Ids.sort_by_employee -> SortBy.EMPLOYEE
            else -> return
        }
        viewModel.setSortBy(sortBy)
    }

    /**
     * Maps the one SortBy in state to the matching id in each group, e.g. TIME checks sort_by_time
     * inline and popup_sort_by_time in the popup. Both when blocks are exhaustive, so a new SortBy
     * value must be added here.
     */
    private fun updateSortSelection(state: State) {
        val selectedId = when (state.sortBy) {
            SortBy.NAME -> Ids.sort_by_name
            SortBy.AMOUNT -> Ids.sort_by_amount
            SortBy.TIME -> Ids.sort_by_time
            SortBy.EMPLOYEE -> Ids.sort_by_employee
        }

        val simpleSelectedId = when (state.sortBy) {
            SortBy.NAME -> Ids.popup_sort_by_name
            SortBy.AMOUNT -> Ids.popup_sort_by_amount
            SortBy.TIME -> Ids.popup_sort_by_time
            SortBy.EMPLOYEE -> Ids.popup_sort_by_employee
        }

        sortBinding.optionsGroup.check(simpleSelectedId)
        binding.radioGroup?.check(selectedId)
    }

    /**
     * Receives the adapter's whole current selection, not a delta, and hands it to the view model.
     */
    private fun onSelectionChanged(
        adapter: OpenReceiptsAdapter,
        selectedReceiptsId: Set<Long>
    ) {
        viewModel.setSelectedItems(selectedReceiptsId)
    }

    private fun onReceiptClicked(receipt: OpenReceiptListModel) {
        viewModel.onReceiptClick(receipt)
    }

    private fun applyState(state: State) {
        binding.secondText.setText(
            when (state.titleType) {
                TitleType.GENERIC -> Strings.receipts
                TitleType.MERGE_WITH -> Strings.merge_with
            }
        )
        // The list and the empty message are exclusive. A null emptyText shows the list;
        // EXIST_TEXT hides it and shows the no-open-receipts text.
        binding.recyclerView.visibility = (state.emptyText == null).toVisibility()
        binding.firstText.visibility = (state.emptyText != null).toVisibility()
        binding.firstText.text = when (state.emptyText) {
            null -> null
            EmptyText.SEARCH_TEXT -> resources.getString(Strings.no_matching_open_receipts)
            // getText keeps any styling in that resource, while the search message is read as a
            // plain String.
            EmptyText.EXIST_TEXT -> resources.getText(Strings.no_open_receipts)

        }

        // A group missing from the map is passed as an empty list, so the adapter always gets both
        // sections.
        adapter?.submitReceipts(
            state.groupedOpenReceipts[ObserveGroupedOpenReceiptsByQueryCase.OpenReceiptGroupBy.CURRENT_MERCHANT_RECEIPTS]
                ?: emptyList(),
            state.groupedOpenReceipts[ObserveGroupedOpenReceiptsByQueryCase.OpenReceiptGroupBy.OTHER_RECEIPTS]
                ?: emptyList(),
            state.selectedIds,
            state.showMergeHint
        )

        binding.secondIcon.visibility = state.canMergeSelected.toVisibility()
        binding.secondIcon.isEnabled = state.canMergeSelected
        // Enabled uses the active color tinted over the icon with SRC_ATOP; disabled uses the
        // disabled color with DST_IN, which keeps the icon only where the tint's alpha allows.
        binding.secondIcon.setColorFilter(
            ResourcesCompat.getColor(
                resources,
                if (state.canMergeSelected) Colors.active_icon else Colors.disabled_icon,
                requireContext().theme
            ),
            if (state.canMergeSelected) PorterDuff.Mode.SRC_ATOP else PorterDuff.Mode.DST_IN
        )

        binding.fourthIcon.visibility = state.canMerge.toVisibility()
        binding.fifthIcon.visibility = state.canMerge.toVisibility()

        binding.actionButton.visibility = state.isMergeMode.toVisibility()
        binding.actionButton.isEnabled = state.hasSelection

        binding.thirdIcon.isEnabled = state.canSplit
        binding.thirdIcon.visibility = state.canSplit.toVisibility()
        // Each icon's container takes the icon's visibility, so hiding an icon also hides its
        // container.
        listOf(binding.secondIcon, binding.thirdIcon, binding.fourthIcon, binding.fifthIcon).forEach { (it.parent as android.view.View).visibility = it.visibility } // with their words

        binding.secondRadio?.visibility = state.hasAccessToSeeAllReceipt.toVisibility()
        sortBinding.secondOptionButton.visibility = state.hasAccessToSeeAllReceipt.toVisibility()
        // Keeps the select-all box in step with selection changes made row by row.
        binding.checkBox.isChecked = state.allSelected

        updateSortSelection(state)

    }

    /**
     * Only ShowDeleteConfirmation is handled. selectedCount picks the plural form for the title
     * and message, e.g. 1 gives the singular wording and 3 the plural.
     */
    private fun applyAction(action: ViewEvent) {
        when (action) {
            is ViewEvent.ShowDeleteConfirmation -> {
                requireContext().showAlertDialog(
                    resources.getQuantityString(
                        Plurals.open_receipt_delete_title,
                        action.selectedCount
                    ),
                    resources.getQuantityString(
                        Plurals.open_receipt_delete_message,
                        action.selectedCount
                    ),
                    resources.getString(Strings.text_action_delete),
                    ::onDeleteConfirmed,
                    resources.getString(Strings.cancel)
                ).disposeWith(jobs)
            }
        }
    }

    /**
     * Collects the dialogs opened by applyAction so onDestroyView can dismiss them all.
     */
    private val jobs = DialogHolder()

    /**
     * Runs when delete is pressed: both analytics events are sent first, then the view model
     * deletes, then the adapter's selection is cleared.
     */
    private fun onDeleteConfirmed(it: DialogInterface) {
        AnalyticsHub.emit(AnalyticsEvent.DELETE_OPEN_TICKET)
        MixpanelHub.emit(
            MixpanelEvent.OTHER_POS_ACTIVITY, mapOf(
                MixpanelEventParam.EVENT_TYPE to "Sales/Delete open ticket"
            )
        )
        viewModel.onDeleteConfirmed()
        adapter?.deselectAll()
    }
}
