/*
 * Shows a receipt's taxes as a removable list by reusing the receipt discounts layout with its
 * unused parts hidden. Remove, back and action taps are forwarded to the view model. While the
 * fragment is resumed, the view model's state drives the list contents and whether the action
 * button shows. The parser must be set before the view is bound, because the adapter is built from
 * it. The adapter is dropped when the view is destroyed.
 */
package com.valsalia.presentantion.sale.sales.taxes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ReceiptDiscountsBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.TaxAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ResourceIds2

class ReceiptTaxesFragment : BaseFragment<ReceiptDiscountsBinding>(), FeatureToggle {

    /**
     * Asking this forwards a back action to the view model and always reports true.
     */
    override fun isEnabled(): Boolean {
        viewModel.close()
        return true
    }

    /**
     * Only this fragment replaces it. It is null before binding and after onDestroyView, hence the
     * safe calls.
     */
    var adapter: TaxAdapter? = null
        private set
    /**
     * Being lateinit, reading it in onBindingReady throws if it has not been assigned by then.
     */
    lateinit var parser: MoneyFormatter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ReceiptDiscountsBinding {
        // Inflated without attaching to the container, since the fragment machinery adds the view
        // itself.
        return ReceiptDiscountsBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: ReceiptDiscountsBinding) {
        super.onBindingReady(binding)
        binding.title.setText(ResourceIds2.receiptTaxesTitle)
        // The layout is shared with the receipt's discounts: their list, close and save are not used here.
        listOf(binding.discountsList, binding.closeButton, binding.saveButton).forEach { it.visibility = View.GONE }
        (binding.closeButton.parent as View).visibility = View.GONE // with its word

        adapter = TaxAdapter(parser)
        // A remove tap passes that tax item straight to the view model.
        adapter?.setOnRemoveClickListener { viewModel.onTaxClick(it) }
        binding.taxList.adapter = adapter
        binding.taxList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.taxList.setHasFixedSize(true)

        binding.backButton.setOnClickListener { viewModel.close() }
        binding.actionButton.setOnClickListener { viewModel.onSaveButtonClick() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)

        // repeatOnLifecycle collects only while resumed, stopping on pause and restarting on
        // resume, so the binding is used only while the view is shown.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { state ->
                    binding.actionButton.visibility = state.removedTaxes.isNotEmpty().toVisibility()
                    // Whether the remove control is shown comes from state on every emission, not
                    // from the adapter.
                    adapter?.setTaxes(showRemove = state.isRemoveEnabled, taxes = state.taxes)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter so it does not outlive the destroyed view.
        adapter = null
    }

    private val viewModel: ReceiptTaxesViewModel by diViewModels()
}
