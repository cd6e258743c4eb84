/*
 * Shows the tip choice screen. It binds its views, adjusts layout and colors for a seeing-impaired
 * theme, and turns clicks into actions on the TippingViewModel it shares with the host activity.
 * View model state drives the screen: OptionState renders the total and pairs up to three presets
 * with the preset buttons, followed by one no-tip button. ShowAccessibility opens a bottom sheet
 * whose callbacks come back as actions, and Closing is answered with Finish. Views are bound
 * before observing starts, because rendering uses them.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.icu.text.PluralRules
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.tipping.ui.utils.CurrencyUtils
import com.torlatro.sdk.feature.tipping.ui.utils.SeeingImpairedHelperView
import com.torlatro.sdk.feature.tipping.ui.utils.applyAmountColor
import com.torlatro.sdk.feature.tipping.ui.utils.getColor
import com.torlatro.sdk.feature.tipping.ui.utils.getDimension
import com.torlatro.sdk.feature.tipping.ui.utils.getIntOrNull
import com.torlatro.sdk.feature.tipping.ui.utils.isHelperVisible
import com.torlatro.sdk.feature.tipping.ui.utils.isSeeingImpaired
import ui.isVisible
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.pow

class TippingOptionFragment : Fragment(), AccessibilityBottomSheet.ModeListener {

    /**
     * Assigned in onViewCreated before the state observer is registered; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var percentagesGrid: ViewGroup
    private lateinit var toolbar: Toolbar
    private lateinit var accessibilityButton: ImageButton
    private lateinit var tippingPresentationArea: View
    private lateinit var tippingTitle: TextView
    private lateinit var helperView: SeeingImpairedHelperView

    /**
     * Scoped to the host activity, so fragments of that activity get the same instance and state.
     */
    private val viewModel: TippingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(Layouts.fragment_tipping_option, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireViewById throws if the layout lacks an ID, so a missing view fails here rather
        // than during rendering.
        toolbar = view.requireViewById(Ids.tipping_toolbar)
        totalAmountComponent = view.requireViewById(Ids.tipping_total_amount)
        percentagesGrid = view.requireViewById(Ids.tipping_percentages_grid)
        accessibilityButton = view.requireViewById(Ids.tipping_accessibility_button)
        tippingPresentationArea = view.requireViewById(Ids.tipping_presentation_area)
        tippingTitle = view.requireViewById(Ids.tipping_title)
        helperView = view.requireViewById(Ids.tipping_helper_view)
        val confirmButton = view.requireViewById<Button>(Ids.tipping_confirm_button)

        // The seeing-impaired theme hides the presentation area and the accessibility button.
        tippingPresentationArea.isVisible = !isSeeingImpaired(requireContext().theme)
        accessibilityButton.isVisible = !isSeeingImpaired(requireContext().theme)

        val primaryTextColor = getColor(
            requireContext().theme,
            android.R.attr.textColorPrimary,
            0
        )
        toolbar.navigationIcon?.setTint(primaryTextColor)

        val seeingImpaired = isSeeingImpaired(requireContext().theme)
        // The amount color is applied only when the theme defines tippingPresentationTextColor.
        getIntOrNull(requireContext().theme, AttrRes.tippingPresentationTextColor)
            ?.let { presentationTextColor ->
                applyAmountColor(totalAmountComponent, seeingImpaired, presentationTextColor)
            }

        if (seeingImpaired) {
            confirmButton.gravity = Gravity.CENTER
            tippingTitle.gravity = Gravity.CENTER
        }

        confirmButton.setOnClickListener { viewModel.dispatch(TippingViewModel.Action.Confirm) }
        toolbar.setNavigationOnClickListener { viewModel.dispatch(TippingViewModel.Action.BackAction) }
        accessibilityButton.setOnClickListener { viewModel.dispatch(TippingViewModel.Action.OpenAccessibility) }

        // Bound to the view lifecycle, so updates stop when the view is destroyed; states not
        // listed are ignored.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TippingViewModel.TippingState.OptionState -> renderState(state)
                is TippingViewModel.TippingState.ShowAccessibility -> {
                    // Each ShowAccessibility update opens a new sheet; registering this fragment
                    // as listener routes the sheet's choice and dismissal back through
                    // onModeSelected and onDismiss.
                    AccessibilityBottomSheet.newInstance(state.modes)
                        .apply { setListener(this@TippingOptionFragment) }
                        .show(parentFragmentManager, AccessibilityBottomSheet.TAG)
                }

                is TippingViewModel.TippingState.Closing -> {
                    // Closing is answered by dispatching Finish back to the view model.
                    viewModel.dispatch(TippingViewModel.Action.Finish)
                }

                else -> {}
            }
        }
    }

    private fun renderState(state: TippingViewModel.TippingState.OptionState) {
        // Built again on every render from the state's currency and the current default locale.
        val formatter = CurrencyFormatter.CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())
            .build()

        totalAmountComponent.setOttoAmount(formatter.formatAmountParts(state.amount))
        // Size is in pixels; the theme attribute is used, with the dimension resource as fallback.
        totalAmountComponent.amountSecondaryTextViewBottom
            .setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimension(
                    requireContext().theme,
                    AttrRes.tippingAmountSecondaryTextSize,
                    resources.getDimension(Dimens.tipping_amount_secondary_text_size)
                )
            )
        // The label goes below the amount for seeing-impaired users and above it otherwise.
        if (isSeeingImpaired(requireContext().theme)) {
            totalAmountComponent.setSecondaryTextBottom(getString(Strings.tipping_amount_label))
        } else {
            totalAmountComponent.setSecondaryTextTop(getString(Strings.tipping_amount_label))
        }

        helperView.isVisible = isHelperVisible(state.helperMode)

        // Runs on every OptionState, replacing each paired button's listener and description.
        initPresetPercentages(state.currency, percentagesGrid, state.presets)
    }


    /**
     * Pairs the buttons of presetPercentages with presets in order, and zip stops at the shorter
     * side. With presets A and B the right side is A, B, null: buttons 1 and 2 show A and B,
     * button 3 becomes no tip, and button 4 is left untouched. With three or more presets, buttons
     * 1 to 3 take the first three and button 4 is no tip.
     */
    private fun initPresetPercentages(
        currency: Currency,
        buttonHolder: ViewGroup,
        presets: List<TippingViewModel.Preset?>
    ) {
        // Views that are not PresetPercentageButton are dropped before zipping, which moves later
        // presets onto earlier buttons.
        presetPercentages
            .asSequence()
            .mapNotNull { id ->
                buttonHolder.requireViewById<View>(id)
            }
            .filterIsInstance<PresetPercentageButton>()
            // At most three presets; the button after them offers no tip
            .zip(presets.asSequence().take(3) + null)
            .forEach { (button, preset) ->
                if (preset != null) {
                    // Prefers the plural-aware text from formatTipAmount. When that is null, the
                    // minor units are divided by 10 to the fraction digits, so 250 in a two-digit
                    // currency becomes 2.5, formatted as a currency string.
                    button.contentDescription = getString(
                        Strings.tipping_preset_content_description,
                        preset.label,
                        formatTipAmount(preset.amount, currency)
                            ?: NumberFormat.getCurrencyInstance(Locale.getDefault())
                                .apply { this.currency = currency }
                                .format(preset.amount / 10.0.pow(currency.defaultFractionDigits))
                    )
                    button.showTipAmount(preset, currency)
                    // The listener captures this preset, so a click reports the preset from the
                    // latest render.
                    button.setOnClickListener {
                        viewModel.dispatch(TippingViewModel.Action.PresetSelected(preset))
                    }
                } else {
                    button.contentDescription = getString(Strings.tipping_no_tip_content_description)
                    // Needed because a button that held a preset in an earlier render can become
                    // the no-tip button.
                    button.resetToPercentage()
                    button.setOnClickListener {
                        viewModel.dispatch(TippingViewModel.Action.NoTip)
                    }
                }
                // Only paired buttons are made visible; an unpaired fourth button keeps its layout
                // visibility.
                button.visibility = View.VISIBLE
            }
    }

    /**
     * Builds spoken text from minor units, choosing a string resource for each part by the default
     * locale's plural category. For 1205 with two fraction digits, 1205 / 100 = 12 and 1205 % 100
     * = 5, giving the whole-unit text for 12, a space, then the fraction text for 5. A zero part
     * is skipped, so 0 yields an empty string, not null.
     */
    private fun formatTipAmount(tipAmount: Long, currency: Currency): CharSequence? {
        val fractionDigitsPow10 = 10.0.pow(currency.defaultFractionDigits.toDouble()).toInt()
        val number: Long = tipAmount / fractionDigitsPow10
        val decimalNumber: Long = tipAmount % fractionDigitsPow10

        val stringBuilder = StringBuilder()
        val pluralRules = PluralRules.forLocale(Locale.getDefault())
        // Null when the currency has no plural forms, so the caller falls back; first holds
        // whole-unit resources and second fraction resources, keyed by plural category.
        val pluralForms = CurrencyUtils.pluralForms()[currency] ?: return null

        if (number > 0) {
            // A category without a resource also returns null, discarding the text built so far.
            val mainRes = pluralForms.first[pluralRules.select(number.toDouble())] ?: return null
            stringBuilder.append(getString(mainRes, number.toString()))
        }
        if (decimalNumber > 0) {
            val decimalRes = pluralForms.second[pluralRules.select(decimalNumber.toDouble())] ?: return null
            stringBuilder.append(" ").append(getString(decimalRes, decimalNumber.toString()))
        }
        return stringBuilder.toString()
    }

    /**
     * Forwards the sheet's chosen mode to the view model.
     */
    override fun onModeSelected(mode: AccessibilityModeType) {
        viewModel.dispatch(TippingViewModel.Action.ModeSelected(mode))
    }

    /**
     * Reports a sheet dismissal to the view model.
     */
    override fun onDismiss() {
        viewModel.dispatch(TippingViewModel.Action.Dismissed)
    }

    companion object {
        /**
         * Takes no arguments; all data reaches the screen through the shared view model.
         */
        fun create() = TippingOptionFragment()
    }
}
