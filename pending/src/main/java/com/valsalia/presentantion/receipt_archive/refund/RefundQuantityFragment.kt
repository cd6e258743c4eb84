/*
 * Lets the user edit how many units of one receipt item are refunded. newInstance stores the item
 * id in the arguments, and the view model is built lazily by passing that id to the injected
 * factory. While resumed, the fragment renders each state as a title and a formatted quantity. It
 * forwards button clicks, picker events, typed text and back presses to the view model.
 */
package com.valsalia.presentantion.receipt_archive.refund

import analytics.Analytics
import analytics.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.sale.custom.NumberPicker
import databinding.RefundQuantityBinding
import di.RefundComponent
import feature.ComponentLookup
import com.valsalia.domain.service.FormatterParser
import formatting.format
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.BackPressHandler

class RefundQuantityFragment : BaseFragment<RefundQuantityBinding>(), BackPressHandler {

    @Inject
    lateinit var factory: RefundQuantityViewModel.RefundQuantityViewModelFactory

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Created lazily on first access; requireNotNull throws only when the fragment has no
     * arguments bundle.
     */
    private val viewModel by viewModels<RefundQuantityViewModel> {
        SingleViewModelFactory {
            factory.create(requireNotNull(arguments?.getLong(RECEIPT_ITEM_ID)))
        }
    }

    /**
     * Injection runs in the constructor, so factory and formatterParser are ready before onCreate;
     * RefundComponent must already be registered when this fragment is instantiated.
     */
    init {
        val component = ComponentLookup[RefundComponent::class] as RefundComponent
        component.inject(this)
    }

    /**
     * Back is always consumed here: it lowers the quantity through the same decrement as the minus
     * button instead of leaving the screen.
     */
    override fun handleBackPress(): Boolean {
        viewModel.decrement()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails fast in onCreate when no arguments were supplied, before any state is collected.
        if (arguments?.getLong(RECEIPT_ITEM_ID) == null) {
            throw IllegalArgumentException("RECEIPT_ITEM_ID for quantity argument is required")
        }

        lifecycleScope.launch {
            // Collection starts on each resume and is cancelled when the fragment drops below
            // RESUMED; collectLatest drops an unfinished applyState when a newer state arrives.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefundQuantityBinding {
        return RefundQuantityBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingCreated(binding: RefundQuantityBinding) {
        super.onBindingCreated(binding)

        Analytics.trackScreen(AnalyticsScreen.EDIT_QUANTITY_OF_RETURNED_ITEM)
        bindListeners()
    }

    private fun applyState(state: RefundQuantityViewModel.State) {
        binding.title.text = state.title

        // Formats with the same false flag that handleQuantityInput passes to parse.
        ViewUtils.setValue(
            binding.quantityPicker.valueField,
            format(formatterParser, state.quantity, false)
        )
    }

    private fun bindListeners() {
        (binding.decreaseButton.setOnClickListener { onDecreaseClick(it) })
        (binding.increaseButton.setOnClickListener { onIncreaseClick(it) })

        ViewUtils.prepareInput(binding.quantityPicker.valueField)
        binding.quantityPicker.setEventHandler { handlePickerEvent(it) }

        ViewUtils.setOnTextChanged(binding.quantityPicker.valueField) { handleQuantityInput(it) }
    }

    private fun onDecreaseClick(view: View) {
        viewModel.decrement()
    }

    private fun onIncreaseClick(view: View) {
        viewModel.increment()
    }

    private fun handlePickerEvent(event: NumberPicker.NumberPickerEvent) {
        when (event) {
            // Picker events call onMinusClick and onPlusClick, separate from the decrement and
            // increment used by the standalone buttons.
            NumberPicker.NumberPickerEvent.ON_MINUS_CLICK -> viewModel.onMinusClick()
            NumberPicker.NumberPickerEvent.ON_PLUS_CLICK -> viewModel.onPlusClick()
        }
    }

    private fun handleQuantityInput(inputQuantity: String) {
        viewModel.onQuantityChanged(formatterParser.parse(inputQuantity, false))
    }

    companion object {
        fun newInstance(receiptItemId: Long) = RefundQuantityFragment().apply {
            arguments = Bundle().apply {
                putLong(RECEIPT_ITEM_ID, receiptItemId)
            }
        }

        private const val RECEIPT_ITEM_ID = "receipt_item_id"
    }
}
