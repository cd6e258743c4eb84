/*
 * Shows a receipt's discounts in a list and passes removal, close and save actions on to its view
 * model. The money formatter is injected in onCreate and is then handed to the adapter when the
 * binding is ready. While the fragment is resumed, each state emission pushes its discounts into
 * the adapter. The adapter exists only between onBindingReady and onDestroyView, so emissions that
 * arrive without a view are dropped.
 */
package com.valsalia.presentantion.sale.sales.discount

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
import com.valsalia.presentantion.sale.adapter.ReceiptDiscountAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ResourceIds2

class ReceiptDiscountsFragment : BaseFragment<ReceiptDiscountsBinding>(), FeatureToggle {
    private val viewModel: ReceiptDiscountsViewModel by diViewModels()
    /**
     * The setter is private, so only this fragment replaces or clears the adapter.
     */
    var adapter: ReceiptDiscountAdapter? = null
        private set

    /**
     * This is read when the adapter is built, so the injection in onCreate must have run before
     * then.
     */
    @Inject
    lateinit var parser : MoneyFormatter


    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ReceiptDiscountsBinding {
        // The view is not attached to the container here.
        return ReceiptDiscountsBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: ReceiptDiscountsBinding) {
        super.onBindingReady(binding)
        with(binding) {
            title.setText(ResourceIds2.discounts)
            // The layout is shared with the receipt's taxes: their list and back are not used here.
            listOf(taxList, backButton).forEach { it.visibility = View.GONE }
            (backButton.parent as View).visibility = View.GONE // with its word
            // A removal is only forwarded to the view model. The list changes when the resulting
            // state comes back through the collector in onCreate.
            adapter = ReceiptDiscountAdapter(parser){
                viewModel.removeDiscount(it)
            }
            discountsList.adapter = adapter
            discountsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            discountsList.setHasFixedSize(true)
            closeButton.setOnClickListener {
                viewModel.close()
            }
            saveButton.setOnClickListener {
                viewModel.saveChanges()
            }
        }
    }

    /**
     * Each call to this closes the screen through the view model and always reports true.
     */
    override fun isEnabled(): Boolean {
        viewModel.close()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // Collection stops when the fragment leaves RESUMED and restarts when it resumes.
            // Because StateFlow replays its current value, the latest discounts are applied again
            // after each resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest {
                    adapter?.setDiscounts(it.discounts)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the adapter cleared, later state emissions do nothing until a new binding creates
        // another adapter.
        adapter = null
    }
}
