/*
 * Shows the dev-mode approval screen: an animated icon, a title, and a subtitle that is visible
 * only when a positive gratuity was given. The views are bound in onViewCreated, so
 * showTransactionResult must run after that, or the lateinit fields throw. The icon's animation
 * starts 400 ms after it is set, and onDestroyView clears its callbacks and stops it.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import ui.ViewVisibility

internal class DevModeTransactionApprovedFragment : Fragment() {

    private var animatedIcon: AnimatedVectorDrawableCompat? = null

    private lateinit var iconContainer: ViewGroup
    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var subTitle: TextView

    private fun stopAnimation() {
        // Callbacks are cleared before stopping, so none fire after the view is gone.
        animatedIcon?.clearAnimationCallbacks()
        animatedIcon?.stop()
    }

    private fun startAnimation(animation: AnimatedVectorDrawableCompat) {
        animation.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(CardReaderLayoutIds.devModeTransactionApprovedLayout, container, false)

    override fun onDestroyView() {
        stopAnimation()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconContainer = ViewCompat.requireViewById(view, ViewIds.transactionApprovedIconContainer)
        icon = ViewCompat.requireViewById(view, ViewIds.transactionApprovedIcon)
        title = ViewCompat.requireViewById(view, ViewIds.transactionApprovedTitle)
        subTitle = ViewCompat.requireViewById(view, ViewIds.transactionApprovedSubTitle)
    }

    fun showTransactionResult(gratuityAmount: Long?) {
        // Returns without changes when the fragment has no context, for example when it is
        // detached.
        val context = context ?: return

        // Zero or negative amounts count as no gratuity. For example, 0 picks the plain animation
        // and hides the subtitle, while 300 picks the gratuity animation and shows it.
        val hasGratuityAmount = gratuityAmount != null && gratuityAmount > 0

        // If create returns null, the icon drawable is left as it was and no animation runs.
        animatedIcon = AnimatedVectorDrawableCompat.create(
            context,
            if (hasGratuityAmount) DrawableIds.transactionApprovedWithGratuityAnimation else DrawableIds.transactionApprovedAnimation
        )

        animatedIcon?.let { animation ->
            icon.setImageDrawable(animation)
            // Posting through the icon puts the start on the view's message queue, 400 ms later.
            icon.postDelayed({ startAnimation(animation) }, 400)
        }
        title.text = getString(CardReaderStringIds.transactionApprovedTitle)
        // The subtitle text is set even when hidden, so it is ready if it is shown.
        ViewVisibility.setVisible(subTitle, hasGratuityAmount)
        subTitle.text = getString(CardReaderStringIds.transactionApprovedSubTitle)
    }
}
