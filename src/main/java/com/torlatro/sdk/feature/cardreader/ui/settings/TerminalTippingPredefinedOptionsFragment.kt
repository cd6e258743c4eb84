/*
 * Shows up to three preset tip options in a settings screen and opens an editing modal. The
 * arguments bundle built by create is read lazily into the initial options, currency, limit, edit
 * mode and reader model. Those values seed an activity-scoped view model and the first render. The
 * fragment then redraws from each Idle state and shows the modal when the state asks for editing.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.Currency

internal class TerminalTippingPredefinedOptionsFragment : Fragment() {

    /**
     * Throws when the bundle is missing or the list is empty, so the first read must come from a
     * correctly built argument bundle.
     */
    private val initialOptions: List<Int> by lazy {
        arguments?.getIntegerArrayList("TerminalTippingPredefinedOptionsFragment.Options.Key")?.takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("Empty options list")
    }

    private val currency: Currency by lazy {
        val currencyKey = arguments?.getSerializable("TerminalTippingPredefinedOptionsFragment.Currency.Key")
        (currencyKey as? Currency) ?: throw IllegalArgumentException("Unknown currency")
    }

    private val maxPercentage: Int by lazy {
        arguments?.getInt("TerminalTippingPredefinedOptionsFragment.MaxPercentage.Key")
            ?: throw IllegalArgumentException("Unknown max percentage")
    }

    /**
     * Falls back to PERCENT when there are no arguments or when fromOrdinal yields null for the
     * stored number.
     */
    private val initialEditMode: TerminalTippingPredefinedOptionsViewModel.EditMode by lazy {
        arguments?.getInt("TerminalTippingPredefinedOptionsFragment.EditMode.Key")
            ?.let { TerminalTippingPredefinedOptionsViewModel.EditMode.fromOrdinal(it) }
            ?: TerminalTippingPredefinedOptionsViewModel.EditMode.PERCENT
    }

    private val readerModel: ReaderModel by lazy {
        arguments?.getSerializable("TerminalTippingPredefinedOptionsFragment.ReaderModel.Key") as? ReaderModel ?: ReaderModel.MirivoTouchV1
    }

    /**
     * The view model is shared at activity scope, so the factory, and with it these lazy argument
     * reads, runs only when the activity has no instance yet. Later fragments reuse the existing
     * state.
     */
    private val viewModel: TerminalTippingPredefinedOptionsViewModel by activityViewModels(
        factoryProducer = {
            TerminalTippingPredefinedOptionsViewModel.PredefinedOptionsViewModelFactory(
                initialOptions, currency, maxPercentage, initialEditMode, readerModel
            )
        },
    )

    /**
     * Assigned in onViewCreated before the first populateOptions call. populateOptions would fail
     * if it ran earlier.
     */
    private lateinit var optionViews: List<TerminalTippingPredefinedOptionView>
    /**
     * Holds the last modal shown, so a repeated edit state does not stack a second modal over a
     * visible one.
     */
    private var settingsModal: TerminalTippingSettingsModalFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_terminal_tipping_predefined_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settingsFragment = parentFragment as? TerminalTippingSettingsFragment
        settingsFragment?.setToolbarTitle(R.string.terminal_tipping_settings_preset_title)
        settingsFragment?.focusToolbar()

        view.requireViewById<ImageView>(R.id.terminal_tipping_predefined_options_close_button)
            .setOnClickListener(::onCloseClick)

        optionViews = listOf<TerminalTippingPredefinedOptionView>(
            view.requireViewById(R.id.terminal_tipping_predefined_option_1),
            view.requireViewById(R.id.terminal_tipping_predefined_option_2),
            view.requireViewById(R.id.terminal_tipping_predefined_option_3),
        )

        // Renders from the arguments at once, before the view model emits anything.
        populateOptions(initialOptions, currency, initialEditMode)

        viewModel.stateFlow.observe(viewLifecycleOwner) {
            if (it is TerminalTippingPredefinedOptionsViewModel.State.Idle) {
                populateOptions(it.options, it.currency, it.editMode)
            }
            if (it is TerminalTippingPredefinedOptionsViewModel.State.EditPredefinedOptions) {
                val modal = settingsModal
                // A new modal is created only when none exists or the previous one is no longer
                // visible.
                if (modal == null || !modal.isVisible) {
                    settingsModal = TerminalTippingSettingsModalFragment()
                        .apply {
                            show(
                                this@TerminalTippingPredefinedOptionsFragment.childFragmentManager,
                                TerminalTippingSettingsModalFragment.getLogTag()
                            )
                        }
                }
            }
        }
    }

    private fun onCloseClick(view: View) {
        // The button only sends StartEditing. Any visible reaction comes through the state
        // observer above.
        viewModel.dispatch(TerminalTippingPredefinedOptionsViewModel.Intent.StartEditing)
    }

    private fun populateOptions(
        options: List<Int>,
        currency: Currency,
        editMode: TerminalTippingPredefinedOptionsViewModel.EditMode
    ) {
        // zip stops at the shorter list. With options [10, 15, 20, 25], only three views are bound
        // and 25 is dropped. With two options, the third view keeps whatever it last showed.
        optionViews.zip(options).forEachIndexed { index, (optionView, option) ->
            val position = index + 1
            optionView.bindOption(position, option, editMode, currency)
            optionView.contentDescription = getString(R.string.terminal_tipping_preset_option_description, position, option)
        }
    }

    internal companion object {
        val TAG: String = "TerminalTippingPredefinedOptionsFragment"

        fun create(
            enabled: Boolean,
            options: List<Int>,
            currency: Currency,
            maxPercentage: Int,
            readerModel: ReaderModel = ReaderModel.MirivoTouchV1,
            initialEditMode: Int = TerminalTippingPredefinedOptionsViewModel.EditMode.PERCENT.ordinal,
        ) = TerminalTippingPredefinedOptionsFragment().apply {
            // The keys written here must match the keys read by the lazy properties above. A
            // mismatch surfaces as an exception or a default value on first access.
            arguments = Bundle().apply {
                putBoolean("TippingSettings.TippingEnabled.Key", enabled)
                putIntegerArrayList("TerminalTippingPredefinedOptionsFragment.Options.Key", ArrayList(options))
                putSerializable("TerminalTippingPredefinedOptionsFragment.Currency.Key", currency)
                putInt("TerminalTippingPredefinedOptionsFragment.MaxPercentage.Key", maxPercentage)
                putSerializable("TerminalTippingPredefinedOptionsFragment.ReaderModel.Key", readerModel)
                putInt("TerminalTippingPredefinedOptionsFragment.EditMode.Key", initialEditMode)
            }
        }
    }
}
