/*
 * Collects a signature for an approved payment and shows the amount, masked card number and
 * merchant name beside the drawing area. onViewCreated wires the buttons: cancel and confirm send
 * Action2 intents through dispatchIntent, with confirm carrying the drawn signature, while clear
 * wipes the drawing and reports an erase event. onTimeout fills the summary from an approval
 * state, stores the event that later erasures will report, and releases the postponed enter
 * transition. The content listener shows confirm and clear while the drawing has content and
 * removes them when it is empty.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.content.Context
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.util.AccessibilityAnnouncer
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.Action2
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.models.view.SignatureView
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import fl.AmountMapper
import java.util.concurrent.TimeUnit
import app.cardreader.tracking.ReaderEventTracker
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeatureAccess
import ui.ViewVisibility
import format.AmountFormatter
import format.CardBrandIcons

internal class SignatureFragment : PaymentFragment() {

    private lateinit var signatureView: SignatureView
    private lateinit var cardLastDigitsTextView: TextView
    private lateinit var signatureAmountTextView: TextView
    private lateinit var signatureMerchantNameTextView: TextView
    private var lastState: ReaderEventTracker.ReaderEvent.SignatureErased? = null
    /**
     * The lambda reads lastState when it is called, not when it is created; lastState stays null
     * until onTimeout has run, so a clear before then tracks nothing.
     */
    private var reportErasedSignatureEvent: () -> Unit = { lastState?.let { CardReaderFeatureAccess.INSTANCE.feature.theme.track(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen waits up to one second for onTimeout to fill the summary and call
        // startPostponedEnterTransition.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(CardReaderLayoutIds.fragment_signature, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        signatureView = view.requireViewById(ViewIds.signature_view)
        cardLastDigitsTextView = view.requireViewById(ViewIds.signature_card_last_digits)
        signatureAmountTextView = view.requireViewById(ViewIds.signature_amount)
        signatureMerchantNameTextView = view.requireViewById(ViewIds.signature_merchant_name)

        // With the nullable cast, the announcement is skipped rather than crashing when the
        // service is not an AccessibilityManager.
        val accessibilityManager =
            requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        accessibilityManager?.let {
            AccessibilityAnnouncer.announce(it, getString(CardReaderStringIds.signature_accessibility_announcement))
        }

        val clearSignature: TextView = view.requireViewById<TextView>(ViewIds.signature_clear).also {
            it.setOnClickListener { signatureView.clear(); reportErasedSignatureEvent() }
            // Clear starts hidden; the content listener below shows it once something is drawn.
            ViewVisibility.hide(it)
        }
        view.requireViewById<ImageView>(ViewIds.signature_cancel).setOnClickListener { dispatchIntent(Action2.Cancel) }
        val confirmSignatureButton = view.requireViewById<Button>(ViewIds.signature_confirm)
            .also { it.setOnClickListener { dispatchIntent(Action2.UploadSignature(signatureView.getSignature())) } }

        signatureView.setOnContentChangedListener(object : SignatureView.OnContentChangedListener {
            override fun onContentChanged(isEmpty: Boolean) {
                confirmSignatureButton.visibility = if (isEmpty) View.GONE else View.VISIBLE
                clearSignature.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
        })

        // create returns null if the pattern cannot be loaded, and the !! then throws, so the
        // resource must exist. The pattern repeats in both directions to fill the signature area.
        val backgroundPattern = VectorDrawableCompat.create(resources, DrawableIds.signature_background_pattern, null)
        signatureView.background = TiledDrawable(backgroundPattern!!, Shader.TileMode.REPEAT)
    }

    override fun onTimeout(state: State.ApprovalState) {
        signatureAmountTextView.text =
            AmountFormatter.format(state.amount.currency, AmountMapper.amountOf(state.amount))
        // The spoken amount is amountOf's value divided by 100.0, followed by the currency; for
        // example, 1250 becomes 12.5 and then the currency.
        signatureAmountTextView.contentDescription =
            "${AmountMapper.amountOf(state.amount) / 100.0} ${state.amount.currency}"
        // The receipt summary names the card by its masked number only, not by its brand.
        cardLastDigitsTextView.text = state.receiptSummary.maskedPan
        cardLastDigitsTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            CardBrandIcons.iconFor(null), 0, 0, 0
        )
        cardLastDigitsTextView.contentDescription = state.receiptSummary.maskedPan

        signatureMerchantNameTextView.text = state.receiptSummary.merchantName
        // Stored for reportErasedSignatureEvent, so erasures after this point are tracked against
        // this payment and reader.
        lastState = ReaderEventTracker.ReaderEvent.SignatureErased(state.payment, state.reader)
        startPostponedEnterTransition()
    }

    /**
     * As with ProcessingFragment, the companion works as a factory function, and each invoke
     * returns a new SignatureFragment.
     */
    companion object Creator : () -> SignatureFragment {

        override fun invoke() =
            SignatureFragment()

    }
}
