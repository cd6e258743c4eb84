/*
 * Shows the optional gratuity settings screen and sends the user's choices to an activity-scoped
 * view model as intents. onViewCreated binds the views first, then observes the view model's
 * state. Each state sets which of the progress bar, error placeholder and content is visible, sets
 * the switch and the two style radio buttons, and wires the navigation rows that open detail
 * fragments inside the parent TerminalTippingSettingsFragment. One listener handles all three
 * controls, so the lateinit views must be bound before any of them can fire.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import analytics.Analytics.Event.TipStyleSelected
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
import androidx.core.os.bundleOf
import com.zalsavel.ui.components.selectcontrol.RadiobuttonComponent
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.Intent.DisableTipping
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.Intent.EnableTipping
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.Intent.SelectCustomStyle
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.Intent.SelectStyle
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.State.Initial
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.State.TippingDisabled
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.State.TippingEnabled
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.State.Unavailable
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import tipping.GratuityStyle.AmountOnly as TotalDiscount
import tipping.GratuityStyle.Offer as ExtraDiscount
import tipping.GratuityStyle.Percentages as PercentDiscount

/**
 * Fragment for selecting how Optional Gratuity should behave
 * Either enable or disabled (and style & variant if enabled)
 */
class TerminalTippingSelectionFragment : Fragment() {

    private lateinit var content: Group
    private lateinit var errorPlaceholder: ConstraintLayout
    private lateinit var acceptText: TextView
    private lateinit var accept: SwitchComponent

    private lateinit var progress: ProgressBar
    private lateinit var image: ImageView

    private lateinit var customTip: RadiobuttonComponent
    private lateinit var predefinedTip: RadiobuttonComponent
    private lateinit var customTipNavView: FrameLayout
    private lateinit var predefinedTipNavView: FrameLayout

    /**
     * Falls back to MirivoTouchV1 when the argument is missing or not a ReaderModel. Lazy, so
     * arguments are read only on first use, after the fragment is created.
     */
    private val readerModel: ReaderModel by lazy {
        arguments?.getSerializable("TerminalTippingSelectionFragment.ReaderModel.Key") as? ReaderModel
            ?: ReaderModel.MirivoTouchV1
    }

    /**
     * Shared across the activity, so sibling fragments can use the same instance. The factory, and
     * so readerModel, is only used when no instance exists yet in that activity scope.
     */
    private val viewModel: TerminalTippingSelectionViewModel by activityViewModels {
        TerminalTippingSelectionViewModel.createFactory(readerModel)
    }

