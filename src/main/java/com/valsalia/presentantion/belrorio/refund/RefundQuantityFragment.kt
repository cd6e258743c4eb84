/*
 * Shows an editable quantity for one receipt item in a refund and sends the user's changes to a
 * view model. Injection runs in init, then the view model is built from the item id that
 * newInstance stores in the arguments. While the fragment is resumed, each view-model state is
 * drawn as the item name and a formatted quantity. Picker buttons, typed text, back and save all
 * go to the view model, which owns the quantity.
 */
package com.valsalia.presentantion.belrorio.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.AnalyticsHub
import app.ui.binding.NumberPickerBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextPreservingSelection
import app.refund.di.RefundComponent
import di.ComponentLocator
import com.valsalia.presentantion.sale.custom.NumberPicker
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RefundQuantityFragment : BaseFragment<NumberPickerBinding>(), BooleanSource {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : NumberPickerBinding =
        NumberPickerBinding.inflate(LayoutInflater.from(context), container, false)

    @Inject
    lateinit var viewModelFactory: RefundQuantityViewModel.Factory

    @Inject
    lateinit var formatterParser: MoneyFormatter

    private val viewModel by diViewModels<RefundQuantityViewModel> {
        // The id comes from the arguments bundle written by newInstance under RECEIPT_ITEM_ID.
        SingleViewModelFactory { viewModelFactory.create(requireNotNull(arguments?.getLong(RECEIPT_ITEM_ID))) }
    }

    /**
     * Runs at construction, so both lateinit fields are set before the view model is first
     * requested.
     */
    init {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).injectQuantity(this)
    }

    override fun onBindingReady(binding: NumberPickerBinding) {
        super.onBindingReady(binding)
        AnalyticsHub.emit(AnalyticsEvent.EDIT_QUANTITY_OF_RETURNED_ITEM)
        this.setupListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails fast when the fragment has no arguments bundle, for example when it is created
        // without newInstance.
        if (arguments?.getLong(RECEIPT_ITEM_ID) == null) {
            throw IllegalArgumentException("RECEIPT_ITEM_ID for quantity argument is required")
        }

        lifecycleScope.launch {
            // Collection starts each time the fragment resumes and is cancelled when it leaves
            // that state, so state is only drawn while the fragment is visible and active.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.observeState().collectLatest(::applyState)
            }
        }
    }

    /**
     * Hands navigation to the view model and always returns true.
     */
    override fun isActive(): Boolean {
        viewModel.goBack()
        return true
    }

    private fun applyState(state: RefundQuantityViewModel.ItemState) {
        with(binding) {
            amountText.setText(state.itemName)
            picker.valueField.setTextPreservingSelection(
                formatterParser.formatQuantity(state.quantity, false))
        }
    }

    private fun setupListeners(){
        binding.icon.setOnClickListener { viewModel.goBack() }
        binding.actionButton.setOnClickListener { viewModel.save() }

        ViewUtils.suppressSoftInput(binding.picker.valueField)

        binding.picker.eventHandler = { eventType ->
            when(eventType){
                NumberPicker.EventType.ON_MINUS_CLICK -> viewModel.decrement()
                NumberPicker.EventType.ON_PLUS_CLICK -> viewModel.increment()
            }
        }

        binding.picker.valueField.onTextChanged {
            // Uses the same false flag as formatQuantity in applyState, so typed text and drawn
            // text share one format.
            text -> viewModel.setQuantity(formatterParser.parse(text, false))
        }
    }

    companion object {

        fun newInstance(id: Long): RefundQuantityFragment {
            return RefundQuantityFragment().apply {
                arguments = Bundle().apply { putLong(RECEIPT_ITEM_ID, id) }
            }
        }

        /**
         * Key shared by newInstance and the argument reads.
         */
        private const val RECEIPT_ITEM_ID = "receipt_item_id"
    }
}
