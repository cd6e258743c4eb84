/*
 * Shows a dev-mode payment failure: onViewCreated binds the title, message, gradient and icon
 * views and wires the close button, and showError later fills them from a FailureReason. Because
 * showError uses those lateinit views, it may only run after the view has been created; the host
 * ensures this by executing its pending transaction before calling it.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fullstory.FS
import payment.failure.FailureReason
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.zalsavel.ui.text.CurrencyFormatter
import java.util.Locale

class DevModeCardPaymentFailedFragment : Fragment() {
    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var errorViewGradient: ImageView
    private lateinit var errorIcon: ImageView
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate( 
            CardReaderLayoutIds.devModeCardPaymentFailed,
            container, 
            false
        )
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Find views
        errorTitle = view.requireViewById(ViewIds.errorTitle)
        errorMessage = view.requireViewById(ViewIds.errorMessage)
        errorViewGradient = view.requireViewById(ViewIds.errorViewGradient)
        errorIcon = view.requireViewById(ViewIds.errorIcon)
        
        val closeButton = view.requireViewById<Button>(ViewIds.closeButton)
        
        // Setup close button
        closeButton.setOnClickListener {
            // Close ends the whole host activity, not only this screen.
            requireActivity().finish()
        }
    }
    
    fun showError(reason: FailureReason) {
        // Update UI to show error
        errorViewGradient.visibility = View.GONE
        FS.Resources_setImageResource(errorIcon, DrawableIds.devModeErrorIcon)

        // For amount reasons the amount is formatted in the reason's currency with the device's
        // default locale and replaces every %@ in the message; for example Over limit of %@ with
        // an amount formatted as 50.00 becomes Over limit of 50.00. Any other reason shows its
        // message unchanged.
        val message = when (reason) {
            is FailureReason.AmountReason -> {
                val amount = CurrencyFormatter.CurrencyFormatterBuilder().setCurrency(reason.currency())
                    .setLocale(Locale.getDefault()).build().formatAmount(reason.amount()).toString()
                reason.message().replace("%@", amount)
            }
            else -> reason.message()
        }
        
        errorTitle.text = reason.title()
        errorMessage.text = message
    }
}
