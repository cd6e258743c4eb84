/*
 * Renders the shift-closing screen from the view model's state stream and sends user actions back
 * to the view model. onCreate injects the money formatter. While the fragment is at least STARTED,
 * it collects each state and writes it into the bound views through updateShift. onBindingReady
 * wires the buttons, the auto-print checkbox and the max-amount input to handlers that call the
 * view model. A shared FlagGuard is raised during each render, so the checkbox and amount handlers
 * skip the changes the render itself makes and a state update is not echoed back as user input.
 */
package com.valsalia.presentantion.shift.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.ShiftClosingBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.shift.view.model.ShiftClosingViewModel
import util.FlagGuard
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import factory.ShiftClosingModel
import resources2.ColorRes
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class ShiftClosingFragment : BaseFragment<ShiftClosingBinding>() {
    private val viewModel by diViewModels<ShiftClosingViewModel>()
    /**
     * Raised only while a state is being rendered; onAutoPrintChanged and onMaxAmountChanged
     * return early while it is set.
     */
    private val loadingState = FlagGuard()

    @Inject
    lateinit var parser: MoneyFormatter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShiftClosingBinding = ShiftClosingBinding.inflate(
        LayoutInflater.from(context),
        container,
        false
    )

    /**
     * Listeners registered here also fire on programmatic changes such as setChecked and setText,
     * which is why the render loop in onCreate raises loadingState around its updates.
     */
    override fun onBindingReady(binding: ShiftClosingBinding) {
        binding.run {
            closeShiftButton.setOnClickListener(::onCloseShiftClick)
            printButton.setOnClickListener(::onPrintClick)
            printAutomaticallyCheckbox.setOnCheckedChangeListener { _, isChecked -> onAutoPrintChanged(isChecked) }
            moneyMaxAmountInput.run {
                // Passes each parsed Long to onMaxAmountChanged; parser::clampMoneyAmount is the
                // validator.
                addTextChangedListener(
                    NumberInputWatcher.DecimalValueInputWatcher(this,
                            parser,
                            false,
                            false,
                            ::onMaxAmountChanged,
                            parser::clampMoneyAmount)
                )
                setSelectAllOnFocus(true)
                setOnFocusChangeListener { view, hasFocus -> onAmountFocusChanged(binding, view, hasFocus) }
                // Gravity.START in a right-to-left layout and Gravity.END in a left-to-right one
                // both resolve to the right edge, so the amount stays right-aligned in either
                // direction, provided the view follows the context's direction.
                gravity = if (ViewUtils.isRtl(requireContext())) Gravity.START else Gravity.END
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // repeatOnLifecycle cancels collection when the fragment stops and restarts it on the next
        // start, so the current state is rendered again each time the screen returns;
        // collectLatest drops an unfinished render when a newer state arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest { state ->
                    // Listener callbacks are ignored while the state is being rendered
                    loadingState.set(true)
                    updateShift(
                        model = state.closingModel,
                        canSeeAllData = state.canSeeAllData,
                        shiftAutoPrintChecked = state.shiftAutoPrintChecked,
                        hasPrinterWithPrintReceipt = state.hasPrinterWithPrintReceipt
                    )
                    binding.moneyAmountInput.setText(
                            parser.formatMoneyAmount(state.closingModel.cashDifference)
                    )
                    // Runs after updateShift, so the view model's isCloseButtonEnabled replaces
                    // the canSeeAllData value that updateShift assigns to the same button.
                    binding.closeShiftButton.isEnabled = state.isCloseButtonEnabled
                    binding.printAutomaticallyCheckbox.isEnabled = state.isAutoPrintReportElementEditable
                    loadingState.set(false)
                }
            }
        }
    }

    /**
     * Writes one state into the views but does not touch loadingState itself, so any caller must
     * raise the flag around it to keep the checkbox and amount listeners quiet.
     */
    private fun updateShift(
        model: ShiftClosingModel,
        canSeeAllData: Boolean,
        shiftAutoPrintChecked: Boolean,
        hasPrinterWithPrintReceipt: Boolean
    ) {
        binding.run {
            // With canSeeAllData false, the comments and amount groups are hidden and the close
            // button is disabled here, until the caller applies its own enabled value.
            commentsGroup.visibility = ViewUtils.toVisibility(canSeeAllData)
            amountGroup.visibility = ViewUtils.toVisibility(canSeeAllData)

            amountDefaultInput.setText(parser.formatMoneyAmount(model.expectedAmountOfCash))

            ViewUtils.setTextSafely(moneyMaxAmountInput, parser.formatMoneyAmount(model.actualAmountOfCash))
            moneyAmountInput.setText(parser.formatMoneyAmount(model.cashDifference))
            closeShiftButton.isEnabled = canSeeAllData
            printAutomaticallyCheckbox.isChecked = shiftAutoPrintChecked
            printReceiptGroup.visibility = ViewUtils.toVisibility(hasPrinterWithPrintReceipt)
            printContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Both analytics events are sent before the view model is asked to confirm the closing, so
     * they are recorded whatever the confirmation then does.
     */
    private fun onCloseShiftClick(v: View) {
        AnalyticsTracker.track(AnalyticsEvent.SHIFT_CLOSED)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.EVENT_TYPE to "Shift/Shift closed"))
        viewModel.confirmShiftClosing()
    }

    private fun onPrintClick(v: View) {
        viewModel.navigateBack()
    }

    private fun onAutoPrintChanged(isChecked: Boolean) {
        if (loadingState.isSet()) return
        viewModel.onShiftAutoPrintReportChecked(isChecked)
    }

    private fun onMaxAmountChanged(maxAmount: Long) {
        if (loadingState.isSet()) return
        viewModel.updateShiftEndTime(maxAmount)
    }

    /**
     * Only gaining focus is handled: the text takes the focused colour and is fully selected, so
     * typing replaces the whole amount; losing focus leaves the colour unchanged.
     */
    private fun onAmountFocusChanged(binding: ShiftClosingBinding, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.moneyMaxAmountInput.setTextColor(resources.getColor(ColorRes.focusedInputText))
            binding.moneyMaxAmountInput.selectAll()
        }
    }

    companion object
}