    /**
     * The when compares the control against the bound lateinit fields. The switch dispatches on
     * both check directions. The radio buttons dispatch only when checked, so unchecking the
     * sibling button sends no intent.
     */
    private val selectionListener = SelectControlComponent.OnCheckedChangeListener { control, checked ->
        when (control) {
            accept -> viewModel.dispatch(if (checked) EnableTipping else DisableTipping)
            customTip -> if (checked) viewModel.dispatch(SelectStyle)
            predefinedTip -> if (checked) viewModel.dispatch(SelectCustomStyle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(CardReaderLayoutIds.fragment_terminal_tipping_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? TerminalTippingSettingsFragment)?.also {
            it.setToolbarTitle(CardReaderStringIds.terminal_tipping_selection_title)
            it.focusToolbar()
        }

        content = view.requireViewById(ViewIds.tipping_content)
        errorPlaceholder = view.requireViewById(ViewIds.tipping_error_placeholder)
        acceptText = view.requireViewById(ViewIds.tipping_accept_text)
        accept = view.requireViewById(ViewIds.tipping_accept)
        progress = view.requireViewById(ViewIds.tipping_progress)
        image = view.requireViewById(ViewIds.tipping_image)
        customTip = view.requireViewById(ViewIds.tipping_custom)
        predefinedTip = view.requireViewById(ViewIds.tipping_predefined)
        customTipNavView = view.requireViewById(ViewIds.tipping_custom_nav)
        predefinedTipNavView = view.requireViewById(ViewIds.tipping_predefined_nav)
        // Kept as a local because only the observer below toggles this group.
        val tippingSelection = view.requireViewById<View>(ViewIds.tipping_selection) as Group

        viewModel.stateFlow.observe(viewLifecycleOwner) { state ->

            progress.visibility = if (state == Initial) View.VISIBLE else View.INVISIBLE
            errorPlaceholder.visibility = if (state == Unavailable) View.VISIBLE else View.INVISIBLE
            content.visibility = if (state.isConfigured()) View.VISIBLE else View.INVISIBLE
            // On every emission, stores the switch's isEnabled flag in this fragment's arguments
            // under this key.
            arguments?.putBoolean("TippingSettings.TippingEnabled.Key", accept.isEnabled)
            when (state) {
                Initial -> {}
                // Unavailable only disables the switch and leaves its checked state as it was.
                Unavailable -> accept.setSwitchEnabled(false)
                is TippingDisabled -> {
                    accept.isChecked = false
                    tippingSelection.visibility = View.GONE
                }
                is TippingEnabled -> {
                    accept.isChecked = true
                    tippingSelection.visibility = View.VISIBLE

                    // Worked example: availableStyles = [PercentDiscount] gives customTip disabled
                    // and predefinedTip enabled; adding a TotalDiscount or ExtraDiscount entry
                    // enables customTip as well.
                    customTip.isEnabled = state.availableStyles.any { it is TotalDiscount || it is ExtraDiscount }
                    customTip.isChecked = state.selectedStyle is TotalDiscount || state.selectedStyle is ExtraDiscount

                    predefinedTip.isEnabled = state.availableStyles.any { it is PercentDiscount }
                    predefinedTip.isChecked = state.selectedStyle is PercentDiscount

                    // The click listener closes over this emission's state. It is rebuilt on each
                    // TippingEnabled emission and cleared when the option is not checked, so a row
                    // only navigates for the selected style.
                    if (customTip.isChecked) {
                        customTipNavView.setOnClickListener {
                            trackTipStyle("Custom")
                            (parentFragment as? TerminalTippingSettingsFragment)?.showFragment(
                                TerminalTippingCustomAmountFragment.newInstance(
                                    accept.isEnabled,
                                    when (state.availableStyles.firstOrNull { it !is PercentDiscount }) {
                                        is ExtraDiscount -> DrawableIds.tipping_style_extra
                                        else -> DrawableIds.tipping_style_total
                                    }
                                ),
                                TerminalTippingCustomAmountFragment.getTag()
                            )
                        }
                    } else {
                        // Clears any listener left from an earlier state, which would otherwise
                        // still open the detail screen.
                        customTipNavView.setOnClickListener(null)
                    }
                    // Checked here means selectedStyle is PercentDiscount, so the cast below
                    // succeeds, and the empty-list fallback is not reached from this branch.
                    if (predefinedTip.isChecked) {
                        predefinedTipNavView.setOnClickListener {
                            trackTipStyle("Predefined")
                            (parentFragment as? TerminalTippingSettingsFragment)?.showFragment(
                                TerminalTippingPredefinedOptionsFragment.create(
                                    accept.isEnabled,
                                    (state.selectedStyle as? PercentDiscount)?.percentages ?: listOf(),
                                    state.currency,
                                    state.maxPercentage,
                                    viewModel.readerModel
                                ),
                                TerminalTippingPredefinedOptionsFragment.TAG
                            )
                        }
                    } else {
                        // Same clearing as for the custom row, for the same reason.
                        predefinedTipNavView.setOnClickListener(null)
                    }
                }
                else -> {}
            }
        }

        accept.addOnCheckedChangeListener(selectionListener)
        // Tapping the label toggles the switch, which then reports through selectionListener just
        // like a direct tap.
        acceptText.setOnClickListener { accept.toggle() }
        customTip.addOnCheckedChangeListener(selectionListener)
        customTip.setHintText(getString(CardReaderStringIds.terminal_tipping_custom_hint))
        // Both radio buttons share selectionListener with the switch; the when in it tells them
        // apart.
        predefinedTip.addOnCheckedChangeListener(selectionListener)
        predefinedTip.setHintText(getString(CardReaderStringIds.terminal_tipping_predefined_hint))
    }

    /**
     * Uses the view model's readerModel, so the analytics event reports the model the view model
     * holds, not this fragment's argument.
     */
    private fun trackTipStyle(style: String) {
        CardReaderLocator.instance().analytics.track(TipStyleSelected(style, viewModel.readerModel))
    }

    /**
     * Inside the custom row's click handler, the drawable is picked from the first non-percentage
     * style: ExtraDiscount gives the extra drawable, and TotalDiscount or no such style gives the
     * total drawable.
     */
    companion object {
        /**
         * Lets callers write TerminalTippingSelectionFragment(model). The bundle key must match
         * the one readerModel reads, or the lazy value falls back to its default.
         */
        operator fun invoke(readerModel: ReaderModel) = TerminalTippingSelectionFragment().apply {
            arguments = bundleOf("TerminalTippingSelectionFragment.ReaderModel.Key" to readerModel)
        }
    }
}
