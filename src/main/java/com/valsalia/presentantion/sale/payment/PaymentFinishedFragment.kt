package com.valsalia.presentantion.sale.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.toVisibility
import di.ComponentLocator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import res.StringResIds
import java.util.UUID
import javax.inject.Inject
import kotlin.reflect.typeOf

/**
 * The end-of-payment screen: the whole sale ([paymentUuid] null) or one part of a split payment.
 * It shows the paid, change and tips amounts, prints the receipt, sends it by e-mail, and
 * continues to a new sale or back to the split payment.
 */
class PaymentFinishedFragment : BaseFragment<PaymentFinishedBinding>(), FeatureToggle {

    @Inject
    lateinit var viewModelFactory: PaymentFinishedViewModel.Factory

    @Inject
    lateinit var formatterParser: FormatterParser

    private val paymentUuid: UUID? by lazy {
        requireArguments().getString(ARG_PAYMENT_UUID)?.let(UUID::fromString)
    }

    private val viewModel by diViewModels<PaymentFinishedViewModel> {
        // The factory is injected in onCreate, so the view model must not be touched before.
        SingleViewModelFactory { viewModelFactory.createViewModel(paymentUuid) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = PaymentFinishedBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).injectPaymentFinished(this)

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collectLatest(::applyState) }
                // Printing becomes possible once the payment data has loaded.
                launch { viewModel.printEnabled.collectLatest { setPrintButtonsEnabled(it) } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onBindingReady(binding: PaymentFinishedBinding) {
        super.onBindingReady(binding)
        val partial = paymentUuid != null
        binding.titleText.setText(if (partial) StringResIds.titleWithPayment else StringResIds.titleWithoutPayment)
        binding.subtitleText.setText(if (partial) StringResIds.subtitleWithPayment else StringResIds.subtitleWithoutPayment)
        binding.doneButton.setOnClickListener { viewModel.onContinueClick() }
        binding.printReceiptButton.setOnClickListener { viewModel.onPrintReceiptClick(paymentUuid) }
        binding.japaneseReceiptButton.setOnClickListener { viewModel.onJapaniseReceiptClick() }
        binding.emailInput.onTextChanged { viewModel.onEmailUpdate(it) }
        binding.sendButton.setOnClickListener {
            viewModel.onSendEmail()
            binding.emailInput.hideKeyboard()
        }
        setPrintButtonsEnabled(false)
    }

    private fun setPrintButtonsEnabled(enabled: Boolean) {
        binding.printReceiptButton.isEnabled = enabled
        binding.printReceiptViewButton2.isEnabled = enabled
        binding.printButton.isEnabled = enabled
    }

    private fun applyState(state: PaymentFinishedViewModel.State) {
        // The total holds the tips; the tips line shows the paid amount and the tips apart.
        binding.amountText.text = formatterParser.formatMoneyAmount(state.totalAmount, false, false)

        binding.changeTitle.visibility = state.isChangeVisible.toVisibility()
        binding.changeValue.visibility = state.isChangeVisible.toVisibility()
        binding.changeValue.text = formatterParser.formatMoneyAmount(state.changeAmount, false, false)

        binding.tipsText.visibility = state.hasTips.toVisibility()
        if (state.hasTips) {
            binding.tipsText.text = formatterParser.formatRange(
                state.paidAmount,
                state.tipsAmount,
                getString(StringResIds.tipsLabel).lowercase(),
            )
        }

        binding.emailInput.setTextIfChanged(state.email)
        val emailEditable = state.emailState == PaymentFinishedViewModel.EmailState.EDITABLE
        binding.emailInput.visibility = emailEditable.toVisibility()
        binding.emailSent.visibility = (!emailEditable).toVisibility()
        binding.sendButton.isEnabled = emailEditable && state.isEmailValid
        // The error shows only for a typed address that is not valid.
        binding.emailErrorView.visibility =
            ViewUtils.toVisibleOrInvisible(emailEditable && state.email.isNotEmpty() && !state.isEmailValid)

        binding.printReceiptButton.visibility = state.isPrintButtonVisible.toVisibility()
        binding.japaneseReceiptButton.visibility = state.isJapanReceiptButtonEnable.toVisibility()
        binding.doneButton.isEnabled = state.isContinueButtonEnabled
        binding.breakdownRow.visibility = ViewUtils.toVisibleOrInvisible(state.isLoaded)
    }

    /** Back is taken here; the screen is left through the continue button. */
    override fun isEnabled(): Boolean = true

    companion object {
        private const val ARG_PAYMENT_UUID = "payment_uuid"

        /** A null [paymentUUID] is the finished whole sale, else one finished part payment. */
        fun newInstance(paymentUUID: UUID?) = PaymentFinishedFragment().also {
            it.arguments = Bundle().apply {
                putString(ARG_PAYMENT_UUID, paymentUUID?.toString())
            }
        }
    }
}
