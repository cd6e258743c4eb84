/*
 * Shows the end-of-sale screen: amounts, change, tips breakdown, an e-mail receipt field and print
 * and done buttons, all driven by a PaymentFinishedViewModel. Construction injects dependencies,
 * inflates the binding and wires click and text listeners, and each handler forwards to the
 * presenter. The presenter is created lazily, on first use, in a store owner found through the
 * view tree, so it must not be read before the view is attached. Once attached, every emitted
 * State is rendered by applyState. Detaching closes the coroutine scope and stops collection.
 */
package com.valsalia.presentantion.sale.payment

import android.content.Context
import android.text.BidiFormatter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.TaggedViewModel
import com.valsalia.presentantion.core.ViewScope
import com.valsalia.presentantion.core.ViewUtils
import analytics.BackPressListener
import analytics.AnalyticsTracker
import common.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.EventLogger
import analytics.EventName
import res.StringResIds
import res.DrawableResIds
import res.ColorResIds
import res.DimenResIds
import com.valsalia.presentantion.sale.payment.PaymentFinishedBinding
import com.valsalia.domain.service.FormatterParser
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PaymentFinishedView(
    val paymentUUID: UUID?,
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), BackPressListener {

    @Inject
    lateinit var factory: PaymentFinishedViewModel.Factory

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Built with a factory that passes paymentUUID to the injected factory, keyed per class under
     * a TaggedViewModel, so it needs injection done and a view-tree owner present on first access.
     */
    private val presenter: PaymentFinishedViewModel by lazy {
        // Falls back to the application's factory when no factory is produced
        val viewModelFactory = createViewModelFactory(this)
            ?: (this.context.applicationContext as AndroidApplication).viewModelFactory
        ViewModelProvider(createPresenterViewModel(this), viewModelFactory)[PaymentFinishedViewModel::class.java]
    }

    /**
     * Declared before the init block, so it is inflated and attached to this view before init
     * reads it.
     */
    private val binding = PaymentFinishedBinding.inflate(LayoutInflater.from(context), this, true)

    private val scope = ViewScope()

    /**
     * Injection runs first so factory and formatterParser are set before any listener or the
     * presenter can need them.
     */
    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)

        // The layout editor preview skips window access and listener wiring.
        if (!isInEditMode) {
            // Keeps the window from resizing when the e-mail keyboard opens.
            ViewUtils.findActivity(context)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

            binding.titleText.setText(if (paymentUUID != null) StringResIds.titleWithPayment else StringResIds.titleWithoutPayment)
            binding.subtitleText.setText(if (paymentUUID != null) StringResIds.subtitleWithPayment else StringResIds.subtitleWithoutPayment)
            binding.doneButton.setOnClickListener(::onDoneClicked)
            binding.printReceiptButton.setOnClickListener(::onReceiptClicked)
            binding.japaneseReceiptButton.setOnClickListener(::onPrintReceiptClicked)
            ViewUtils.showKeyboardOnFocus(binding.emailReceipt)
            ViewUtils.addTextChangedListener(binding.emailReceipt, onTextChanged = this::onEmailEdited)
            binding.sendButton.setOnClickListener(::onSendReceiptClicked)
            // This is the only call to setIsPrintButtonEnable, so those buttons stay enabled;
            // applyState only toggles printReceiptButton's visibility.
            setIsPrintButtonEnable(true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is usually the first read of presenter, which triggers its creation now that a
        // view-tree owner can be found.
        scope.launch {
            presenter.state.collectLatest(::applyState)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.close()
    }

    override fun onBackPressed(): Boolean {
        // The presenter's result is discarded and true is always returned, so this view always
        // consumes back presses.
        return presenter.onBack().let { true }
    }

    /**
     * For visible = true, the change block is end-aligned with the changeMarginStartVisible margin
     * and its title and value are shown; otherwise it is centered with the hidden margin and both
     * are hidden.
     */
    private fun setChangeVisibility(visible: Boolean) {
        val visibility = ViewUtils.toVisibility(visible)
        binding.changeView.gravity = if (visible) Gravity.END else Gravity.CENTER
        (binding.changeView.layoutParams as ViewGroup.MarginLayoutParams).let {
            if (visible) {
                it.marginStart = resources.getDimension(DimenResIds.changeMarginStartVisible).toInt()
            } else {
                it.marginStart = resources.getDimension(DimenResIds.changeMarginStartHidden).toInt()
            }
            // Assigning the params back requests a new layout so the changed margin takes effect.
            binding.changeView.layoutParams = it
        }
        binding.changeTitle.visibility = visibility
        binding.changeValue.visibility = visibility
    }

    private fun setEmailState(state: PaymentFinishedViewModel.EmailState) {
        when (state) {
            PaymentFinishedViewModel.EmailState.EDITABLE -> {
                binding.emailInput.visibility = VISIBLE
                binding.emailSent.visibility = GONE
            }
            PaymentFinishedViewModel.EmailState.WILL_BE_SENT_TO_CUSTOMER -> {
                binding.emailInput.visibility = GONE
                binding.emailSent.visibility = VISIBLE
            }
        }
    }

    private fun setIsPrintButtonEnable(enable: Boolean) {
        binding.printReceiptButton.isEnabled = enable
        binding.printReceiptViewButton2.isEnabled = enable
        binding.printButton.isEnabled = enable
    }

    /**
     * Only ImageView or Button instances are restyled; a send button of any other type is left
     * unchanged.
     */
    private fun setSendButtonEnabled(enabled: Boolean) {
        val sendButton = binding.sendButton
        if (enabled) {
            when {
                sendButton is ImageView -> sendButton.setImageDrawable(j.a_2.b(context, DrawableResIds.sendEnabled))
                sendButton is Button -> sendButton.setTextColor(resources.getColor(ColorResIds.sendEnabled))
            }
        } else {
            when {
                sendButton is ImageView -> sendButton.setImageDrawable(j.a_2.b(context, DrawableResIds.sendDisabled))
                sendButton is Button -> sendButton.setTextColor(resources.getColor(ColorResIds.sendDisabled))
            }
        }
    }

    /**
     * Every widget is rewritten from the state on each emission, so the screen always mirrors the
     * latest State.
     */
    private fun applyState(state: PaymentFinishedViewModel.State) {
        setChangeVisibility(state.isChangeVisible)

        binding.amountText.text = formatterParser.format(state.amount, false, false)

        binding.tipsText.visibility = ViewUtils.toVisibility(state.hasTips)
        val formattedAmount = formatterParser.format(state.baseAmount, false, false)
        val formattedTips = formatterParser.format(state.tipAmount, false, false)
        // The breakdown text is set even when hasTips hides it.
        binding.tipsText.text = formatAmountWithTips(formattedAmount, formattedTips)

        binding.totalText.text = formatterParser.format(state.totalAmount, false, false)
        // Typed text reaches the presenter through onEmailEdited and comes back here in
        // state.email.
        ViewUtils.setTextIfChanged(binding.emailReceipt, state.email)
        setEmailState(state.emailState)
        setSendButtonEnabled(state.isSendEnabled)
        binding.doneButton.isEnabled = state.isDoneEnabled
        binding.printReceiptButton.visibility = ViewUtils.toVisibility(state.isPrintVisible)

        binding.emailErrorView.visibility = ViewUtils.toVisibleOrInvisible(state.isEmailErrorVisible)

        // Unlike the other amounts, the change amount is formatted with the formatter's default
        // arguments before being placed in the summary template.
        binding.summaryText.text = String.format(context.getString(StringResIds.summaryFormat),
                formatterParser.format(state.changeAmount)
            )

        binding.japaneseReceiptButton.visibility = ViewUtils.toVisibility(state.isJapaneseReceiptVisible)

        binding.breakdownRow.visibility = ViewUtils.toVisibleOrInvisible(state.isBreakdownVisible)
    }

    /**
     * With formatted amounts "10.00" and "2.00" and a label "Tips", this returns "(10.00 + 2.00
     * tips)". Each piece is bidi-wrapped so right-to-left locales do not reorder the parts.
     * Kotlin's lowercase() uses the root locale.
     */
    private fun formatAmountWithTips(formattedMoneyAmount: String, formattedTips: String): String {
        val remainingString = context.getString(StringResIds.tipsLabel).lowercase()
        val bidiWrap = BidiFormatter.getInstance().let {
            "(${it.unicodeWrap(formattedMoneyAmount)} + ${it.unicodeWrap(formattedTips)} ${it.unicodeWrap(remainingString)})"
        }
        return bidiWrap
    }

    private fun onDoneClicked(view: View) {
        presenter.onDone()
    }

    private fun onReceiptClicked(view: View) {
        presenter.onReceipt(paymentUUID)
    }

    /**
     * Bound to japaneseReceiptButton: logs an event and an analytics entry, then asks the
     * presenter to print.
     */
    private fun onPrintReceiptClicked(view: View){
        EventLogger.log(EventName.PRINT_JAPANEESE_RECEIPT)
        val eventList = mapOf(AnalyticsParam.EVENT_TYPE to "Print Japanese receipt")
        AnalyticsTracker.track(AnalyticsEvent.PRINT_ACTIVITY,eventList)
        presenter.onPrint()
    }

    private fun onEmailEdited(email: String) {
        presenter.onEmailEdited(email)
    }

    /**
     * Analytics are recorded before the presenter sends the e-mail, and the keyboard is hidden
     * afterwards.
     */
    private fun onSendReceiptClicked(view: View) {
        EventLogger.log(EventName.RECEIPT_TO_EMAIL_SENT)
        val onSendReceiptBtnPressedHashMap = mapOf(AnalyticsParam.SCREEN to "End of sale screen")
        AnalyticsTracker.track(AnalyticsEvent.SEND_RECEIPT_BUTTON_PRESSED, onSendReceiptBtnPressedHashMap)
        presenter.onSendEmail()
        ViewUtils.hideKeyboard(this)
    }

    companion object {
        /**
         * Reads view.factory and view.paymentUUID only when the ViewModelProvider asks for an
         * instance.
         */
        private fun createViewModelFactory(view: PaymentFinishedView) =
            SingleViewModelFactory { view.factory.create(view.paymentUUID) }

        private fun createPresenterViewModel(view: PaymentFinishedView): ViewModelStoreOwner {
            // Throws if the view has no ViewModelStoreOwner in its tree, for example when the
            // presenter is read before attachment.
            val fragment = requireNotNull(view.findViewTreeViewModelStoreOwner())
            val taggedViewModel = ViewModelProvider(fragment)[TaggedViewModel::class.java]
            // The key depends only on the class name, not on paymentUUID. The "VALSALIA" fallback
            // applies only when simpleName is null.
            return taggedViewModel.storeOwnerFor(PaymentFinishedView::class.simpleName ?: "VALSALIA")
        }
    }
}
