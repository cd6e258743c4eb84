/*
 * Shows the open receipts that the selected receipts can be moved to, and lets the user sort them,
 * search them, select targets, confirm or close. The view model is built lazily from the
 * SyncOptions that newInstance stores in the arguments, through the injected assisted factory, so
 * onCreate must inject before the view model is first read. User input from the list, radio group,
 * popup menu, search view and buttons goes straight to view-model calls. State flows back only
 * while the fragment is resumed, and applyState copies it into the adapter and views.
 */
package com.valsalia.presentantion.sale.sales.movereceipts

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RadioFilterBinding
import app.ui.binding.RadioGroupBinding
import com.valsalia.domain.interactor.mergereceipts.GetMoveOpenReceiptsCase
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.OpenReceiptsAdapter2
import com.valsalia.presentantion.sale.flow.SaleDestination
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.merchants.ui.dismissPopup
import app.merchants.ui.showPopup
import app.resources.DrawableIds
import app.resources.ResourceIds

class MoveReceiptsToFragment : BaseFragment<RadioFilterBinding>() {

    companion object {

        /**
         * Bundle key shared by newInstance, which writes the options, and the view-model factory,
         * which reads them back.
         */
        private const val MOVE_RECEIPTS_TO_KEY = "move_receipts_to_key"

        /**
         * Passing the options through arguments lets the framework restore them when it recreates
         * the fragment.
         */
        fun newInstance(key: SaleDestination.SyncOptions): MoveReceiptsToFragment {
            return MoveReceiptsToFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(MOVE_RECEIPTS_TO_KEY, key)
                }
            }
        }
    }

    @Inject
    lateinit var factory: MoveReceiptsToAssistedFactory

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Runs on first access to viewModel; requireNotNull throws if the arguments are missing or
     * hold no SyncOptions under the key.
     */
    private val viewModel: MoveReceiptsToViewModel by diViewModels {
        SingleViewModelFactory {
            val key = arguments?.let { args ->
                // The typed getParcelable overload exists only from API 34 on
                if (Build.VERSION.SDK_INT >= 34) {
                    args.getParcelable(MOVE_RECEIPTS_TO_KEY, SaleDestination.SyncOptions::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>(MOVE_RECEIPTS_TO_KEY) as? SaleDestination.SyncOptions
                }
            }
            factory.createViewModel(requireNotNull(key))
        }
    }

    /**
     * adapter and popupMenuBinding are created anew on every onBindingReady; popupMenu holds only
     * the popup currently shown, else null.
     */
    private lateinit var adapter: OpenReceiptsAdapter2
    private lateinit var popupMenuBinding: RadioGroupBinding
    private var popupMenu: PopupWindow? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = RadioFilterBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: RadioFilterBinding) {
        super.onBindingReady(binding)
        // Inflated without a parent because showPopup hosts it in a popup window, not in the
        // fragment layout.
        popupMenuBinding = RadioGroupBinding.inflate(layoutInflater, null, false)

        // The first lambda handles deselection and the second selection, so swapping them inverts
        // the checkboxes.
        adapter = OpenReceiptsAdapter2(
            requireContext(),
            formatterParser,
            { viewModel.deselectReceipt(it) },
            { viewModel.selectReceipt(it) },
        )
        adapter.setOnOtherTicketsClick { viewModel.onSeeAllReceiptButtonClick() }

        binding.resultsList.apply {
            animation = null
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@MoveReceiptsToFragment.adapter
            setHasFixedSize(true)
        }

        // radioGroup and imageViewExtra are nullable, so a layout may offer sorting through the
        // radio group, the popup anchor or both; unknown checked ids are ignored.
        binding.radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                ResourceIds.sortByName -> viewModel.onSortByChanged(GetMoveOpenReceiptsCase.SortBy.NAME)
                ResourceIds.sortByAmount -> viewModel.onSortByChanged(GetMoveOpenReceiptsCase.SortBy.AMOUNT)
                ResourceIds.sortByTime -> viewModel.onSortByChanged(GetMoveOpenReceiptsCase.SortBy.TIME)
                ResourceIds.sortByEmployee -> viewModel.onSortByChanged(GetMoveOpenReceiptsCase.SortBy.EMPLOYEE)
            }
        }

        binding.imageViewExtra?.setOnClickListener { showPopupMenu() }

        // Popup buttons map to sort orders in a different order than the radio ids (first AMOUNT,
        // second EMPLOYEE, third NAME, fourth TIME), and each closes the popup after choosing.
        popupMenuBinding.thirdOptionButton.setOnClickListener {
            viewModel.onSortByChanged(GetMoveOpenReceiptsCase.SortBy.NAME)
            dismissPopupMenu()
        }
        popupMenuBinding.firstOptionButton.setOnClickListener {
            viewModel.onSortByChanged(GetMoveOpenReceiptsCase.SortBy.AMOUNT)
            dismissPopupMenu()
        }
        popupMenuBinding.fourthOptionButton.setOnClickListener {
            viewModel.onSortByChanged(GetMoveOpenReceiptsCase.SortBy.TIME)
            dismissPopupMenu()
        }
        popupMenuBinding.secondOptionButton.setOnClickListener {
            viewModel.onSortByChanged(GetMoveOpenReceiptsCase.SortBy.EMPLOYEE)
            dismissPopupMenu()
        }
        binding.searchView.setOnUserInputListener { viewModel.onSearchQueryChanged(it) }
        binding.searchView.setOnSearchListener { viewModel.onSearchVisibilityChanged(it) }

        binding.actionButton.setOnClickListener { viewModel.onOkClicked() }
        binding.imageView.setOnClickListener { viewModel.onCloseClicked() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        // Collection is started once here but runs only while RESUMED, when onBindingReady has
        // already set adapter and popupMenuBinding; it is cancelled on pause and restarted on
        // resume, so the latest state is applied again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    override fun onDestroyView() {
        // Closes any open popup before its anchor view goes away.
        dismissPopupMenu()
        // The adapter field outlives the view and is rebuilt in onBindingReady, so the list
        // drops its reference here.
        binding.resultsList.adapter = null
        super.onDestroyView()
    }

    private fun applyState(state: MoveReceiptsToViewModel.State) {
        // Until a move target exists, no part of the state is applied, not even visibility or
        // button state.
        val byReceipt = state.move ?: return
        adapter.submitItems(
            byReceipt,
            state.myTickets,
            state.otherTickets,
            state.predefinedTickets,
            state.hasAnyAccess
        )

        binding.radioSecond?.visibility = state.isAccessGranted.toVisibility()
        // secondOptionButton is the EMPLOYEE option, hidden here together with its radio-group
        // counterpart.
        popupMenuBinding.secondOptionButton.visibility = state.isAccessGranted.toVisibility()
        // Exactly one of the empty-search text and the results list is visible at a time.
        binding.titleText.visibility = state.showSearchResultEmpty.toVisibility()
        binding.resultsList.visibility = (!state.showSearchResultEmpty).toVisibility()
        binding.actionButton.isEnabled = state.moveButtonEnabled

        when (state.changeableButtonMode) {
            MoveReceiptsToViewModel.ChangeableButtonMode.BACK -> {
                binding.imageView.setImageResource(DrawableIds.iconBack)
            }

            MoveReceiptsToViewModel.ChangeableButtonMode.CLOSE -> {
                binding.imageView.setImageResource(DrawableIds.iconClose)
            }
        }
        ((binding.imageView.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView).setText(
            if (state.changeableButtonMode == MoveReceiptsToViewModel.ChangeableButtonMode.BACK) com.valsalia.R.string.back else com.valsalia.R.string.close)
    }

    /**
     * Clearing the field means a second call passes null and showPopupMenu always starts from no
     * popup.
     */
    private fun dismissPopupMenu() {
        dismissPopup(popupMenu)
        popupMenu = null
    }

    /**
     * Dismissing first keeps at most one popup open; with no imageViewExtra in the layout, nothing
     * is shown.
     */
    private fun showPopupMenu() {
        dismissPopupMenu()
        val anchor = binding.imageViewExtra ?: return
        popupMenu = showPopup(anchor, popupMenuBinding.root, binding.root)
    }
}
