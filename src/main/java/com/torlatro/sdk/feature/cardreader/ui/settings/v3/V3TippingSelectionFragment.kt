/*
 * Shows the tipping on/off settings screen, drawing an activity-scoped view model's state and
 * sending user changes back to it as intents. onViewCreated binds the views, dispatches Start with
 * the refund flag from newInstance, and then observes stateFlow. Each emission updates progress,
 * error and content visibility, saves a flag into the arguments, and then sets the switch, groups
 * and radio buttons for that state. One shared listener sends changes from the switches and radio
 * buttons to onSelectionChanged, and each checked radio shows a nav view that opens a child
 * fragment through the parent V3TippingSettingsFragment. A second, one-shot observer passes a
 * style to the image repository that onAttach fetched, then removes itself.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.core.os.bundleOf
import com.zalsavel.ui.components.selectcontrol.RadiobuttonComponent
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import com.torlatro.sdk.feature.cardreader.models.settings.v3.V3TippingSelectionViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import tipping.GratuityStyle as GratuityRequestType

/**
 * Tipping on/off screen for the MirivoV3 reader. It renders the view model's state and turns user
 * input into Intents.
 */
@Suppress("TooManyFunctions")
internal class V3TippingSelectionFragment : Fragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity see the same instance and
     * state, and it outlives this fragment's view.
     */
    private val viewModel by activityViewModels<V3TippingSelectionViewModel>()

    private lateinit var acceptText: TextView
    private lateinit var accept: SwitchComponent
    private lateinit var progress: ProgressBar
    private lateinit var statusIcon: ImageView
    private lateinit var customTip: RadiobuttonComponent
    private lateinit var predefinedTip: RadiobuttonComponent
    private lateinit var customTipNavView: FrameLayout
    private lateinit var predefinedTipNavView: FrameLayout
    private lateinit var refundTippingSwitch: SwitchComponent
    private lateinit var content: Group
    private lateinit var errorPlaceholder: ConstraintLayout

    /**
     * One listener shared by the accept switch, both radio buttons and the refund switch;
     * onSelectionChanged tells them apart by view identity.
     */
    private val selectListener = SelectControlComponent.OnCheckedChangeListener(::onSelectionChanged)

    /**
     * Set in onAttach; stays null before that, and every use is null-safe.
     */
    private var callback: V3TippingSettingsImageRepository? = null

    /**
     * Once cleared by the one-shot observer it stays false for this fragment instance, so a
     * recreated view does not register that observer again.
     */
    private var observing = true

    /**
     * Reads false when there are no arguments or the key is missing, for example when the fragment
     * is built without newInstance.
     */
    private val refundTipArgument: Boolean
        get() = arguments?.getBoolean(REFUND_TIP_ARGUMENT_KEY) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(CardReaderLayoutIds.fragment_v3_tipping_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? V3TippingSettingsFragment)?.apply {
            // Runs only when hosted inside V3TippingSettingsFragment; under any other parent the
            // title is left alone.
            setTitleAndSubtitle(CardReaderStringIds.tipping_selection_title, CardReaderStringIds.tipping_selection_subtitle)
            announceToolbar()
        }

        content = view.requireViewById(ViewIds.tipping_selection_content)
        errorPlaceholder = view.requireViewById(ViewIds.tipping_selection_error_placeholder)
        acceptText = view.requireViewById(ViewIds.tipping_selection_accept_text)
        accept = view.requireViewById(ViewIds.tipping_selection_accept)
        progress = view.requireViewById(ViewIds.tipping_selection_progress)
        statusIcon = view.requireViewById(ViewIds.tipping_selection_icon)
        customTip = view.requireViewById(ViewIds.tipping_selection_custom)
        predefinedTip = view.requireViewById(ViewIds.tipping_selection_predefined)
        customTipNavView = view.requireViewById(ViewIds.tipping_selection_custom_nav)
        predefinedTipNavView = view.requireViewById(ViewIds.tipping_selection_predefined_nav)
        refundTippingSwitch = view.requireViewById(ViewIds.refund_tipping_switch)

        val tippingSelection = view.requireViewById<Group>(ViewIds.tipping_selection_group)
        // Unlike the other lookups this one is nullable, so every use below goes through ?. and a
        // layout without the group simply skips refund visibility.
        val refundTippingSelection = view.findViewById<Group?>(ViewIds.refund_tipping_group)

        // Dispatched before observing, so the view model knows whether refund tipping is offered
        // before it produces state.
        viewModel.dispatch(V3TippingSelectionViewModel.Intent.Start(refundTipArgument))

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. The four helper
        // calls run for every state, Initial included, before the when below can return.
        viewModel.stateFlow.observe(viewLifecycleOwner) {
            renderProgress(it)
            updateErrorVisibility(it)
            updateContentVisibility(it)
            // Stores whether the accept switch is enabled, not whether it is checked, and does so
            // before the when below updates the switch for this state.
            saveTippingEnabled()

            when (it) {
                // Initial only shows the progress bar through renderProgress; nothing else is
                // touched.
                V3TippingSelectionViewModel.State.Initial -> return@observe
                // The switch is locked, and updateErrorVisibility has already shown the error
                // placeholder.
                V3TippingSelectionViewModel.State.Unavailable -> accept.setSwitchEnabled(false)
                is V3TippingSelectionViewModel.State.TippingDisabled -> {
                    accept.isChecked = false
                    tippingSelection.visibility = View.GONE
                    refundTippingSelection?.visibility = View.GONE
                }

                is V3TippingSelectionViewModel.State.TippingEnabled -> {
                    accept.isChecked = true
                    tippingSelection.visibility = View.VISIBLE
                    // Refund options appear only when tipping is on and refund is available.
                    refundTippingSelection?.visibility =
                        if (it.isRefundAvailable) View.VISIBLE else View.GONE

                    // Selection is updated first, so updateNavViews reads the radio buttons' new
                    // checked state.
                    updateSelectionState(it)
                    updateNavViews(it)
                }
            }
        }

        accept.addOnCheckedChangeListener(selectListener)
        // Tapping the label toggles the switch, and the change then goes through selectListener
        // like a direct tap.
        acceptText.setOnClickListener(::onAcceptTextClick)

        customTip.addOnCheckedChangeListener(selectListener)
        customTip.setHintText(getString(CardReaderStringIds.tipping_custom_hint))
        predefinedTip.addOnCheckedChangeListener(selectListener)
        predefinedTip.setHintText(getString(CardReaderStringIds.tipping_predefined_hint))
        refundTippingSwitch.addOnCheckedChangeListener(selectListener)
        // Registered after the main observer, as a separate one-shot observer.
        observeState()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The repository is resolved from the attaching context and kept for caching images in
        // observeState.
        callback = V3TippingSettingsImageRepository.PROVIDER.getRepository(context)
    }

    /**
     * Offer and AmountOnly count as custom styles; only Percentages counts as predefined.
     */
    private fun GratuityRequestType.isCustomType(): Boolean =
        this is GratuityRequestType.Offer || this is GratuityRequestType.AmountOnly

    private fun GratuityRequestType.isPercentType(): Boolean =
        this is GratuityRequestType.Percentages

    /**
     * Radio buttons dispatch only when they become checked, so unchecking one sends nothing; the
     * switches dispatch in both directions. Views not listed are ignored.
     */
    private fun onSelectionChanged(view: View, checked: Boolean) {
        when (view) {
            accept -> viewModel.dispatch(
                if (checked) V3TippingSelectionViewModel.Intent.Enable else V3TippingSelectionViewModel.Intent.Disable
            )

            customTip -> if (checked) viewModel.dispatch(V3TippingSelectionViewModel.Intent.SelectFirstStyle)
            predefinedTip -> if (checked) viewModel.dispatch(V3TippingSelectionViewModel.Intent.SelectCustomStyle)
            refundTippingSwitch ->
                viewModel.dispatch(
                    if (checked) {
                        V3TippingSelectionViewModel.Intent.EnableRefund
                    } else V3TippingSelectionViewModel.Intent.DisableRefund,
                )
        }
    }

    /**
     * The unused parameter lets this method serve as a click-listener reference.
     */
    private fun onAcceptTextClick(@Suppress("UNUSED_PARAMETER") view: View) {
        accept.toggle()
    }

    /**
     * A nav view is visible and clickable only while its radio is checked. Its listener captures
     * this emission's state, so a click opens the child with the values from the latest render.
     * The else branches clear both the nav and radio click listeners.
     */
    private fun updateNavViews(state: V3TippingSelectionViewModel.State.TippingEnabled) {
        if (customTip.isChecked) {
            customTipNavView.visibility = View.VISIBLE
            customTipNavView.setOnClickListener { onCustomNavClick(state) }
        } else {
            customTipNavView.visibility = View.GONE
            customTipNavView.setOnClickListener(null)
            customTip.setOnClickListener(null)
        }

        if (predefinedTip.isChecked) {
            predefinedTipNavView.visibility = View.VISIBLE
            predefinedTipNavView.setOnClickListener { onPredefinedNavClick(state) }
        } else {
            predefinedTipNavView.visibility = View.GONE
            predefinedTipNavView.setOnClickListener(null)
            predefinedTip.setOnClickListener(null)
        }
    }

    /**
     * Analytics is tracked before the child screen opens, with "Custom" here and "Predefined" in
     * onPredefinedNavClick.
     */
    private fun onCustomNavClick(it: V3TippingSelectionViewModel.State.TippingEnabled) {
        trackSelection(CUSTOM_SWITCH_EVENT_ARGUMENT)
        openCustomAmount(it)
    }

    private fun onPredefinedNavClick(it: V3TippingSelectionViewModel.State.TippingEnabled) {
        trackSelection(PREDEFINED_SWITCH_EVENT_ARGUMENT)
        openPredefinedOptions(it)
    }

    /**
     * The child gets the accept switch's enabled flag and the selected style's code parsed as an
     * Int.
     */
    private fun openCustomAmount(state: V3TippingSelectionViewModel.State.TippingEnabled) {
        (parentFragment as? V3TippingSettingsFragment)?.apply {
            showChildFragment(
                V3TippingCustomAmountFragment(accept.isEnabled, state.selectedStyle.code.toInt()),
                V3TippingCustomAmountFragment.TAG,
            )
        }
    }

    /**
     * The cast holds because this path is reachable only while predefinedTip is checked, and
     * updateSelectionState checks it only for a Percentages style.
     */
    private fun openPredefinedOptions(state: V3TippingSelectionViewModel.State.TippingEnabled) {
        (parentFragment as? V3TippingSettingsFragment)?.apply {
            showChildFragment(
                V3TippingPredefinedOptionsFragment.newInstance(
                    accept.isEnabled,
                    (state.selectedStyle as GratuityRequestType.Percentages).percentages,
                    state.currency,
                    state.maxPercentage,
                ),
                V3TippingPredefinedOptionsFragment.getTag(),
            )
        }
    }

    /**
     * INVISIBLE keeps the content's layout space, unlike GONE.
     */
    private fun updateContentVisibility(state: V3TippingSelectionViewModel.State) {
        content.visibility = if (state.isConfigured) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Unavailable is compared by equality, so the placeholder shows only for that exact state.
     */
    private fun updateErrorVisibility(state: V3TippingSelectionViewModel.State) {
        errorPlaceholder.visibility = if (state == V3TippingSelectionViewModel.State.Unavailable) View.VISIBLE else View.INVISIBLE
    }

    private fun trackSelection(method: String) {
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.TippingStyleSelected(method, ReaderModel.MirivoV3))
    }

    /**
     * The spinner shows only while the state is still Initial.
     */
    private fun renderProgress(state: V3TippingSelectionViewModel.State) {
        progress.visibility = if (state == V3TippingSelectionViewModel.State.Initial) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Each radio is enabled if any available style is of its kind and checked if the selected
     * style is of that kind; a selected style of neither kind leaves both unchecked.
     */
    private fun updateSelectionState(it: V3TippingSelectionViewModel.State.TippingEnabled) {
        customTip.isEnabled = it.availableStyles.any { style -> style.isCustomType() }
        customTip.isChecked = it.selectedStyle.isCustomType()
        predefinedTip.isEnabled = it.availableStyles.any { style -> style.isPercentType() }
        predefinedTip.isChecked = it.selectedStyle.isPercentType()
        refundTippingSwitch.isChecked = it.isRefundEnabled
    }

    /**
     * An object expression is used because the observer must pass itself to removeObserver.
     */
    private fun observeState() {
        if (!observing) return
        val observer = object : Observer<V3TippingSelectionViewModel.State> {
            override fun onChanged(state: V3TippingSelectionViewModel.State) {
                if (state is V3TippingSelectionViewModel.State.HasAvailableStyles) {
                    // States without a style whose code is "0" or "1" return early, so observing
                    // continues until such a style arrives.
                    val item = state.availableStyles
                        .firstOrNull { it.code == "0" || it.code == "1" }
                        ?: return
                    // If callback is still null, caching is skipped but the observer is removed
                    // anyway.
                    callback?.cacheImages(item)
                    viewModel.stateFlow.removeObserver(this)
                    observing = false
                }
            }
        }
        viewModel.stateFlow.observe(viewLifecycleOwner, observer)
    }

    private fun saveTippingEnabled() {
        // Written into this fragment's own arguments bundle under a fixed string key.
        arguments?.putBoolean("TippingSettings.TippingEnabled.Key", accept.isEnabled)
    }

    companion object {
        private const val REFUND_TIP_ARGUMENT_KEY = "V3TippingSettings.RefundTip.toggle"

        private const val PREDEFINED_SWITCH_EVENT_ARGUMENT = "Predefined"
        private const val CUSTOM_SWITCH_EVENT_ARGUMENT = "Custom"

        /**
         * The only place the refund flag is set; a fragment built directly reads false.
         */
        fun newInstance(isRefundAvailable: Boolean) = V3TippingSelectionFragment().apply {
            arguments = bundleOf(
                REFUND_TIP_ARGUMENT_KEY to isRefundAvailable,
            )
        }
    }
}
