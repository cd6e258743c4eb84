/*
 * Shows a card refund for confirmation and reports how it ended. The fragment observes an
 * activity-scoped RefundsViewModel. A WaitingConfirmation state fills in the amounts, tax and
 * detail rows and enables the confirm button, which dispatches Confirm. Refunding disables the
 * button, while Completed, Failed and RetrievePaymentFailed close the SDK flow through finish with
 * a result. onStart initialises the view model with the refund action and the feature's
 * refundsManager, and onStop dispatches Stop. Toolbar navigation and back press share one flag, so
 * they close the flow with a null result except while Refunding is the latest state.
 */
package com.torlatro.sdk.feature.cardreader.ui.refunds

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.fullstory.FS
import com.torlatro.sdk.core.error.TorlatroThrowable
import com.torlatro.sdk.feature.cardreader.models.refunds.PaymentRefundsViewModel
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundError
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailure
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderResult
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.ui.TorlatroFragment
import java.text.DateFormat
import java.util.Currency
import java.util.Date
import androidx.core.text.HtmlCompat
import format.CardBrandIcons
import format.AmountFormatter
import payment3.RefundInfo

internal class RefundsActivity : TorlatroFragment() {

    /**
     * Pairs an optional icon with the content description set on its ImageView; bindInfoRow hides
     * the right icon when the whole pair is null.
     */
    data class DrawableWithDescription(
        val contentDescription: String?,
        val icon: Drawable?
    )

    companion object {
    }

    private lateinit var amountTextView: TextView
    private lateinit var amountDescTextView: TextView
    private lateinit var taxDescTextView: TextView
    private lateinit var taxAmountTextView: TextView
    private lateinit var confirmRefundButton: Button
    private lateinit var dateInfoContainer: View
    private lateinit var cardInfoContainer: View
    private lateinit var receiptInfoContainer: View
    private lateinit var toolbar: Toolbar
    /**
     * Set by handleState after each state: true for every state except Refunding. It starts false,
     * so back and navigation do nothing until a state has been handled.
     */
    private var refundInProgress = false

    /**
     * Scoped to the activity, so the same instance and its state outlive this fragment's view and
     * are shared with other fragments of that activity.
     */
    private val viewModel: RefundsViewModel by activityViewModels()

    /**
     * Resolved on first use, which is onStart; an action that is not a RefundAction makes that
     * first access throw.
     */
    private val actionLazy: CardReaderAction.RefundAction by lazy {
        asSdkViewModel().action as? CardReaderAction.RefundAction
            ?: throw IllegalArgumentException("The Action must be of type CardRefund")
    }

    /**
     * Only a TorlatroThrowable is turned into IllegalArgumentException. A failed cast still escapes
     * as ClassCastException.
     */
    private val featureLazy: CardReaderFeature by lazy {
        try {
            asSdkViewModel().feature as CardReaderFeature
        } catch (e: TorlatroThrowable) {
            throw IllegalArgumentException("The feature can't be found")
        }
    }


    /**
     * Yields the receipt number only when the action is also a CardReaderResult.Refund2; otherwise
     * null, which hides the receipt row.
     */
    private fun findActionInfo(): String? = (actionLazy as? CardReaderResult.Refund2)?.receiptNumber

    /**
     * Same cast as findActionInfo; a null result hides both tax views in showAmounts.
     */
    private fun findAmountInfo(): Long? = (actionLazy as? CardReaderResult.Refund2)?.taxAmount

    private val stateObserver = Observer<PaymentRefundsViewModel.State> {
        handleState(it)
    }

    private fun handleState(state: PaymentRefundsViewModel.State) {
        // Terminal states hand off to finish, while the other handled states only change the view.
        when (state) {
            is PaymentRefundsViewModel.State.WaitingConfirmation -> {
                showRefundInfo(state.paymentId)
            }

            is PaymentRefundsViewModel.State.Refunding -> {
                showProcessingState()
            }

            is PaymentRefundsViewModel.State.Failed -> {
                onRefundFailed(state)
            }

            is PaymentRefundsViewModel.State.RetrievePaymentFailed -> {
                handleCardRefundState(state)
            }

            is PaymentRefundsViewModel.State.Completed -> {
                onRefundSucceeded(state)
            }

            // Initial and the connecting states leave the screen as it is.
            else -> Unit
        }
        // Runs after the branch above, so the flag reflects the state just handled; e.g. Refunding
        // sets it false and a later Failed sets it true again.
        refundInProgress = state !is PaymentRefundsViewModel.State.Refunding
    }

    /**
     * Shared by back press and toolbar navigation. Finishing with null ends the flow without a
     * refund result, and while Refunding is current both are ignored.
     */
    private fun dismissIfInProgress() {
        if (refundInProgress) {
            asSdkViewModel().finish(null)
        }
    }

