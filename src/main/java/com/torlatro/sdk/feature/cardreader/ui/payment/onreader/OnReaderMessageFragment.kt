/*
 * Shows a single message screen made of an icon, a title, an optional description and a cancel
 * button for on-reader outcomes. The connect and swipe callbacks render only the TryAnotherCard
 * status, and cancel is visible only when that status arrives through onReaderConnected. onSuccess
 * shows the success icon and title, shows or hides the description according to hasDescription,
 * and always hides cancel. The enter transition is postponed for up to one second, and only the
 * connect and swipe callbacks release it early.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.ui.AttrIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import fl.cardEntryStatus
import java.util.concurrent.TimeUnit

internal class OnReaderMessageFragment : OnReaderPaymentFragment() {

    private lateinit var messageIcon: ImageView
    private lateinit var messageTitle: TextView
    private lateinit var messageDescription: TextView
    private lateinit var cancelButton: View

    /**
     * Any status other than TryAnotherCard leaves the icon, title and description as they were.
     */
    private fun showStatusMessage(status: CardEntryStatus) {
        when (status) {
            CardEntryStatus.TryAnotherCard -> {
                // The icon is replaced only when the theme resolves the attribute, but the title
                // is always set.
                ThemeAttributes.resolveResourceId(requireContext().theme, AttrIds.tryAnotherCardIcon)?.let {
                    messageIcon.setImageResource(it)
                }
                messageTitle.setText(CardReaderStringIds.tryAnotherCardTitle)
                messageDescription.visibility = View.GONE
            }

            else -> Unit
        }
    }

    override fun onReaderConnected(state: State.SignatureState) {
        showStatusMessage(state.amount.cardEntryStatus)
        // Computed separately from showStatusMessage, so a status other than TryAnotherCard hides
        // cancel without changing the message.
        cancelButton.visibility =
            if (state.amount.cardEntryStatus === CardEntryStatus.TryAnotherCard) View.VISIBLE else View.GONE
        startPostponedEnterTransition()
    }

    override fun onSuccess(state: State.FlagState) {
        ThemeAttributes.resolveResourceId(requireContext().theme, AttrIds.successIcon)?.let { messageIcon.setImageResource(it) }
        messageTitle.setText(CardReaderStringIds.successTitle)
        if (state.hasDescription) {
            messageDescription.setText(CardReaderStringIds.successDescription)
            messageDescription.visibility = View.VISIBLE
        } else {
            messageDescription.visibility = View.GONE
        }
        cancelButton.visibility = View.GONE
    }

    /**
     * Cancel is hidden here even when the status is TryAnotherCard.
     */
    override fun onSwipeCard(state: State.EntryModeState) {
        showStatusMessage(state.amount.cardEntryStatus)
        cancelButton.visibility = View.GONE
        startPostponedEnterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition(1, TimeUnit.SECONDS) // Delay animations until reader provides payment details data
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(CardReaderLayoutIds.fragmentOnReaderMessage, container, false)
    }

    /**
     * All views and the click listener are set up before super.onViewCreated runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        messageIcon = view.requireViewById(ViewIds.messageIcon)
        messageTitle = view.requireViewById(ViewIds.messageTitle)
        messageDescription = view.requireViewById(ViewIds.messageDescription)
        cancelButton = view.requireViewById(ViewIds.cancelButton)
        // -1f marks "no percent supplied", in which case the guideline keeps the position set in
        // the layout.
        getGuideLinePercent(this, -1f).takeIf { it != -1f }
            ?.let {
                view.requireViewById<Guideline>(ViewIds.guideline)
                    .setGuidelinePercent(it)
            }
        cancelButton.setOnClickListener(::onCancelClicked)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.onBackPressed()
    }

    /**
     * The companion acts as the () -> PaymentFragment factory for this screen.
     */
    companion object : () -> PaymentFragment {
        const val TAG = "OnReaderMessageFragment"

        override fun invoke(): PaymentFragment = OnReaderMessageFragment()
    }
}
