/*
 * Lets the user type an amount and open a shift, sending the amount to
 * ReceiptsArchiveOpenShiftViewModel and writing its state back into the same field. onCreate
 * injects formatterParser and starts collecting view model state. onBindingReady wires the buttons
 * and the input watcher, and both of these read formatterParser, so they depend on that injection
 * having happened. Typed text goes from the watcher to onAmountChanged and then to setAmount.
 * Closing reaches viewModel.onClose from the close button and also from every isEnabled query.
 */
package com.valsalia.presentantion.belrorio.refund.shift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.FragmentOpenShiftBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.core.setupNumberField
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Экран открытия смены из архива чеков.
 */
class ReceiptsArchiveOpenShiftFragment : BaseFragment<FragmentOpenShiftBinding>(),
    MainFragment.DrawerLockable, MainFragment.DialogMarker, FeatureToggle {

    private val viewModel by diViewModels<ReceiptsArchiveOpenShiftViewModel>()

    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * This is lazy because requireContext() throws before the fragment is attached. The first
     * isLocked call fixes the value.
     */
    private val isTablet: Boolean by lazy {
        requireContext().isTablet()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentOpenShiftBinding =
        FragmentOpenShiftBinding.inflate(LayoutInflater.from(context), container, false)


    override fun onBindingReady(binding: FragmentOpenShiftBinding) {
        super.onBindingReady(binding)
        with(binding) {
            // The layout is shared with the sale's open shift: this screen shows its own views instead of that one's.
            listOf(closeButton, amountInput, openShiftButton).forEach { it.visibility = View.VISIBLE }
            listOf(cancelButton, cashAmountInput, openButton).forEach { it.visibility = View.GONE }
            closeButton.setOnClickListener(this@ReceiptsArchiveOpenShiftFragment::onSaveClick)
            openShiftButton.setOnClickListener(this@ReceiptsArchiveOpenShiftFragment::onNextClick)
            amountInput.setupNumberField()
            // The watcher parses the field's text with formatterParser and reports the result as a
            // Long to onAmountChanged.
            amountInput.addTextChangedListener(
                NumberInputWatcher.DecimalValueInputWatcher(
                    amountInput,
                    formatterParser,
                    false,
                    false,
                    valueCallback = ::onAmountChanged
                )
            )
        }
    }

    private fun onAmountChanged(amount: Long) {
        viewModel.setAmount(amount)
    }

    private fun onNextClick(v: View) {
        viewModel.openShift()
    }

    /**
     * This is bound to closeButton, and all it does is ask the view model to close.
     */
    private fun onSaveClick(view: View) {
        viewModel.onClose()
    }

    /**
     * isLocked returns true only on tablets.
     */
    override fun isLocked(): Boolean = isTablet

    /**
     * Querying this flag has a side effect: every call runs viewModel.onClose() before returning
     * true.
     */
    override fun isEnabled(): Boolean {
        viewModel.onClose()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        lifecycleScope.launch {
            // Collection runs only while the fragment is RESUMED and starts again on each resume.
            // collectLatest cancels unfinished handling of a state when a newer state arrives.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest {
                    // This field also carries the DecimalValueInputWatcher, so formatted state and
                    // the user's typing are written into one shared field.
                    binding.amountInput.setTextPreservingSelection(
                        formatterParser.formatMoneyAmount(it.amount)
                    )
                }
            }
        }
    }
}