    private fun onRefundSucceeded(state: PaymentRefundsViewModel.State.Completed) {
        FS.log_d("####", "Refund succeeded -> $state")
        FS.log_d("####", "Refund succeeded -> ${state.paymentId}")
        FS.log_d("####", "Refund succeeded -> ${state.result}")
        // The result carries the state's paymentId.
        asSdkViewModel().finish(RefundsAction.PaymentRefundAction(state.paymentId))
    }

    private fun onRefundFailed(state: PaymentRefundsViewModel.State.Failed) {
        FS.log_d("####","Error refund failed -> $state")
        FS.log_d("####","Error refund failed -> ${state.paymentId}")
        FS.log_d("####","Error refund failed -> ${state.failure}")
        // The failure is mapped through refundError, so the caller receives a RefundError rather
        // than the RefundFailure.
        asSdkViewModel().finish(RefundsAction.ReasonRefundAction(refundError(state.failure)))
    }

    private fun showProcessingState() {
        // The button stays disabled until a WaitingConfirmation state re-enables it in
        // showRefundInfo.
        confirmRefundButton.setText(CardReaderStringIds.refund_processing)
        confirmRefundButton.isEnabled = false
    }

    private fun handleCardRefundState(state: PaymentRefundsViewModel.State.RetrievePaymentFailed) {
        // Failing to load the payment ends the flow the same way as a failed refund, with the
        // mapped error.
        asSdkViewModel().finish(RefundsAction.ReasonRefundAction(refundError(state.failure)))
    }

    private fun refundError(failure: RefundFailure): RefundError =
        when (val reason = failure) {
            is RefundFailure.NotRefundable -> {
                RefundError.NotRefundable(reason.message)
            }

            is RefundFailure.InvalidToken -> {
                RefundError.NotAuthorized(reason.message)
            }

            is RefundFailure.Network -> {
                RefundError.NetworkError(reason.message)
            }

            is RefundFailure.Unknown -> {
                RefundError.TechnicalError(reason.message)
            }
        }

    private fun confirmRefund() {
        // Only reachable while the button is enabled, which showRefundInfo does for
        // WaitingConfirmation.
        viewModel.dispatch(PaymentRefundsViewModel.Intent2.Confirm())
    }

    private fun onNavigationClicked() {
        dismissIfInProgress()
    }

    /**
     * The refunded amount comes from refundInfo.amount and the original purchase amount from its
     * cardPayment, both shown in the payment's currency.
     */
    private fun showRefundInfo(refundInfo: RefundInfo) {
        // The payment record holds the card's brand but not its digits, so the card row stays
        // hidden.
        showAmounts(
            refundInfo.cardPayment.currency,
            refundInfo.amount,
            refundInfo.cardPayment.amount,
            findAmountInfo()
        )
        showTransactionDetails(
            refundInfo.cardPayment.date,
            null,
            refundInfo.cardPayment.cardBrand,
            findActionInfo()
        )
        // Also replaces the processing label that showProcessingState may have set.
        confirmRefundButton.setText(CardReaderStringIds.refund_confirm)
        confirmRefundButton.isEnabled = true
    }

    private fun showFetchingInfo() {
        // Shown from onViewCreated until showAmounts overwrites this view.
        amountDescTextView.text = "Fetching transaction information"
    }

    private fun showTransactionDetails(
        date: Date?,
        cardLastDigits: String?,
        cardType: String?,
        receiptNumber: String?
    ) {
        // The host activity's theme is used to resolve the vector icons for every row.
        val theme = requireActivity().theme
        if (date != null) {
            // Long date with short time, in the default locale and time zone.
            val dateFormatter = DateFormat.getDateTimeInstance(
                DateFormat.LONG,
                DateFormat.SHORT
            )
            bindInfoRow(
                dateInfoContainer,
                VectorDrawableCompat.create(resources, DrawableIds.date_icon, theme),
                rightIcon = null,
                description = getString(CardReaderStringIds.refund_date_label),
                content = dateFormatter.format(date)
            )
        } else {
            // Each row without data is hidden rather than left with earlier content.
            dateInfoContainer.visibility = View.GONE
        }

        if (cardLastDigits != null) {
            // CardBrandIcons picks the brand icon from the brand string, which also becomes that
            // icon's content description.
            bindInfoRow(
                cardInfoContainer,
                VectorDrawableCompat.create(resources, DrawableIds.card_icon, theme),
                DrawableWithDescription(
                    contentDescription = cardType,
                    icon = VectorDrawableCompat.create(resources, CardBrandIcons.iconFor(cardType), theme)
                ),
                getString(CardReaderStringIds.refund_card_label),
                "•••• $cardLastDigits"
            )
        } else {
            cardInfoContainer.visibility = View.GONE
        }

        if (receiptNumber != null) {
            bindInfoRow(
                receiptInfoContainer,
                VectorDrawableCompat.create(resources, DrawableIds.receipt_icon, theme),
                rightIcon = null,
                description = getString(CardReaderStringIds.refund_receipt_label),
                content = receiptNumber
            )
        } else {
            receiptInfoContainer.visibility = View.GONE
        }

    }

