/*
 * Screen for recording cash paid into or out of the till during a shift. Edits to the amount and
 * comment inputs go to the view model, and the view model's state flow is collected while the
 * fragment is started and written back into the inputs, the payments list and the pay buttons.
 * updateGuard is raised during that write-back so the inputs' listeners do not send the same
 * values back. The pay buttons log analytics, ask the view model to record a payment of their
 * type, then hide the keyboard and clear focus.
 */
package com.valsalia.presentantion.shift.view

import app.adapter.PaymentAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ShiftCashManagementBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.shift.view.model.ShiftCashManagementViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import util.FlagGuard

class ShiftCashManagementFragment : BaseFragment<ShiftCashManagementBinding>() {

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Assigned in onBindingReady, but the state collector started in onCreate calls setPayments on
     * it, so collection relies on onBindingReady having already run.
     */
    lateinit var adapter: PaymentAdapter

    private val viewModel: ShiftCashManagementViewModel by diViewModels()

    // Set while the state is written into the inputs so their listeners don't feed it back
    private val updateGuard = FlagGuard()

    /**
     * Called after each pay request, so neither input keeps focus or the keyboard once the payment
     * has been sent.
     */
    private fun clearInputFocus() {
        ViewUtils.hideKeyboard(requireView())
        binding.amountInput.clearFocus()
        binding.commentInput.clearFocus()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShiftCashManagementBinding {
        // Uses an inflater taken from the fragment's context rather than the one passed in, and
        // does not attach to the container; the caller adds the view.
        return ShiftCashManagementBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: ShiftCashManagementBinding) {
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        with(binding) {
            paymentsRecycler.setHasFixedSize(false)
            adapter = PaymentAdapter(formatterParser, false)
            paymentsRecycler.adapter = adapter
            paymentsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            paymentsRecycler.isNestedScrollingEnabled = false

            // The watcher reads the decimal amount with formatterParser and hands the parsed value
            // to the lambda, which forwards it only while no state write-back is in progress.
            val inputWatcher = NumberInputWatcher.DecimalValueInputWatcher(
                amountInput,
                formatterParser,
                false,
                false,
                {
                    if (!updateGuard.isActive) {
                        viewModel.updateCashAmount(it)
                    }
                }
            )
            amountInput.addTextChangedListener(inputWatcher)
            commentInput.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) = Unit

                    // Only afterTextChanged does anything, sending the whole comment text each
                    // time; for a null editable, Kotlin's nullable toString would give the text
                    // "null".
                    override fun afterTextChanged(editable: Editable?) {
                        if (!updateGuard.isActive) {
                            viewModel.updateComment(editable.toString())
                        }
                    }
                }
            )

            // Each pay button logs to both trackers before recording its payment; only the payment
            // type and the event labels differ between the two buttons.
            binding.payInButton.setOnClickListener {
                AnalyticsTracker.trackEvent(AnalyticsEvent.PAY_IN)
                MixpanelTracker.track(MixpanelEvent.OTHER_POS_ACTIVITY, mapOf(
                    MixpanelEventParam.EVENT_TYPE to "Shift/Pay in"
                ))

                viewModel.pay(ShiftPayment.PaymentType.PAID_IN)
                clearInputFocus()
            }

            binding.payOutButton.setOnClickListener {
                AnalyticsTracker.trackEvent(AnalyticsEvent.PAY_OUT)
                MixpanelTracker.track(MixpanelEvent.OTHER_POS_ACTIVITY, mapOf(
                    MixpanelEventParam.EVENT_TYPE to "Shift/Pay out"
                ))

                viewModel.pay(ShiftPayment.PaymentType.PAID_OUT)
                clearInputFocus()
            }
            // Confirm only asks the view model to close and sends no analytics.
            binding.confirmButton.setOnClickListener {
                viewModel.close()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts from the latest
            // state when it is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest {
                    // ViewUtils.updateText fires the inputs' text watchers while it writes, so the
                    // guard must be on before the writes and off only after them; if the state
                    // holds a cashAmount of 12.5, the formatted text lands in amountInput without
                    // calling updateCashAmount again.
                    updateGuard.isActive = true
                    binding.run {
                        ViewUtils.updateText(
                            amountInput,
                            formatterParser.formatMoneyAmount(
                                it.cashAmount,
                                false
                            )
                        )
                        ViewUtils.updateText(commentInput, it.comment)
                        adapter.setPayments(it.payments)
                        // The empty placeholder is visible only when the state's payment list has
                        // no entries.
                        emptyPaymentsView.visibility =
                            ViewUtils.toVisibility(it.payments.isEmpty())
                        // Both pay buttons share the single areButtonsEnabled flag.
                        binding.payInButton.isEnabled = it.areButtonsEnabled
                        binding.payOutButton.isEnabled = it.areButtonsEnabled
                    }
                    updateGuard.isActive = false
                }
            }
        }
        // The screen view is logged once per onCreate, so a recreated fragment logs it again.
        AnalyticsTracker.trackEvent(AnalyticsEvent.CASH_MANAGEMENT_SCREEN)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(
            MixpanelEventParam.SCREEN to "Shift/Cash management screen"
        ))
    }

    companion object
}
