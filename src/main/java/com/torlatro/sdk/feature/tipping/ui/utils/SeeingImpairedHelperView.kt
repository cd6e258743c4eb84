package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The line read out to a seeing-impaired customer on the tipping screens: it shows the message and
 * announces it, together with the amount being paid, to the screen reader.
 */
class SeeingImpairedHelperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var lastAnnounced: Pair<Long, CharSequence>? = null

    fun show(amount: Long, message: CharSequence) {
        text = message
        contentDescription = message
        visibility = VISIBLE
        // The same message for the same amount is announced once.
        val announcement = amount to message
        if (announcement != lastAnnounced) {
            lastAnnounced = announcement
            announceForAccessibility(message)
        }
    }
}
