/*
 * Shows a searchable, selectable list of merchants for reassigning open receipts, driven by a view
 * model built from a navigation key kept in the fragment arguments. newInstance puts the key in a
 * Bundle, and createViewModel reads it back and hands it to the injected factory, so the view
 * model must not be requested before onCreate has run the injection. Search text, focus, selection
 * and button clicks are forwarded to the view model, whose state flow is collected while the
 * fragment is resumed and drawn onto the shared layout.
 */
package com.valsalia.presentantion.sale.sales.reassignopenreceipts

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import androidx.core.widget.doAfterTextChanged
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.flow.SaleDestination
import viewbinding.SearchListBinding
import i18n.Plurals
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.merchants.ui.MerchantAdapter
import app.providers.SelectableMerchantModel

class ReassignOpenReceiptsFragment : BaseFragment<SearchListBinding>() {

    private val viewModel by diViewModels<ReassignOpenReceiptsViewModel> { createViewModelFactory() }

    private val adapter = MerchantAdapter()

    private fun applyState(state: ReassignOpenReceiptsViewModel.State) = binding.run {
        // The receipt count only selects the plural form of the title.
        titleText.text = resources.getQuantityString(Plurals.openReceipts, state.receiptCount)
        adapter.setMerchants(state.filteredMerchants)
        // The subtitle and the list are mutually exclusive: the subtitle shows only when the
        // search found nothing.
        subtitleText.visibility = state.noSearchResults.toVisibility()
        itemList.visibility = state.noSearchResults.not().toVisibility()
        actionButton.isEnabled = state.anySelected
        // The parent is then given the clear button's resulting visibility.
        rightImage.visibility = state.searchCloseButtonVisible.toVisibility()
        (rightImage.parent as View).visibility = rightImage.visibility // with its word
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        SingleViewModelFactory { extras -> createViewModel(extras) }

    @Suppress("DEPRECATION")
    private fun createViewModel(extras: CreationExtras): ReassignOpenReceiptsViewModel {
        // Throws IllegalArgumentException when there are no arguments, or the key is absent or of
        // another type, so the fragment must be created through newInstance.
        val key = requireNotNull(arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 34) {
                // From API 34 the typed overload is used; older versions use the deprecated
                // untyped call plus a safe cast, which is why DEPRECATION is suppressed above.
                bundle.getParcelable(REASSIGN_OPEN_RECEIPTS_KEY, SaleDestination.ReassignOpenReceipts::class.java)
            } else {
                bundle.getParcelable<Parcelable>(REASSIGN_OPEN_RECEIPTS_KEY) as? SaleDestination.ReassignOpenReceipts
            }
        })
        return factory.create(key)
    }

    //region Actions

    private val onReceiptSelected: (SelectableMerchantModel) -> Unit = { merchant ->
        viewModel.selectMerchant(merchant)
    }

    /**
     * Bound to leftImage, this asks the view model to go back rather than submit anything.
     */
    private val onSubmitClick: (View) -> Unit = {
        viewModel.onBack()
    }

    private val onConfirmClick: (View) -> Unit = {
        viewModel.onTransferButtonClick()
    }

    /**
     * Setting empty text fires doAfterTextChanged, which sends an empty query again. Clearing
     * focus fires the focus listener with false, so the view model also updates the close button's
     * visibility.
     */
    private val onClearSearchClick: SearchListBinding.(View) -> Unit = {
        viewModel.clearSearch()
        searchInput.setText("")
        searchInput.clearFocus()
        searchInput.hideKeyboard()
    }

    private val onSearchFocusChanged: (View, Boolean) -> Unit = { _, hasFocus ->
        viewModel.updateSearchCloseButtonVisibility(hasFocus)
    }

    private val onSearchTextChanged: (String) -> Unit = { text ->
        viewModel.onSearchQueryChanged(text)
    }

    //endregion Actions

    //region Fragment

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): SearchListBinding {
        return SearchListBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: SearchListBinding): Unit = binding.run {
        super.onBindingReady(binding)
        // One layout serves this screen and the open tickets (OpenReceiptsFragment): the tickets' views stay hidden here.
        listOf(firstIcon, secondText, searchView, icon, secondIcon, thirdIcon, fourthIcon, fifthIcon, firstText, checkBox, radioGroup, recyclerView, secondRadio)
            .forEach { it.visibility = View.GONE }
        listOf(leftImage, titleText, searchInput).forEach { it.visibility = View.VISIBLE }
        // This runs after the visibility changes above, so the parents of the hidden icons
        // collapse and leftImage's parent is shown.
        listOf(firstIcon, icon, secondIcon, thirdIcon, fourthIcon, fifthIcon, leftImage).forEach { (it.parent as View).visibility = it.visibility } // with their words
        actionButton.setText(com.valsalia.R.string.reassignButton)

        itemList.layoutManager = LinearLayoutManager(requireContext())
        itemList.adapter = adapter

        adapter.setOnSelectionChanged(onReceiptSelected)

        leftImage.setOnClickListener(onSubmitClick)
        actionButton.setOnClickListener(onConfirmClick)
        // The clear handler is an extension on the binding, so the binding is passed in
        // explicitly.
        rightImage.setOnClickListener { onClearSearchClick(binding, it) }
        searchInput.setOnFocusChangeListener(onSearchFocusChanged)
        searchInput.doAfterTextChanged { onSearchTextChanged(it.toString()) }

        viewLifecycleOwner.lifecycleScope.launch {
            // This uses the fragment's lifecycle at RESUMED, so collection stops on pause and
            // restarts, with the current state, on resume.
            this@ReassignOpenReceiptsFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { applyState(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The application context must implement ViewInjectorProvider, or this cast throws
        // ClassCastException.
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so it is detached here so that it does not
        // keep the destroyed RecyclerView reachable.
        binding.itemList.adapter = null
        super.onDestroyView()
    }

    //endregion Fragment

    companion object {
        private const val REASSIGN_OPEN_RECEIPTS_KEY = "reassign_open_receipts_key"

        /**
         * Other code should create this fragment through this function, so that the key
         * createViewModel requires is present.
         */
        fun newInstance(key: SaleDestination.ReassignOpenReceipts) = ReassignOpenReceiptsFragment().apply {
            arguments = Bundle().apply { putParcelable(REASSIGN_OPEN_RECEIPTS_KEY, key) }
        }
    }

    /**
     * This is set by the injection in onCreate and read only when the view model is created.
     */
    @Inject
    lateinit var factory: ReassignOpenReceiptsFactory
}