    private fun showAmounts(
        currency: Currency,
        amount: Long,
        originalAmount: Long,
        taxAmount: Long?
    ) {
        // Both amounts use the same currency; amount is the refund and originalAmount the
        // purchase.
        val finalAmount = AmountFormatter.format(currency, amount)
        val purchasedAmount = AmountFormatter.format(currency, originalAmount)
        amountTextView.text = finalAmount
        // The template's first %@ gets the refund amount and the second gets the purchase amount,
        // each in bold. For example, "Refund %@ of %@" becomes "Refund <b>R</b> of <b>P</b>"
        // before HtmlCompat renders the tags. If there are fewer than two %@, the unmatched
        // replacement does nothing.
        amountDescTextView.text = HtmlCompat.fromHtml(
            getString(CardReaderStringIds.refund_amount_description)
                .replaceFirst("%@", "<b>$finalAmount</b>")
                .replaceFirst("%@", "<b>$purchasedAmount</b>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // The tax label and value are shown or hidden together.
        if (taxAmount != null) {
            taxAmountTextView.text = AmountFormatter.format(currency, taxAmount)
            taxAmountTextView.visibility = View.VISIBLE
            taxDescTextView.visibility = View.VISIBLE
        } else {
            taxAmountTextView.visibility = View.GONE
            taxDescTextView.visibility = View.GONE
        }
    }

    private fun bindInfoRow(
        itemView: View,
        leftIcon: Drawable?,
        rightIcon: DrawableWithDescription?,
        description: String,
        content: String
    ) {
        // Looks up the row's four children by id; requireViewById throws if the row layout lacks
        // any of them.
        val leftIconView = itemView.requireViewById<ImageView>(ViewIds.info_row_left_icon)
        val rightIconView = itemView.requireViewById<ImageView>(ViewIds.info_row_right_icon)
        val descriptionText = itemView.requireViewById<TextView>(ViewIds.info_row_description)
        val contentText = itemView.requireViewById<TextView>(ViewIds.info_row_content)


        // Undoes an earlier GONE from showTransactionDetails when a row gets data again.
        itemView.visibility = View.VISIBLE
        descriptionText.text = description
        contentText.text = content
        // A null drawable clears the image, so a row with no left icon shows an empty slot.
        leftIconView.setImageDrawable(leftIcon)
        rightIconView.setImageDrawable(rightIcon?.icon)
        rightIconView.contentDescription = rightIcon?.contentDescription
        // Hidden when no right icon is given, so only the card row can show a brand icon.
        rightIconView.visibility = if (rightIcon == null) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(CardReaderLayoutIds.fragment_refunds, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after onViewCreated has registered the observer, so states emitted
        // by init reach the view.
        viewModel.init(actionLazy, featureLazy.refundsManager)
    }

    override fun onStop() {
        super.onStop()
        // Sent on every stop; the next onStart calls init again.
        viewModel.dispatch(PaymentRefundsViewModel.Intent2.Stop)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        amountTextView = view.requireViewById(ViewIds.refund_amount)
        amountDescTextView = view.requireViewById(ViewIds.refund_amount_description)
        taxDescTextView = view.requireViewById(ViewIds.refund_tax_description)
        taxAmountTextView = view.requireViewById(ViewIds.refund_tax_amount)
        confirmRefundButton = view.requireViewById(ViewIds.refund_confirm_button)
        dateInfoContainer = view.requireViewById(ViewIds.refund_date_info)
        cardInfoContainer = view.requireViewById(ViewIds.refund_card_info)
        receiptInfoContainer = view.requireViewById(ViewIds.refund_receipt_info)
        toolbar = view.requireViewById(ViewIds.toolbar)

        showFetchingInfo()
        // Confirm stays disabled until the view model reports WaitingConfirmation.
        confirmRefundButton.isEnabled = false
        confirmRefundButton.setOnClickListener { confirmRefund() }
        toolbar.setNavigationOnClickListener { onNavigationClicked() }
        // Bound to viewLifecycleOwner, so the observer is removed with the view and stops touching
        // the lateinit views once they are gone.
        viewModel.state.observe(viewLifecycleOwner, stateObserver)

        // This callback stays enabled, so it consumes every back press: outside Refunding it
        // finishes the flow, and during Refunding the press is swallowed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            dismissIfInProgress()
        }
    }



}
