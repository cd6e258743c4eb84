/*
 * Shows the cash share of a split payment for one payment, identified by a UUID passed in the
 * fragment arguments. onCreate injects the dependencies before anything reads the view model,
 * because the view-model factory needs the injected factory and the payment UUID. While the
 * fragment is at least STARTED, state updates are rendered into the views and one-off effects open
 * dialogs. User input goes back to the view model: typed amounts, predicted-amount buttons and
 * charge clicks. A flag guard stops amounts that the code writes into the input during rendering
 * from being reported back as user edits.
 */
package com.valsalia.presentantion.sale.payment.split

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.PaymentType
import com.valsalia.domain.repository.RootDetectionRepository
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.KeyboardVisibilityObserver
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isLandscape
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import bindings.CashPartialPaymentFragmentBinding
import util.FlagGuard
import di.ComponentLocator
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import resources.ResourceIds
import analytics.AnalyticsTracker
import analytics.RootStatusFormatter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject
import kotlin.reflect.typeOf

class CashPartialPaymentFragment : BaseFragment<CashPartialPaymentFragmentBinding>(), FeatureToggle {

    @Inject
    lateinit var formatterParser: MoneyFormatter

    @Inject
    lateinit var factory: CashPartialPaymentViewModel.Factory

    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources
    @Inject
    lateinit var rootDetectionRepository : RootDetectionRepository

    /**
     * Read lazily on first use, so the fragment must be built through newInstance. If the argument
     * is missing, getString returns null and UUID.fromString throws.
     */
    private val paymentUuid by lazy { UUID.fromString(requireArguments().getString(ARG_PAYMENT_UUID)) }

    /**
     * The view model is created by the injected factory for this payment's UUID, so it must not be
     * touched before injection in onCreate.
     */
    private val viewModel by diViewModels<CashPartialPaymentViewModel> {
        SingleViewModelFactory { factory.create(paymentUuid) }
    }

    private val insetsHelper = KeyboardVisibilityObserver()
    // Suppresses amount input callbacks while a state is being rendered.
    private val renderGuard = FlagGuard()
    /**
     * Tracks the dialogs registered with disposeWith so that onDestroyView can dismiss them
     * together.
     */
    private val subscriptions = DialogTracker()

    /**
     * Handles one-off effects from the view model; the only case shown opens a cancelable confirm
     * dialog tied to the view's lifetime.
     */
    private fun applyAction(action: CashPartialPaymentViewModel.ViewModelEffect) {
        when (action) {
            CashPartialPaymentViewModel.ViewModelEffect.ShowEsCustomerTaxNumberRequired -> {
                requireContext().showConfirmDialog(
                    getString(ResourceIds.confirmDialogTitle),
                    getString(ResourceIds.confirmDialogMessage),
                    getString(ResourceIds.dialogPositiveButton),
                    cancelable = true,
                ).disposeWith(subscriptions)
            }
        }
    }

    private fun applyState(state: CashPartialPaymentViewModel.State) {
        // Raised for the whole render, so writing the formatted cash amount into the input does
        // not trigger onProposedAmountChanged and loop back into the view model.
        renderGuard.set(true)
        binding.statusView.visibility =
            (state.status != CashPartialPaymentViewModel.State.Status.NONE).toVisibility()
        binding.totalView.text =
            formatterParser.formatMoneyAmount(state.totalAmountToPaid, false, false)

        with(binding.cashPayment.viewBinding) {
            amountInput.setTextIfChanged(
                formatterParser.formatMoneyAmount(state.cashAmount, false, false)
            )

            // Each predicted cash amount becomes one formatted label on the quick-amount buttons.
            val buttonText = state.predictedCashAmounts.map {
                formatterParser.formatMoneyAmount(it, false, false)
            }
            // Safe calls here and below skip views that the inflated layout does not contain.
            buttonsLayout?.setCashAmountList(buttonText)
            button?.isEnabled = state.isEnoughCash

            methodRow?.let { row ->
                row.methodBackground.setBackgroundResource(
                    paymentTypeResources.getMethodTitleRes(PaymentType.Method.Cash)
                )
                row.methodBackground.isEnabled = state.isEnoughCash
                row.methodName.text = state.readableName
                row.methodName.isEnabled = state.isEnoughCash
            }
        }
        // Lowered only after every view is updated, so later keystrokes reach the view model
        // again.
        renderGuard.set(false)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = CashPartialPaymentFragmentBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: CashPartialPaymentFragmentBinding) {
        super.onBindingReady(binding)
        binding.titleView.setText(ResourceIds.cashPaymentTitle)

        with(binding.cashPayment.viewBinding) {
            // Typed text is parsed and clamped through the money formatter before it is handed to
            // the callback.
            amountInput.addTextChangedListener(
                NumberInputWatcher.DecimalValueInputWatcher(
                    amountInput,
                    formatterParser,
                    false,
                    false,
                    { amount ->
                        if (!renderGuard.isSet) {
                            viewModel.onProposedAmountChanged(amount)
                        }
                    },
                    formatterParser::clampMoneyAmount
                )
            )
            // The charge button and the method row's click area both start the same charge action.
            button?.setOnClickListener { viewModel.onChargeButtonClick() }
            buttonsLayout?.setOnPredictiveCashButtonClick { _, amount ->
                viewModel.onPcbClicked(amount)
            }
            methodRow?.rowClickArea?.setOnClickListener {
                viewModel.onChargeButtonClick()
            }
        }

        // Closing goes through the same path as back handling, so it is tracked and forwarded to
        // the view model.
        binding.closeButton.setOnClickListener { isEnabled() }
        // On phones the footer divider is hidden in landscape and shown in portrait; tablets keep
        // the layout's default.
        if (!DeviceUtils.isTablet(requireContext())) {

            if (requireContext().isLandscape()) {
                binding.footerDivider?.visibility = View.GONE
            } else {
                binding.footerDivider?.visibility = View.VISIBLE
            }
        }

        // Paired with detach in onDestroyView, so the observer never holds a destroyed view
        // hierarchy.
        insetsHelper.attach(binding.root)
    }

    /**
     * Records an analytics event with the device's formatted rooted status, then lets the view
     * model handle the back action. It returns true to report that the action was consumed.
     */
    override fun isEnabled(): Boolean {
        val rootedStatus = RootStatusFormatter.format(rootDetectionRepository.isRooted2())
        AnalyticsTracker.track(
            AnalyticsEvent.SALES_SCREEN, mapOf(
                AnalyticsEventParam.ROOTED_DEVICE to rootedStatus,
            ))
        viewModel.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent)
            .injectCashPartialPayment(this)
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts on
            // return, so views are only updated while the fragment is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collectLatest { applyState(it) } }
                launch { viewModel.events.collectLatest { applyAction(it) } }
            }
        }
    }

    override fun onDestroyView() {
        insetsHelper.detach()
        // Dismisses any open dialogs before the view is torn down so they do not outlive it.
        subscriptions.dismissAll()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PAYMENT_UUID = "payment_uuid"

        fun newInstance(
            paymentUUID: UUID
        ) = CashPartialPaymentFragment().also {
            it.arguments = Bundle().apply {
                putString(ARG_PAYMENT_UUID, paymentUUID.toString())
            }
        }
    }
}
