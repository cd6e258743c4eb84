/*
 * Hosts the screen for a card reader's three predefined tipping options. Its inputs come from the
 * arguments Bundle that newInstance builds: option values, currency, maximum percentage and edit
 * mode. Those arguments seed a view model scoped to the activity. The starting values are drawn at
 * once, and after that the view model's state drives the screen: Initial states rebind the option
 * rows, and EditPredefinedOptions states log edit errors and open the settings modal. Tapping Done
 * records an analytics event and sends StartEditing to the view model.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.torlatro.sdk.feature.cardreader.models.settings.v3.V3TippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import analytics.Analytics
import java.util.Currency
import kotlinx.coroutines.launch

internal class V3TippingPredefinedOptionsFragment : Fragment() {

    /**
     * Read lazily on first access and throws if the list is absent or empty, so a fragment made
     * without newInstance fails as soon as the view model or the first bind touches it.
     */
    private val initialOptions by lazy {
        arguments?.getIntegerArrayList(OptionsKey)
            .takeUnless { it.isNullOrEmpty() }
            ?: throw IllegalArgumentException("Empty options list")
    }

    private val currency by lazy {
        (arguments?.getSerializable(CurrencyKey) as? Currency)
            ?: throw IllegalArgumentException("Unknown currency")
    }

    private val maxPercentage by lazy {
        // Bundle.getInt returns 0 for an absent key, so this throws only when arguments itself is
        // null.
        arguments?.getInt(MaxPercentageKey)
            .takeIf { it != null }
            ?: throw IllegalArgumentException("Unknown max percentage")
    }
    /**
     * Falls back to PERCENT only when arguments is null; otherwise the stored ordinal is passed to
     * fromOrdinal.
     */
    private val initialEditMode by lazy { arguments?.let { V3TippingPredefinedOptionsViewModel.EditMode.fromOrdinal(it.getInt(EditModeKey)) }
        ?: V3TippingPredefinedOptionsViewModel.EditMode.PERCENT }

    /**
     * The factory runs only when the activity has no instance yet, so the arguments of a later
     * fragment do not replace the state of an existing view model.
     */
    private val viewModel: V3TippingPredefinedOptionsViewModel by activityViewModels {
        V3TippingPredefinedOptionsViewModel.PredefinedOptionsFactory(
            initialOptions,
            currency,
            maxPercentage,
            initialEditMode,
        )
    }

    /**
     * Assigned in onViewCreated; bindOptions must not run before then.
     */
    private lateinit var optionViews: List<V3TippingPredefinedOptionView>
    private var settingsModalFragment: V3TippingSettingsModalFragment? = null

    private var settingsImageProvider: V3TippingSettingsImageRepository? = null

    private fun showEditErrors(editErrors: List<V3TippingPredefinedOptionsViewModel.EditError>, modifiedOptions: List<Int?>) {
        // Returns early when every entry is NONE, so a clean state sends no events.
        if (editErrors.all { it == V3TippingPredefinedOptionsViewModel.EditError.NONE }) {
            return
        }

        // Sends one event per failing option with a 1-based position and the value at the same
        // index. For example, errors [NONE, X, NONE] send a single event for option 2 carrying
        // modifiedOptions[1].
        editErrors.forEachIndexed { index, editError ->
            if (editError != V3TippingPredefinedOptionsViewModel.EditError.NONE) {
                    CardReaderLocator.instance().analytics.track(Analytics.UiEvent.OptionEditError(index + 1, editError.name, modifiedOptions[index], ReaderModel.MirivoV3))
                }
        }
    }


    private fun onDoneClicked(view: View) {
        trackDoneTapped()
        // The view model answers with an EditPredefinedOptions state, which the observer in
        // onViewCreated turns into error tracking and the modal.
        viewModel.handleIntent(V3TippingPredefinedOptionsViewModel.Intent.StartEditing)
    }

    private fun trackDoneTapped() {
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.DoneTapped(ReaderModel.MirivoV3))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The repository is kept for loadSettingsImage; while it is null, the placeholder is
        // shown.
        settingsImageProvider = V3TippingSettingsImageRepository.PROVIDER.getRepository(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return inflater.inflate(CardReaderLayoutIds.tippingPredefinedOptions, container, false)
    }

    private fun trackScreenShown() {
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.ScreenShown(ReaderModel.MirivoV3))
    }

    private fun loadSettingsImage(view: View) {
        val imageView = view.requireViewById<ImageView>(ViewIds.settingsImage)

        // Runs in the fragment's lifecycle scope, not the view's, and sets the image once the
        // suspend load finishes.
        lifecycleScope.launch {
            val bitmap = settingsImageProvider?.loadImage(V3TippingSettingsImageType.Percentage)

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
            } else {
                imageView.setImageResource(DrawableIds.settingsPlaceholder)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val settingsFragment = parentFragment as? V3TippingSettingsFragment
        settingsFragment?.setTitleAndSubtitle(CardReaderStringIds.predefinedOptionsTitle)
        settingsFragment?.announceToolbar()
        view.requireViewById<OttoListItemComponent>(ViewIds.doneItem).setOnClickListener { onDoneClicked(it) }

        optionViews = listOf(view.requireViewById(ViewIds.option1), view.requireViewById(ViewIds.option2), view.requireViewById(ViewIds.option3))

        // Binds the argument values at once, so the rows are filled before the view model's first
        // emission.
        bindOptions(initialOptions, currency, initialEditMode)
        trackScreenShown()

        // Observes with viewLifecycleOwner so that a re-created view gets a fresh observer and no
        // stale one stays attached.
        viewModel.uiState.observe(
            viewLifecycleOwner,
            Observer<V3TippingPredefinedOptionsViewModel.State> { state ->
                when (state) {
                    is V3TippingPredefinedOptionsViewModel.State.EditPredefinedOptions -> {
                        showEditErrors(state.editErrors, state.modifiedOptions)

                        // Only open the settings modal when it is not already showing
                        if(settingsModalFragment?.isVisible != true) {
                            settingsModalFragment = V3TippingSettingsModalFragment().also { it.show(childFragmentManager, V3TippingSettingsModalFragment.tag) }
                        }
                    }

                    is V3TippingPredefinedOptionsViewModel.State.Initial -> bindOptions(state.options.filterNotNull(), state.currency, state.editMode)
                }
            },
        )

        loadSettingsImage(view)
    }

    private fun bindOptions(
        options: List<Int>,
        currency: Currency,
        editMode: V3TippingPredefinedOptionsViewModel.EditMode
    ) {
        // zip stops at the shorter list, so fewer than three values leave the remaining rows
        // untouched, and extra values are ignored.
        optionViews.zip(options).forEachIndexed { index, (option, value) ->
            option.setOption(index + 1, value, editMode, currency)
            option.contentDescription = getString(CardReaderStringIds.optionContentDescription, index + 1, value)
        }
    }

    companion object {
        private val TAG = "V3TippingPredefinedOptionsFragment"
        private const val OptionsKey = "V3TippingPredefinedOptionsFragment.Options.Key"
        private const val CurrencyKey = "V3TippingPredefinedOptionsFragment.Currency.Key"
        private const val MaxPercentageKey = "V3TippingPredefinedOptionsFragment.MaxPercentage.Key"
        private const val EditModeKey = "V3TippingPredefinedOptionsFragment.EditMode.Key"

        fun getTag(): String = TAG

        /**
         * editMode is taken as an ordinal and must match an EditMode entry that fromOrdinal
         * accepts; all values are copied into the arguments Bundle so they survive re-creation of
         * the fragment.
         */
        fun newInstance(
            tippingSettingsEnabled: Boolean,
            options: List<Int>,
            currency: Currency,
            maxPercentage: Int,
            editMode: Int = V3TippingPredefinedOptionsViewModel.EditMode.PERCENT.ordinal,
        ): V3TippingPredefinedOptionsFragment {
            return V3TippingPredefinedOptionsFragment()
                .also {
                    it.arguments = Bundle()
                        .apply {
                            putBoolean("TippingSettings.TippingEnabled.Key", tippingSettingsEnabled)
                            putIntegerArrayList(OptionsKey, ArrayList(options))
                            putSerializable(CurrencyKey, currency)
                            putInt(MaxPercentageKey, maxPercentage)
                            putInt(EditModeKey, editMode)
                        }
                }
        }
    }
}
