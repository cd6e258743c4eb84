/*
 * Shows a tipping settings screen driven by a view model that belongs to the hosting activity, and
 * turns the user's toggles and selections into intents dispatched back to that view model.
 * onViewCreated binds the views, reads the market data URI and the refund tip toggle from the
 * fragment arguments, then observes the view model's state. Loading shows only the progress bar.
 * Available reveals the controls and hands off to renderState, which syncs the switches and style
 * radio buttons. newInstance packs the two arguments that onViewCreated later reads.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import analytics.Analytics
import com.zalsavel.ui.components.selectcontrol.RadiobuttonComponent
import com.zalsavel.ui.components.selectcontrol.RadiobuttonGroupComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ColorRes
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.ui.TorlatroFragment
import tipping.GratuityStyle

class TippingSettingsFragment : TorlatroFragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var progress: ProgressBar
    private lateinit var tippingSwitch: SwitchComponent
    private lateinit var refundTippingSwitch: SwitchComponent
    private lateinit var refundTippingContainer: Group
    private lateinit var tippingStylesGroup: RadiobuttonGroupComponent
    private lateinit var tippingStyleAmount: RadiobuttonComponent
    private lateinit var tippingStylePercentage: RadiobuttonComponent
    private lateinit var readMore: View
    private lateinit var title: View
    private lateinit var subtitle: View

    /**
     * Read from the arguments in onViewCreated. When null, the read-more link is hidden, so its
     * click handler only runs with a URI present.
     */
    private var marketDataUri: String? = null
    /**
     * Extra gate on top of the state's refund availability: the refund switch row shows only when
     * both are true.
     */
    private var refundTipToggle = false
    /**
     * Set to true after the first Available render that reaches the style section. Any later
     * render skips adding the radio button listeners.
     */
    private var styleListenersAdded = false

    /**
     * Scoped to the activity rather than the fragment, so the state outlives this fragment's view
     * and is shared with any other fragment in the same activity that uses that owner.
     */
    private val viewModel: TippingSettingsViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(CardReaderLayoutIds.fragmentTippingSettings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.requireViewById(ViewIds.toolbar)
        toolbar.setTitle(CardReaderStringIds.tippingSettingsTitle)
        toolbar.setSubtitle(CardReaderStringIds.tippingSettingsSubtitle)

        toolbar.setNavigationIcon(DrawableIds.navigationIcon)
        // On API 29 and above the tint uses BlendModeColorFilter. Older versions fall back to the
        // PorterDuff overload. mutate() keeps the tint from leaking into other users of the same
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toolbar.navigationIcon?.mutate()?.colorFilter =
                BlendModeColorFilter(requireContext().getColor(ColorRes.navigationIconTint), BlendMode.SRC_IN)
        } else {
            toolbar.navigationIcon?.mutate()?.setColorFilter(
                ContextCompat.getColor(requireContext(), ColorRes.navigationIconTint),
                PorterDuff.Mode.SRC_IN
            )
        }

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        marketDataUri = arguments?.getString(ARG_MARKET_DATA_URI)
        // getBoolean already yields false for a missing key. The elvis operator covers a null
        // arguments bundle.
        refundTipToggle = arguments?.getBoolean(ARG_REFUND_TIP_TOGGLE) ?: false

        progress = view.requireViewById(ViewIds.progress)
        tippingSwitch = view.requireViewById(ViewIds.tippingSwitch)
        refundTippingSwitch = view.requireViewById(ViewIds.refundTippingSwitch)
        refundTippingContainer = view.requireViewById(ViewIds.refundTippingContainer)
        tippingStylesGroup = view.requireViewById(ViewIds.tippingStylesGroup)
        tippingStyleAmount = view.requireViewById(ViewIds.tippingStyleAmount)
        tippingStylePercentage = view.requireViewById(ViewIds.tippingStylePercentage)
        // A freshly inflated view has radio buttons with no listeners, so the flag must start over
        // here. Otherwise renderState would never attach them after the view is recreated.
        styleListenersAdded = false
        readMore = view.requireViewById(ViewIds.readMore)
        title = view.requireViewById(ViewIds.title)
        subtitle = view.requireViewById(ViewIds.subtitle)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so it
        // never touches views from an old inflation.
        viewModel.state2.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TippingSettingsViewModel.State.Available -> {
                    progress.visibility = GONE
                    title.visibility = VISIBLE
                    subtitle.visibility = VISIBLE
                    tippingSwitch.visibility = VISIBLE
                    // For example, isRefundTippingAvailable true with refundTipToggle false gives
                    // GONE.
                    refundTippingContainer.visibility = if (state.isRefundTippingAvailable && refundTipToggle) VISIBLE else GONE
                    tippingStylesGroup.visibility = VISIBLE
                    readMore.visibility = if (marketDataUri == null) GONE else VISIBLE

                    // renderState may hide tippingStylesGroup again right after it was made
                    // visible above, when fewer than two styles are offered.
                    renderState(state)
                }

                TippingSettingsViewModel.State.Loading -> {
                    progress.visibility = VISIBLE
                    title.visibility = GONE
                    subtitle.visibility = GONE
                    tippingSwitch.visibility = GONE
                    refundTippingContainer.visibility = GONE
                    tippingStylesGroup.visibility = GONE
                    readMore.visibility = GONE
                }

                // Failed and Disabled change no view, so the screen keeps whatever the previous
                // state showed.
                TippingSettingsViewModel.State.Failed -> {
                }

                TippingSettingsViewModel.State.Disabled -> {
                }
            }
        }

        readMore.setOnClickListener {
            val analytics = CardReaderLocator.instance().analytics
            // Records the switch's current value, always with ReaderModel.MirivoV2 as the reader
            // type.
            analytics.track(
                Analytics.UiEvent.TippingSettingChanged(
                    enabled = tippingSwitch.isChecked,
                    readerType = ReaderModel.MirivoV2
                )
            )

            val webpage = Uri.parse(marketDataUri)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            // Launches the viewer in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        // Each change of the switch maps to exactly one of two intents. The view model's next
        // Available state then re-renders the screen.
        tippingSwitch.addOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.dispatch(TippingSettingsViewModel.Intent2.TippingEnabled)
            } else {
                viewModel.dispatch(TippingSettingsViewModel.Intent2.TippingDisabled)
            }
        }

        refundTippingSwitch.addOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.dispatch(TippingSettingsViewModel.Intent2.RefundTippingEnabled)
            } else {
                viewModel.dispatch(TippingSettingsViewModel.Intent2.RefundTippingDisabled)
            }
        }
    }

    /**
     * Pushes an Available state into the controls: first the two switches, then, only when a style
     * choice exists, the enabled state, hints, listeners and checked button of the style radio
     * buttons.
     */
    private fun renderState(state: TippingSettingsViewModel.State.Available) {
        tippingSwitch.isChecked = state.isTippingEnabled
        refundTippingSwitch.isChecked = state.isRefundTippingEnabled
        // For example, one available style gives false: the group is hidden and the method returns
        // before the radio buttons are touched. Two styles give true.
        val isStyleChangeable = state.availableStyles.size > 1
        tippingStylesGroup.visibility = if (isStyleChangeable) VISIBLE else GONE
        if (!isStyleChangeable) return

        // The radio buttons stay visible but disabled while tipping is off, still showing the
        // active style.
        tippingStyleAmount.isEnabled = state.isTippingEnabled
        tippingStyleAmount.setHintText(getString(CardReaderStringIds.tippingStyleAmountHint))
        // The style listeners are added on the first render of this view only, so they do not pile up.
        if (!styleListenersAdded) tippingStyleAmount.addOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Only the button that becomes checked dispatches. Unchecking it does nothing, so
                // one selection yields one intent.
                viewModel.dispatch(TippingSettingsViewModel.Intent2.SelectStyle)
            }
        }

        tippingStylePercentage.isEnabled = state.isTippingEnabled
        tippingStylePercentage.setHintText(getString(CardReaderStringIds.tippingStylePercentageHint))
        if (!styleListenersAdded) tippingStylePercentage.addOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checking the percentage button dispatches DeselectStyle, while the amount button
                // dispatches SelectStyle.
                viewModel.dispatch(TippingSettingsViewModel.Intent2.DeselectStyle)
            }
        }
        styleListenersAdded = true

        // AmountOnly and Offer both map to the amount button. A null activeStyle leaves both
        // buttons as they are.
        when (state.activeStyle) {
            is GratuityStyle.AmountOnly,
            is GratuityStyle.Offer -> {
                tippingStyleAmount.isChecked = true
            }
            is GratuityStyle.Percentages -> {
                tippingStylePercentage.isChecked = true
            }
            null -> {}
        }
    }

    companion object {
        private const val ARG_MARKET_DATA_URI = "TippingSettings.MarketData.Uri"
        private const val ARG_REFUND_TIP_TOGGLE = "TippingSettings.RefundTip.toggle"

        /**
         * A null refundTipToggle is stored as false. A null marketDataUri is stored as null, which
         * later hides the read-more link.
         */
        fun newInstance(marketDataUri: String?, refundTipToggle: Boolean?): Fragment {
            return TippingSettingsFragment().apply {
                arguments = Bundle().apply {
                    putString(TippingSettingsFragment.ARG_MARKET_DATA_URI, marketDataUri)
                    putBoolean(TippingSettingsFragment.ARG_REFUND_TIP_TOGGLE, refundTipToggle ?: false)
                }
            }
        }
    }
}
