/*
 * Shows a refund confirmation screen for a card payment passed in through intent extras and
 * returns the outcome to the caller as a result intent. onCreate binds the amounts and payment
 * details, keeps the confirm button disabled and starts observing the view model's state. onStart
 * and onStop send Start and Stop actions to the view model. Each state update sets the button's
 * label and enabled flag and whether back is allowed, or finishes the activity with a Completed or
 * Failed payload. The nested Builder assembles the launch intent, wrapping the CardPayment with a
 * reference and refund amount.
 */
package com.zalsavel.payments.android.ui.refunds

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import cardpayments.CardPayment
import cardpayments.CardPaymentViewModel
import formatting.AmountFormatter
import formatting.CardIcons
import refund.RefundManager
import refundui.RefundResult
import refundui.RefundsViewModel
import transactions.TransactionReference
import com.valsalia.R
import java.text.DateFormat
import java.util.Currency
import java.util.Date

class RefundsActivity : AppCompatActivity() {
    /**
     * Back stays blocked until the first state arrives; handleState then allows it in every state
     * except Processing.
     */
    private var backPressEnabled = false

    /**
     * Toolbar navigation also routes here, so while disabled both the system back and the toolbar
     * arrow do nothing.
     */
    override fun onBackPressed() {
        if (backPressEnabled) {
            super.onBackPressed()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (this.resources.getBoolean(R.bool.lock_portrait_orientation)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A Canceled result is set before anything else, so leaving before any outcome still
        // returns a payload; finishWithSuccess and finishWithFailure later overwrite it.
        setResultPayload(RefundResult.Canceled())
        setContentView(R.layout.activity_refunds)

        taxDescTextView = findViewById(R.id.tax_desc_text_view)
        taxAmountTextView = findViewById(R.id.tax_amount_text_view)
        amountTextView = findViewById(R.id.amount_text_view)
        amountDescTextView = findViewById(R.id.amount_desc_text_view)
        confirmRefundButton = findViewById(R.id.confirm_refund_button)
        dateInfoContainer = findViewById(R.id.date_info_container)
        cardInfoContainer = findViewById(R.id.card_info_container)
        receiptInfoContainer = findViewById(R.id.receipt_info_container)
        toolbar = findViewById(R.id.toolbar)

        // cardPayment.amount is the refund amount and originalPayment.amount the original charge;
        // both are formatted in the original payment's currency.
        bindAmounts(
            cardPayment.originalPayment.currency,
            cardPayment.amount,
            cardPayment.originalPayment.amount,
            taxAmount
        )
        bindPaymentInfo(
            cardPayment.originalPayment.date,
            cardPayment.originalPayment.cardLastDigits,
            cardPayment.originalPayment.cardType,
            receiptNumber
        )
        // The button stays disabled until a Ready state reaches showReadyState.
        confirmRefundButton.isEnabled = false
        confirmRefundButton.setOnClickListener { onConfirmClicked(it) }
        toolbar.setNavigationOnClickListener { onNavigateBackClicked(it) }

        // Observing with the activity as owner delivers states only while it is started and stops
        // them once it is destroyed.
        viewModel.state()
            .observe(this, stateObserver)
    }

    public override fun onStart() {
        super.onStart()

        // Start is sent on every onStart and paired with Stop in onStop, so the manager is driven
        // only while the screen is visible.
        viewModel.dispatch(RefundManager.Action.Start(cardPayment))
    }

    public override fun onStop() {
        super.onStop()

        viewModel.dispatch(RefundManager.Action.Stop)
    }

    /**
     * Each access reads and unparcels the extra again; a missing extra throws, so launching
     * without it makes onCreate fail.
     */
    private val cardPayment: CardPaymentViewModel
        get() = intent.getParcelableExtra<CardPaymentViewModel>(EXTRA_REQUEST_CARD_PAYMENT)
            ?: throw IllegalArgumentException("Card payment must be specified")

    // -1 marks a missing tax amount
    private val taxAmount: Long?
        get() = intent.getLongExtra(EXTRA_REQUEST_TAX_AMOUNT, -1L).takeIf { it != -1L }

    /**
     * Null when the extra is absent, which hides the receipt row in bindPaymentInfo.
     */
    private val receiptNumber: String?
        get() = intent.getStringExtra(EXTRA_REQUEST_RECEIPT_NUMBER)

    // Int.MIN_VALUE marks a missing color
    private val verifyToolbarColor: Int?
        get() = intent.getIntExtra(EXTRA_REQUEST_VERIFY_TOOLBAR_COLOR, Int.MIN_VALUE).takeIf { it != Int.MIN_VALUE }

    private val viewModel: RefundsViewModel by viewModels()

    private lateinit var taxDescTextView: TextView
    private lateinit var taxAmountTextView: TextView
    private lateinit var amountTextView: TextView
    private lateinit var amountDescTextView: TextView
    private lateinit var confirmRefundButton: Button
    private lateinit var dateInfoContainer: View
    private lateinit var cardInfoContainer: View
    private lateinit var receiptInfoContainer: View
    private lateinit var toolbar: Toolbar

    /**
     * Held in a field so a single Observer instance is registered for the activity's lifetime.
     */
    private val stateObserver = Observer<RefundManager.State> { handleState(it) }

    /**
     * Failed and Completed finish the activity immediately; Ready and Processing only update the
     * button.
     */
    private fun handleState(state: RefundManager.State) {
        when (state) {
            is RefundManager.State.Ready -> showReadyState()
            is RefundManager.State.Processing -> showProcessingState()
            is RefundManager.State.Failed -> finishWithFailure(state)
            is RefundManager.State.Completed -> finishWithSuccess(state)
        }
        // For example, Processing sets false and Ready, Failed or Completed set true.
        backPressEnabled = state !is RefundManager.State.Processing
    }

    private fun showProcessingState() {
        confirmRefundButton.setText(R.string.refund_processing)
        confirmRefundButton.isEnabled = false
    }

    private fun showReadyState() {
        confirmRefundButton.setText(R.string.refund_confirm)
        confirmRefundButton.isEnabled = true
    }

    private fun onConfirmClicked(view: View) {
        // The color is null when the extra held the Int.MIN_VALUE sentinel.
        viewModel.dispatch(RefundManager.Action.Confirm(this, verifyToolbarColor))
    }

    private fun onNavigateBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Overwrites the Canceled result set in onCreate before closing.
     */
    private fun finishWithSuccess(state: RefundManager.State.Completed) {
        setResultPayload(RefundResult.Completed(state.result))
        finish()
    }

    private fun finishWithFailure(state: RefundManager.State.Failed) {
        setResultPayload(RefundResult.Failed(state.error))
        finish()
    }

    private fun bindAmounts(currency: Currency, amount: Long, originalAmount: Long, taxAmount: Long?) {
        val amountText = AmountFormatter.format(currency, amount)
        val originAmountText = AmountFormatter.format(currency, originalAmount)

        amountTextView.text = amountText
        // The description string is expected to hold %@ placeholders: replaceFirst fills the first
        // with the refund amount and replace fills every remaining one with the original amount,
        // e.g. "Refund %@ of %@" becomes "Refund <b>A</b> of <b>B</b>" before HTML parsing.
        amountDescTextView.text = HtmlCompat.fromHtml(
            getString(R.string.refund_amount_description)
                .replaceFirst("%@", "<b>${amountText}</b>")
                .replace("%@", "<b>${originAmountText}</b>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // A null tax amount hides both the tax label and its value.
        if (taxAmount != null) {
            taxAmountTextView.text = AmountFormatter.format(currency, taxAmount)
            taxAmountTextView.visibility = View.VISIBLE
            taxDescTextView.visibility = View.VISIBLE
        } else {
            taxAmountTextView.visibility = View.GONE
            taxDescTextView.visibility = View.GONE
        }
    }

    private fun bindPaymentInfo(date: Date?, cardLastDigits: String?, cardType: String?, receiptNumber: String?) {
        if (date != null) {
            // Long date and short time in the device's default locale.
            val format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
            val icon = VectorDrawableCompat.create(resources, R.drawable.ic_refund_date, theme)
            val description = getString(R.string.refund_date_title)
            val value = format.format(date)
            bindInfoRow(dateInfoContainer, icon, null, description, value)
        } else {
            dateInfoContainer.visibility = View.GONE
        }

        if (cardLastDigits != null) {
            val icon = VectorDrawableCompat.create(resources, R.drawable.ic_refund_card, theme)
            // The support icon resource is chosen by CardIcons from cardType, which may be null.
            val supportIcon = VectorDrawableCompat.create(resources, CardIcons.iconFor(cardType), theme)
            val supportIconDescription = DrawableWithDescription(cardType, supportIcon)
            val description = getString(R.string.refund_card_title)
            // Only the last digits are shown behind four bullets, e.g. "1234" becomes "•••• 1234".
            val value = "•••• $cardLastDigits"
            bindInfoRow(cardInfoContainer, icon, supportIconDescription, description, value)
        } else {
            cardInfoContainer.visibility = View.GONE
        }


        if (receiptNumber != null) {
            val icon = VectorDrawableCompat.create(resources, R.drawable.ic_refund_receipt, theme)
            val description = getString(R.string.refund_receipt_title)
            bindInfoRow(receiptInfoContainer, icon, null, description, receiptNumber)
        } else {
            receiptInfoContainer.visibility = View.GONE
        }
    }

    /**
     * Fills one info row by looking up its icon, support icon, description and value children by
     * id inside the given container.
     */
    private fun bindInfoRow(
        container: View,
        icon: Drawable?,
        supportIcon: DrawableWithDescription?,
        description: String?,
        value: String?,
    ) {
        // Set visible explicitly because the other branches of bindPaymentInfo hide rows that have
        // no data.
        container.visibility = View.VISIBLE

        val iconImageView = container.findViewById<ImageView>(R.id.info_icon)
        val supportIconImageView = container.findViewById<ImageView>(R.id.info_support_icon)
        val descriptionTextView = container.findViewById<TextView>(R.id.info_description)
        val valueTextView = container.findViewById<TextView>(R.id.info_value)

        descriptionTextView.text = description
        valueTextView.text = value

        iconImageView.setImageDrawable(icon)
        supportIconImageView.setImageDrawable(supportIcon?.icon)
        supportIconImageView.contentDescription = supportIcon?.contentDescription
        // Rows without a support icon, such as date and receipt, collapse that image view.
        supportIconImageView.visibility = if (supportIcon != null) View.VISIBLE else View.GONE
    }

    /**
     * RESULT_OK is used for every outcome, including cancel; callers tell them apart by the
     * RefundResult payload, and the original request extras are echoed back under
     * EXTRA_RESULT_REQUEST.
     */
    private fun setResultPayload(result: RefundResult) {
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(EXTRA_RESULT_REQUEST, intent.extras)
                .putExtra(EXTRA_RESULT_PAYLOAD, result)
        )
    }

    /**
     * Pairs the support icon with its accessibility text; for the card row that text is the card
     * type.
     */
    data class DrawableWithDescription(
        val contentDescription: String?,
        val icon: Drawable?
    )

    companion object {
        private const val EXTRA_REQUEST_CARD_PAYMENT =
            "RefundsActivity::Request::CardPayment"

        private const val EXTRA_REQUEST_TAX_AMOUNT =
            "RefundsActivity::Request::TaxAmount"

        private const val EXTRA_REQUEST_RECEIPT_NUMBER =
            "RefundsActivity::Request::ReceiptNumber"

        private const val EXTRA_REQUEST_VERIFY_TOOLBAR_COLOR =
            "RefundsActivity::Request::VerifyToolbarColor"

        const val EXTRA_RESULT_REQUEST = "RefundsActivity::Result::Request"
        const val EXTRA_RESULT_PAYLOAD = "RefundsActivity::Result::Payload"
    }

    /**
     * Collects the launch parameters; only the card payment, reference and amount have setters
     * here.
     */
    class Builder constructor(private val context: Context) {
        private var cardPayment: CardPayment? = null
        private var reference: TransactionReference? = null
        private var amount: Long? = null
        private var taxAmount: Long? = null
        private var receiptNumber: String? = null
        /**
         * Int.MIN_VALUE matches the sentinel the activity turns back into a null color.
         */
        private var verifyToolbarColor: Int = Int.MIN_VALUE

        fun setCardPayment(value: CardPayment) = apply { cardPayment = value }
        fun setReference(value: TransactionReference) = apply { reference = value }
        fun setAmount(value: Long) = apply { amount = value }

        /**
         * Throws IllegalArgumentException if the card payment or reference is unset; without
         * setAmount the refund amount defaults to the payment's own amount.
         */
        fun build() = Intent(context, RefundsActivity::class.java).apply {
            requireNotNull(cardPayment) { "Card payment must be specified" }.let {
                val refundedAmount = requireNotNull(reference) { "Reference must be specified" }
                    .let { ref -> CardPaymentViewModel.Builder(it).setReference(ref).setAmount(amount ?: it.amount).build() }

                putExtra(EXTRA_REQUEST_CARD_PAYMENT, refundedAmount)
                // A null tax amount is written as the -1 sentinel, which the activity reads back
                // as null.
                putExtra(EXTRA_REQUEST_TAX_AMOUNT, taxAmount ?: -1L)
                putExtra(EXTRA_REQUEST_RECEIPT_NUMBER, receiptNumber)
                putExtra(EXTRA_REQUEST_VERIFY_TOOLBAR_COLOR, verifyToolbarColor)
            }
        }
    }
}
