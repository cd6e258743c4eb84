/*
 * Shows the prompt to connect a card reader, with cancel and reader-list buttons. Its enter
 * transition is postponed in onCreateView and started by onPinEntry. Choosing the reader list
 * resets the payment screen and swaps in CardReadersActivity, used as a fragment, with this
 * screen's background saved into its arguments.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import java.util.concurrent.TimeUnit
import app.util.AccessibilityAnnouncer

class ConnectReaderFragment : PaymentFragment() {
    /**
     * The companion is itself a () -> ConnectReaderFragment, so ConnectReaderFragment can be
     * passed wherever a fragment factory function is expected.
     */
    companion object : () -> ConnectReaderFragment {
        override fun invoke() = ConnectReaderFragment()
    }

    private fun showCardReaders() {
        val fragment: Fragment = CardReadersActivity()
        val bundle = Bundle()
        saveBackground(bundle)
        fragment.arguments = bundle
        onReset()
        // Replacing the shared payment container removes this fragment, and reordering is allowed
        // so the fragment manager may optimize the change.
        parentFragmentManager.beginTransaction().setReorderingAllowed(true).replace(ViewIds.paymentFragmentContainer, fragment).commit()
    }

    override fun onPinEntry(state: PaymentViewModel.State.MessageState) {
        startPostponedEnterTransition()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If onPinEntry never comes, the postponement is lifted after one second so the screen
        // still appears.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
        return inflater.inflate(CardReaderLayoutIds.fragmentConnectReader, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.let { manager: AccessibilityManager ->
            AccessibilityAnnouncer.announce(manager, getString(CardReaderStringIds.connectReaderAnnouncement))
        }
        view.requireViewById<View>(ViewIds.cancelButton).setOnClickListener(::onCancelButtonClick)
        view.requireViewById<View>(ViewIds.cardReadersButton).setOnClickListener(::onReaderListButtonClick)
    }

    private fun onCancelButtonClick(view: View) {
        dispatchIntent(PaymentViewModel.Action2.Cancel)
    }

    private fun onReaderListButtonClick(view: View) {
        showCardReaders()
    }
}
