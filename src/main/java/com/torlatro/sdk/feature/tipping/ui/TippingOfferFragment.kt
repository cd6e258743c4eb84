/*
 * Shows a tipping offer screen whose data and actions go through a TippingViewModel shared with
 * the host activity. Views are bound once the layout is inflated. The three click handlers send
 * back, primary and secondary actions to the view model. Updates to the observed state redraw only
 * the total amount, and only while the state is an OfferState. The theme decides whether the
 * presentation area is shown and whether the navigation icon is tinted.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.tipping.ui.utils.getColor
import com.torlatro.sdk.feature.tipping.ui.utils.isDarkTheme
import ui.setHidden
import java.util.Locale

class TippingOfferFragment : Fragment() {
    /**
     * Scoped to the activity, so the same instance and its state outlive this fragment being
     * replaced.
     */
    private val viewModel: TippingViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated; using it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var totalAmountComponent: OttoTotalAmountComponent

    // Views which should be hidden in non-dark themes
    private lateinit var presentationArea: View

    private fun renderState(state: TippingViewModel.TippingState.OfferState) {
        with(state) {
            // The currency comes from the state, but the locale is read again from the device
            // default on every render.
            totalAmountComponent.setOttoAmount(
                CurrencyFormatter.CurrencyFormatterBuilder()
                    .setCurrency(currency)
                    .setLocale(Locale.getDefault())
                    .build()
                    .formatAmountParts(amount)
            )
        }
    }

    private fun onNavigationClick(view: View) {
        viewModel.dispatch(TippingViewModel.Action.BackAction)
    }

    private fun onPrimaryClick(view: View) {
        viewModel.dispatch(TippingViewModel.Action.PrimaryAction)
    }

    private fun onSecondaryClick(view: View) {
        viewModel.dispatch(TippingViewModel.Action.SecondaryAction)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Layouts.fragmentTippingOffer, container, false)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Each requireViewById throws if the inflated layout lacks that id.
        toolbar = view.requireViewById(Ids.toolbar)
        totalAmountComponent = view.requireViewById(Ids.totalAmount)
        presentationArea = view.requireViewById(Ids.presentationArea)

        presentationArea.setHidden(!requireContext().theme.isDarkTheme())

        toolbar.setNavigationOnClickListener(this::onNavigationClick)

        // If dark theme, tint the navigation button with the themed color
        if (requireContext().theme.isDarkTheme()) {
            val color = getColor(requireContext().theme, AttrRes.navigationIconColor, 0)
            toolbar.navigationIcon?.setTint(color)
        }

        view.requireViewById<Button>(Ids.primaryButton).setOnClickListener(this::onPrimaryClick)
        view.requireViewById<Button>(Ids.secondaryButton).setOnClickListener(this::onSecondaryClick)

        // Tied to the view lifecycle, so no render reaches views that were destroyed; other state
        // types are ignored.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is TippingViewModel.TippingState.OfferState) {
                renderState(state)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments because every value comes from the shared view model.
         */
        fun createFragment() = TippingOfferFragment()
    }
}
