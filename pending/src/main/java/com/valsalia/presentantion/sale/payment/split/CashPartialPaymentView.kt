/*
 * Shows the cash portion of a split payment and keeps its widgets in sync with a view model
 * created for paymentUUID. Typing, predictive cash picks, the fill-remaining controls and back all
 * go to the view model, which publishes a State that applyState writes back into the widgets. The
 * state is collected only while the view is attached, in a scope closed on detach. Input callbacks
 * run through updateGuard, which applyState marks as updating while it writes, so text set from
 * state does not go back to the view model as new input.
 */
package com.valsalia.presentantion.sale.payment.split

import analytics.BackPressListener
import analytics.EventLogger
import analytics.EventName
import analytics.EventParam
import analytics.toEventValue
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.CloseableCoroutineScope
import com.valsalia.presentantion.core.MoneyTextWatcherHelper
import com.valsalia.presentantion.core.PaymentTypeResources
import app.providers.ViewModelFactory
import com.valsalia.presentantion.core.ViewModelStoreOwnerHolder
import com.valsalia.presentantion.core.ViewScope
import com.valsalia.presentantion.core.findActivity
import com.valsalia.presentantion.core.isPhone
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.setTextSafely
import databinding.ViewCashPartialPaymentBinding
import com.valsalia.domain.service.FormatterParser
import guard.UpdateGuard
import guard.runUnlessUpdating
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import payment.PaymentType
import com.valsalia.domain.repository.RootDetectionRepository
import strings.StringResIds

class CashPartialPaymentView(
    val paymentUUID: UUID,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BackPressListener {
    /**
     * Lazy, so it is first built on attach or on a click. It needs the view tree's store owner and
     * throws if there is none. The store comes from a holder keyed by the class simple name, so
     * every instance of this view shares one store.
     */
    private val viewModel: CashPartialPaymentViewModel by lazy {
        // The factory, and so paymentUUID, is used only when that store holds no view model of
        // this type yet.
        val viewModelFactory = ViewModelFactory { factory.create(paymentUUID) }
        // The view model lives in a store owner keyed by this view's class name
        val owner = requireNotNull(findViewTreeViewModelStoreOwner())
        val viewModelStoreOwner = ViewModelProvider(owner)[ViewModelStoreOwnerHolder::class.java]
            .owner(CashPartialPaymentView::class.simpleName ?: "VALSALIA")
        ViewModelProvider(viewModelStoreOwner, viewModelFactory)[CashPartialPaymentViewModel::class.java]
    }

    private val attachmentTracker = ViewScope()
    private val updateGuard = UpdateGuard()
    private val scope = CloseableCoroutineScope()

    /**
     * Inflated into this FrameLayout at construction, before init runs.
     */
    private val binding: ViewCashPartialPaymentBinding = ViewCashPartialPaymentBinding.inflate(
        android.view.LayoutInflater.from(context), this, true
    )

    @Inject
    lateinit var factory: CashPartialPaymentViewModel.Factory

    @Inject
    lateinit var formatterParser: FormatterParser

    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    @Inject
    lateinit var rootDetectionRepository: RootDetectionRepository

    /**
     * Injection must come first because the text watcher below receives formatterParser and the
     * lazy view model reads factory.
     */
    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)

        // Applies to the host activity's whole window, not just this view.
        context.findActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        with(binding) {
            header.setText(StringResIds.cash)

            // Each parsed amount reaches onCashAmountChanged, and
            // formatterParser.validateMaxAmount is handed in to check amounts against a maximum.
            content.viewBinding.cashAmount.addTextChangedListener(
                MoneyTextWatcherHelper.MoneyTextWatcher(
                    content.viewBinding.cashAmount,
                    formatterParser,
                    false,
                    false,
                    { amount: Long -> onCashAmountChanged(amount) },
                    formatterParser::validateMaxAmount
                )
            )
            // These views can be absent from the inflated layout, so each is wired through a safe
            // call and skipped when null.
            content.viewBinding.fillRemaining?.setOnClickListener(::onFillRemainingClick)
            content.viewBinding.predictiveCash?.apply {
                setOnPredictiveCashButtonClick { _, selectedCashListPosition ->
                    onPredictiveCashSelected(selectedCashListPosition)
                }
            }
            content.viewBinding.fillRemainingButton?.clickArea?.setOnClickListener(::onFillRemainingButtonClick)
            backButton.setOnClickListener { onBackPressed() }

            // Tablets keep the divider as the layout declares it, phones hide it, and any other
            // device shows it.
            if (context.isTablet()) {
                // no action
            } else if (context.isPhone()) {
                divider?.visibility = View.GONE
            } else if (!context.isPhone()) {
                divider?.visibility = View.VISIBLE
            }
        }
    }

    override fun onAttachedToWindow() {
        attachmentTracker.attach(this)

        scope.launch {
            // Each emitted state is rendered in order of arrival.
            viewModel.state.collectLatest(::applyState)
        }

        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        attachmentTracker.detach()
        scope.close()

        super.onDetachedFromWindow()
    }

    /**
     * Always reports the press as handled. It logs a sales-screen event carrying the rooted-device
     * flag, then cancels through the view model. The back button calls this too.
     */
    override fun onBackPressed(): Boolean {
        val rootedDevice = rootDetectionRepository.isRooted().toEventValue()
        EventLogger.log(EventName.SALES_SCREEN, mapOf(EventParam.ROOTED_DEVICE to rootedDevice))
        viewModel.cancel()
        return true
    }

    private fun onCashAmountChanged(amount: Long) {
        // Skipped while applyState is writing, so a programmatic text change does not trigger a
        // submit.
        updateGuard.runUnlessUpdating {
            submitCashAmount(amount)
        }
    }

    private fun onFillRemainingButtonClick(view: View) {
        viewModel.fillRemaining()
    }

    private fun onPredictiveCashSelected(selectedCashListPosition: Int) {
        viewModel.selectPredictive(selectedCashListPosition)
    }

    private fun onFillRemainingClick(view: View) {
        viewModel.fillRemaining()
    }

    private fun submitCashAmount(amount: Long) {
        viewModel.submitAmount(amount)
    }

    private fun applyState(state: CashPartialPaymentViewModel.State) {
        // Set before cashAmount's text changes, because that change fires the money watcher;
        // cleared only after every widget is updated.
        updateGuard.setUpdating(true)
        with(binding) {
            total.text = formatterParser.format(state.total, false, false)
            with(content.viewBinding) {
                val cashText = formatterParser.format(state.cash, false, false)
                cashAmount.setTextSafely(cashText)

                // Suggestions use the same formatting as the total and cash amount.
                val cashAmountList = state.suggestions.map { formatterParser.format(it, false, false) }
                predictiveCash?.setCashAmountList(cashAmountList)
                fillRemaining?.isEnabled = state.enabled
                // The fill-remaining button always gets the cash category colour, while its
                // enabled state and label follow the state.
                fillRemainingButton?.let {
                    it.container.run {
                        setBackgroundResource(paymentTypeResources.colorFor(PaymentType.Category.Colors.Cash))
                        isEnabled = state.enabled
                    }

                    it.label.run {
                        text = state.label
                        isEnabled = state.enabled
                    }
                }
            }
        }
        updateGuard.setUpdating(false)
    }
}
