/*
 * Shows a vertical list of receipts for a merge, driven by a view model built from a SyncReceipts
 * key passed in the fragment's arguments. newInstance stores the key in a Bundle, and when the
 * view model is first requested, createViewModel reads it back and hands it to the injected
 * assisted factory. State updates are collected only while the fragment is resumed and are pushed
 * into the adapter and the merge button. Item removals, merge clicks and detail-icon clicks are
 * forwarded to the view model.
 */
package com.valsalia.presentantion.sale.sales.mergereceipts

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.sale.adapter.ReceiptSelectionAdapter
import com.valsalia.presentantion.sale.flow.SaleDestination.SyncReceipts
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MergeReceiptsToFragment : BaseFragment<RecyclerBinding>() {

    companion object {

        /**
         * Bundle key shared by newInstance and createViewModel; both must use the same key for the
         * SyncReceipts value to round-trip.
         */
        private const val KEY = "merge_receipts_to_key"

        fun newInstance(key: SyncReceipts): MergeReceiptsToFragment {

            val bundle = Bundle()
            bundle.putParcelable(KEY, key)

            val fragment = MergeReceiptsToFragment()
            fragment.arguments = bundle

            return fragment

        }

    }

    @Inject
    lateinit var factory: MergeReceiptsToAssistedFactory

    /**
     * Built lazily on first access; createFactory relies on factory, which onCreate injects before
     * it starts collecting state.
     */
    private val viewModel: MergeReceiptsToViewModel by diViewModels { createFactory() }
    private lateinit var adapter: ReceiptSelectionAdapter


    private fun createFactory(): ViewModelProvider.Factory {
        return SingleViewModelFactory(::createViewModel)
    }

    @Suppress("UNUSED_PARAMETER", "DEPRECATION")
    private fun createViewModel(extras: CreationExtras): ViewModel {
        // Throws if the arguments are missing or the stored value is not a SyncReceipts, for
        // example when the fragment was created without newInstance.
        val key = requireNotNull(
            arguments?.let {
                // The typed getParcelable overload is only available from API 34
                if (Build.VERSION.SDK_INT >= 34) {
                    it.getParcelable(KEY, SyncReceipts::class.java)
                } else {
                    // The safe cast yields null for a value of another type, which then fails
                    // requireNotNull.
                    it.getParcelable<Parcelable>(KEY) as? SyncReceipts
                }
            }
        )
        return factory.createViewModel(key)

    }

    private fun applyState(state: MergeReceiptsToViewModel.State) {
        // A null merge leaves the adapter's current list as it is, while the button is still
        // updated from hasMerge.
        state.merge?.let { adapter.setState(it) }
        binding.newGame.isEnabled = state.hasMerge
    }

    private fun onItemRemoved(id: Long) {
        // The list itself is not changed here; it only changes when the next state arrives through
        // applyState.
        viewModel.selectReceipt(id)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RecyclerBinding {
        return RecyclerBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: RecyclerBinding) {
        super.onBindingReady(binding)

        adapter = ReceiptSelectionAdapter(requireContext(), ::onItemRemoved)

        binding.recycler.apply {
            animation = null
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            adapter = this@MergeReceiptsToFragment.adapter
            setHasFixedSize(true)
        }

        binding.newGame.setOnClickListener { viewModel.onMergeClick() }
        binding.iconDetail.setOnClickListener { viewModel.cancelMerge() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // Collection stops when the fragment leaves RESUMED and starts again on resume, so the
            // latest state is reapplied each time.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter held in the field from the RecyclerView of the view being
        // destroyed.
        binding.recycler.adapter = null
        super.onDestroyView()
    }
}
