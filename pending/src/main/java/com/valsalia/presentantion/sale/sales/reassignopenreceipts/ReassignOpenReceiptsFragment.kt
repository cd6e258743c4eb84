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
import com.valsalia.presentantion.core.addTextChangedCallback
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.hideKeyboardFromViewWindow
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
        titleText.text = resources.getQuantityString(Plurals.openReceipts, state.count)
        adapter.setMerchants(state.merchants)
        subtitleText.visibility = state.isEmpty.toVisibility()
        // The subtitle and the list are never visible together.
        itemList.visibility = state.isEmpty.not().toVisibility()
        actionButton.isEnabled = state.canSubmit
        rightImage.visibility = state.showClearButton.toVisibility()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        SingleViewModelFactory { extras -> createViewModel(extras) }

    @Suppress("DEPRECATION")
    private fun createViewModel(extras: CreationExtras): ReassignOpenReceiptsViewModel {
        // Arguments must come from newInstance; if the key is missing or not a
        // ReassignOpenReceipts, requireNotNull throws when the view model is first created. API 34
        // and up use the typed getParcelable; older versions use the deprecated untyped call and a
        // safe cast.
        val key = requireNotNull(arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 34) {
                bundle.getParcelable(REASSIGN_OPEN_RECEIPTS_KEY, SaleDestination.ReassignOpenReceipts::class.java)
            } else {
                bundle.getParcelable<Parcelable>(REASSIGN_OPEN_RECEIPTS_KEY) as? SaleDestination.ReassignOpenReceipts
            }
        })
        return factory.create(key)
    }

    //region Actions

    private val onReceiptSelected: (SelectableMerchantModel) -> Unit = { merchant ->
        viewModel.onMerchantSelected(merchant)
    }

    private val onSubmitClick: (View) -> Unit = {
        viewModel.submit()
    }

    private val onConfirmClick: (View) -> Unit = {
        viewModel.confirm()
    }

    private val onClearSearchClick: SearchListBinding.(View) -> Unit = {
        viewModel.clearSearch()
        searchInput.setText("")
        searchInput.clearFocus()
        searchInput.hideKeyboardFromViewWindow()
    }

    private val onSearchFocusChanged: (View, Boolean) -> Unit = { _, hasFocus ->
        viewModel.onSearchFocusChanged(hasFocus)
    }

    private val onSearchTextChanged: (String) -> Unit = { text ->
        viewModel.onSearchTextChanged(text)
    }

    //endregion Actions

    //region Fragment

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): SearchListBinding {
        // The fragment manager attaches the view, so it is not attached to the container here.
        return SearchListBinding.inflate(inflater, container, false)
    }

    override fun onViewBindingCreated(binding: SearchListBinding): Unit = binding.run {
        super.onViewBindingCreated(binding)

        itemList.layoutManager = LinearLayoutManager(requireContext())
        itemList.adapter = adapter

        adapter.onSelectionChanged = onReceiptSelected

        leftImage.setOnClickListener(onSubmitClick)
        actionButton.setOnClickListener(onConfirmClick)
        // onClearSearchClick takes the binding as its receiver, so it is wrapped here instead of
        // passed directly.
        rightImage.setOnClickListener { onClearSearchClick(binding, it) }
        searchInput.setOnFocusChangeListener(onSearchFocusChanged)
        searchInput.addTextChangedCallback(onSearchTextChanged)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the fragment drops below RESUMED and restarts on resume. The
            // launch is tied to the view scope, so it ends with the view. collectLatest drops an
            // unfinished apply when a newer state arrives.
            this@ReassignOpenReceiptsFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { applyState(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to finish before the view model is first read in onViewBindingCreated,
        // because its factory reads the injected factory. The application context must implement
        // ViewInjectorProvider, or the cast throws.
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .injectReassignOpenReceiptsFragment(this)
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view. Detaching it lets the old
        // RecyclerView be released.
        binding.itemList.adapter = null
        super.onDestroyView()
    }

    //endregion Fragment

    companion object {
        private const val REASSIGN_OPEN_RECEIPTS_KEY = "reassign_open_receipts_key"

        fun newInstance(key: SaleDestination.ReassignOpenReceipts) = ReassignOpenReceiptsFragment().apply {
            arguments = Bundle().apply { putParcelable(REASSIGN_OPEN_RECEIPTS_KEY, key) }
        }
    }

    @Inject
    lateinit var factory: ReassignOpenReceiptsFactory
}
