/*
 * Holds the editing flow for a reader's predefined tipping options as a small state machine. Idle
 * shows the stored options, and StartEditing switches to EditPredefinedOptions. There, KeyPress
 * intents rewrite one option digit by digit and recompute its error until Save or Cancel returns
 * to Idle. dispatch runs each intent through the side-effect-free reduce, and mutate is handed to
 * MutableState with the initial state, so persistence stays out of the reducer. Only the
 * edit-to-Idle transition writes anything: mutate sends the options to the ConfigurationStore when
 * they differ from the ones editing started with. Because the constructor is private, instances
 * are built through the factory.
 */
package com.torlatro.sdk.feature.cardreader.models.settings

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.KeyPadType
import dependencies.KeyTag
import dependencies.TagScope
import converters.asLiveData
import java.util.Currency

private val logger by lazy { Log.forTag("TerminalTippingPredefinedOptionsViewModel") }
val Log.Companion.TerminalTippingPredefinedOptionsViewModel: Log
    get() = logger

internal class TerminalTippingPredefinedOptionsViewModel private constructor(
    options: List<Int>,
    currency: Currency,
    mode: EditMode,
    maxPercentage: Int,
    private val readerModel: ReaderModel,
) : ViewModel() {

    /**
     * Resolved from TagScope on first use, which in this class happens only inside mutate when
     * edited options are stored.
     */
    private val configuration: ConfigurationStore by lazy {
        TagScope.instance.get(KeyTag(ConfigurationStore::class.java), null)
    }

    /**
     * Starts in Idle with the caller's options, and mutate is passed to MutableState together with
     * this initial state.
     */
    private val state: MutableState<State> = MutableState(
        State.Idle(
            options = options,
            currency = currency,
            editMode = mode,
            maxPercentage = maxPercentage,
        ),
        ::mutate,
    )

    internal val stateFlow = state.asLiveData()

    /**
     * Manipulate UI state: [dispatch] [Intent] that will transform state with our [reduce] function
     */
    internal fun dispatch(intent: Intent) {
        // The reduced state is returned from the update lambda after logging, so the log line
        // shows both the previous and the next state.
        state.update { oldState ->
            reduce(oldState, intent)
                .also { newState ->
                    Log.TerminalTippingPredefinedOptionsViewModel.d("State: $oldState -> $newState Intent: $intent")
                }
        }
    }

    // Side effects of state transitions happen here, not in reduce().
    @VisibleForTesting
    internal fun mutate(oldState: State, newState: State) {
        // Leaving edit mode
        if (oldState is State.EditPredefinedOptions && newState is State.Idle) {
            // Store the options only if they changed
            if (oldState.initialOptions != newState.options) {
                configuration.dispatch(
                    ConfigurationStore.Action.SetTippingOptions(readerModel, newState.options)
                )
            }
        }
    }

    /**
     * Computes the next state for an intent, without side effects.
     */
    @VisibleForTesting
    fun reduce(state: State, intent: Intent): State {
        return when (state) {
            is State.EditPredefinedOptions -> reduceEditing(state, intent)
            is State.Idle -> reduceIdle(state, intent)
        }
    }

    // Handles key presses, saving and cancelling while the options are edited
    private fun reduceEditing(oldState: State.EditPredefinedOptions, intent: Intent): State {
        // UI is updating the data of the number that is being edited
        if (intent is Intent.KeyPress) {

            // Only the entry at intent.position changes, and a position outside the list leaves
            // every option as it was. RAW appends one digit while the result stays within
            // MAX_OPTION_COUNT digits: 15 with digit 3 gives 153, and a further RAW leaves 153.
            val newOptions = oldState.modifiedOptions.mapIndexed { index, optionValue ->
                if (index != intent.position) {
                    optionValue
                } else optionValue.let { oldValue ->
                    when (intent.keyPadType) {
                        KeyPadType.RAW ->
                            if (oldValue.toDigits().length + 1 <= MAX_OPTION_COUNT)
                                "${oldValue.toDigits()}${intent.digit}".toInt()
                            else
                                oldValue

                        // Removes the last digit: 15 becomes 1, and 1 becomes null, which marks
                        // the entry as empty.
                        KeyPadType.BACK ->
                            oldValue.toString().dropLast(1).toIntOrNull()

                        // Appends two zeros only if they fit: 5 becomes 500, while 15 stays 15
                        // because four digits exceed the limit.
                        KeyPadType.DOUBLE_ZERO ->
                            if (oldValue.toDigits().length + 2 <= MAX_OPTION_COUNT)
                                "${oldValue.toDigits()}00".toInt()
                            else
                                oldValue

                        else -> oldValue
                    }
                }
            }
            // Calculate edit errors
            val newErrors = oldState.editErrors.mapIndexed { index, oldError ->
                val modifiedOption = newOptions[index]
                // Only the edited entry's error is recomputed, from its new value. null gives
                // EMPTY, 0 gives GRATUITY_TOO_LOW, and with maxPercentage 30 a value of 153 gives
                // GRATUITY_TOO_HIGH. editErrors is created with one entry per option, so indexing
                // newOptions by the error index stays in range.
                if (index != intent.position)
                    oldError
                else modifiedOption?.let { modifiedValue ->
                    when {
                        modifiedValue < 1 -> EditError.GRATUITY_TOO_LOW
                        modifiedValue > oldState.maxPercentage -> EditError.GRATUITY_TOO_HIGH
                        else -> EditError.NONE
                    }
                } ?: EditError.EMPTY
            }
            // Render the new state with updated values
            return oldState.copy(modifiedOptions = newOptions, editErrors = newErrors)
        }

        // The Save button was pressed
        if (intent is Intent.Save) return State.Idle(
            options = oldState.modifiedOptions.filterNotNull(),
            currency = oldState.currency,
            editMode = oldState.editMode,
            maxPercentage = oldState.maxPercentage,
        )

        // Save, above, keeps the edited values, drops entries left empty, and is not blocked by
        // editErrors. Cancel instead discards modifiedOptions and returns the options editing
        // began with.
        if (intent == Intent.Cancel) return State.Idle(
            options = oldState.initialOptions,
            currency = oldState.currency,
            editMode = oldState.editMode,
            maxPercentage = oldState.maxPercentage,
        )

        // StartEditing and any other intent leave the edit state unchanged.
        return oldState
    }

    /**
     * In Idle only StartEditing has an effect. It copies the options into both initialOptions and
     * modifiedOptions, so mutate can later tell whether they changed.
     */
    private fun reduceIdle(state: State.Idle, intent: Intent): State {
        // Start editing with the current options and no errors
        if (intent == Intent.StartEditing) return State.EditPredefinedOptions(
            initialOptions = state.options,
            modifiedOptions = state.options,
            currency = state.currency,
            editMode = state.editMode,
            maxPercentage = state.maxPercentage,
            editErrors = List(state.options.size) { EditError.NONE },
        )
        return state
    }

    /**
     * Lets null, an emptied entry, count as zero digits, so typing into an empty entry starts a
     * new number.
     */
    private fun Int?.toDigits(): String {
        return this?.toString() ?: ""
    }

    internal companion object {
        /**
         * Compared in reduceEditing with the digit count of a single option value.
         */
        const val MAX_OPTION_COUNT = 3
    }

    enum class EditMode {
        PERCENT,
        AMOUNT;

        companion object {
            /**
             * Follows declaration order, so 0 gives PERCENT and 1 gives AMOUNT. Any other ordinal
             * throws ArrayIndexOutOfBoundsException.
             */
            fun fromOrdinal(ordinal: Int): EditMode {
                return values()[ordinal]
            }
        }
    }

    internal enum class EditError {
        NONE,
        EMPTY,
        GRATUITY_TOO_LOW,
        GRATUITY_TOO_HIGH
    }

    internal sealed class State {

        internal class Idle(
            val options: List<Int>,
            val currency: Currency,
            val editMode: EditMode,
            val maxPercentage: Int,
        ) : State()

        /**
         * modifiedOptions and editErrors stay index-aligned with each other, and a null in
         * modifiedOptions is an entry cleared with BACK.
         */
        internal data class EditPredefinedOptions(
            val initialOptions: List<Int>,
            val modifiedOptions: List<Int?>,
            val currency: Currency,
            val maxPercentage: Int,
            val editMode: EditMode,
            val editErrors: List<EditError>,
        ) : State()

    }

    internal sealed class Intent {

        object StartEditing : Intent()

        object Save : Intent()

        object Cancel : Intent()

        /**
         * position indexes modifiedOptions and editErrors, and digit is read only for RAW.
         */
        class KeyPress(val keyPadType: KeyPadType, val position: Int, val digit: Int?) : Intent()

    }

    internal class PredefinedOptionsViewModelFactory(
        private val options: List<Int>,
        private val currency: Currency,
        private val maxPercentage: Int,
        private val editMode: EditMode,
        private val readerModel: ReaderModel,
    ) : ViewModelProvider.Factory {

        /**
         * Ignores modelClass and builds this view model, passing the factory's values in the
         * constructor's order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TerminalTippingPredefinedOptionsViewModel(
                options,
                currency,
                editMode,
                maxPercentage,
                readerModel,
            ) as T
        }

    }

}
