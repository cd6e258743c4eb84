/*
 * Shows the "remove card" screen with a looping animation on its icon. onCreate postpones the
 * enter transition for up to one second, and the view model's StopState callback, not the
 * lifecycle onStop, builds and starts the animation and then releases the transition. The
 * animation is stopped in onDestroyView.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.AttrIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import java.util.concurrent.TimeUnit

internal class RemoveCardFragment : OnReaderPaymentFragment() {

    companion object : () -> RemoveCardFragment {
        const val TAG = "RemoveCardFragment"

        override fun invoke(): RemoveCardFragment = RemoveCardFragment()
    }

    private lateinit var iconView: ImageView
    private var animation: RepeatableAnimatedVectorDrawable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconView = view.requireViewById(ViewIds.removeCardIcon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition(1L, TimeUnit.SECONDS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animation?.stop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(CardReaderLayoutIds.fragmentRemoveCard, container, false)

    /**
     * If the context is null or the theme has no remove card animation attribute, animation stays
     * null and no animation starts, but the postponed transition is still released.
     */
    override fun onStop(state: PaymentViewModel.State.StopState) {
        animation =
            context
                ?.theme
                ?.let { ThemeAttributes.resolveResourceId(it, AttrIds.removeCardAnimation) }
                ?.let { RepeatableAnimatedVectorDrawable(iconView, it) }
                .also { it?.start() }
        startPostponedEnterTransition()
    }
}
