/*
 * Holds the predefined tip options for the MirivoV3 reader as a small state machine that the UI
 * drives with intents. handleIntent reduces the current State with each Intent and logs the
 * transition. MutableState is created with mutate, which receives the old and new state and writes
 * the edited options to ConfigurationStore. Initial moves to EditPredefinedOptions only on
 * StartEditing, and editing returns to Initial only on Cancel or Reset. The store is looked up
 * lazily, so it is not fetched until the first save.
 */
package com.torlatro.sdk.feature.cardreader.models.settings.v3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.KeyPadType
import converters.asLiveData
import dependencies.KeyTag
import dependencies.TagScope
import java.util.Currency

private val logger by lazy { Log.forTag("V3TippingPredefinedOptionsViewModel") }

/**
 * Lets Log.logger inside this file resolve to the file-private logger above.
 */
private val Log.Companion.logger
    get() = com.torlatro.sdk.feature.cardreader.models.settings.v3.logger

internal class V3TippingPredefinedOptionsViewModel private constructor(
    options: List<Int?>,
    currency: Currency,
    editMode: EditMode,
    maxPercentage: Int,
    private val configurationLazy: Lazy<ConfigurationStore>
) : ViewModel() {

    /**
     * Used by the factory; it resolves ConfigurationStore from TagScope inside a lazy block, so
     * the lookup waits until configuration is first read.
     */
    private constructor(
        options: List<Int?>,
        currency: Currency,
        editMode: EditMode,
        maxPercentage: Int
    ) : this(
        options,
        currency,
        editMode,
        maxPercentage,
        lazy<ConfigurationStore> { TagScope.instance.get(KeyTag(ConfigurationStore::class.java), null) }
    )

    private val state = MutableState.create<State>(
        State.Initial(
            options = options,
            currency = currency,
            editMode = editMode,
            maxPercentage = maxPercentage
        ),
        ::mutate
    )

    /**
     * The UI observes this LiveData and never writes state directly.
     */
    val uiState = state.asLiveData()

    private val configuration: ConfigurationStore
        get() = configurationLazy.value

    /**
     * All state changes go through here; the reduce result replaces the state, and the old and new
     * values are logged together with the intent.
     */
    fun handleIntent(intent: Intent) {
        state.update {
            val newState = it.reduce(intent)
            Log.logger.d("State: $it -> $newState Intent: $intent")
            newState
        }
    }

    // Stores the edited options once editing ends with options that differ from the initial ones
    internal fun mutate(
        current: State,
        new: State
    ) {
        // Saves only on the move from editing back to Initial. Reset restores initialOptions, so
        // it never saves; Cancel keeps the edited values when none has an error, so it saves when
        // they changed.
        if (current is State.EditPredefinedOptions) {
            if (new is State.Initial) {
                // Compares the lists element by element, so [10, 15, 20] against [10, 15, 25]
                // dispatches while an unchanged list does not; nulls are dropped before the
                // options are sent.
                if (current.initialOptions != new.options) {
                    configuration.dispatch(
                        ConfigurationStore.Action.SetTippingOptions(ReaderModel.MirivoV3, new.options.filterNotNull())
                    )
                }
            }
        }
    }

    internal fun State.reduce(intent: Intent): State = when (this) {
        is State.Initial -> reduceInitial(intent)
        is State.EditPredefinedOptions -> reduceEditing(intent)
    }

    /**
     * Unknown intents, such as StartEditing while already editing, leave the state unchanged.
     */
    private fun State.EditPredefinedOptions.reduceEditing(intent: Intent): State = when (intent) {
        is Intent.Cancel -> State.Initial(
            options = if (editErrors.all { it == EditError.NONE }) this.modifiedOptions.filterNotNull() else this.initialOptions,
            currency = this.currency,
            editMode = this.editMode,
            maxPercentage = maxPercentage
        )

        Intent.Reset -> State.Initial(
            options = this.initialOptions,
            currency = currency,
            editMode = this.editMode,
            maxPercentage = maxPercentage
        )

        is Intent.KeyPress -> {
            // Only the option at intent.index changes, and it is capped at three digits: RAW 5
            // turns 12 into 125, while a fourth digit on 125 leaves it at 125.
            val newOptions =
                modifiedOptions.mapIndexed { index, currentOption ->
                    if (index == intent.index) {
                        if (intent.keyType == KeyPadType.RAW) {
                            if (currentOption.toStringOrEmpty().length + 1 <= 3) {
                                (currentOption.toStringOrEmpty() + intent.value).toInt()
                            } else {
                                currentOption
                            }
                        } else if (intent.keyType == KeyPadType.BACK) {
                            // Drops the last digit: 125 becomes 12, and 7 becomes null. A null
                            // option gives "nul", which also parses to null.
                            currentOption.toString().dropLast(1).toIntOrNull()
                        } else if (intent.keyType == KeyPadType.DOUBLE_ZERO) {
                            // Appends two zeros only when the result stays at three digits or
                            // fewer: 5 becomes 500, 15 stays 15, and null becomes 0.
                            if (currentOption.toStringOrEmpty().length + 2 <= 3) {
                                (currentOption.toStringOrEmpty() + "00").toInt()
                            } else currentOption
                        } else currentOption
                    } else currentOption
                }
            // Re-checks only the edited slot against 1..maxPercentage; other slots keep their
            // earlier error. With maxPercentage 30, 45 gives GRATUITY_TOO_HIGH and 0 gives
            // GRATUITY_TOO_LOW.
            val newEditErrors = editErrors.mapIndexed { index, currentError ->
                val updatedItem = newOptions[index]
                if (index == intent.index) {
                    when {
                        updatedItem == null -> EditError.EMPTY
                        updatedItem < 1 -> EditError.GRATUITY_TOO_LOW
                        updatedItem > this.maxPercentage -> EditError.GRATUITY_TOO_HIGH
                        else -> EditError.NONE
                    }
                } else currentError
            }
            this.copy(
                modifiedOptions = newOptions,
                editErrors = newEditErrors
            )
        }

        else -> this
    }

    /**
     * Edit errors start as NONE for every slot, whatever the starting values are.
     */
    private fun State.Initial.reduceInitial(intent: Intent): State = when (intent) {
        Intent.StartEditing ->
            State.EditPredefinedOptions(
                initialOptions = options,
                modifiedOptions = options,
                currency = this.currency,
                editMode = this.editMode,
                maxPercentage = this.maxPercentage,
                editErrors = List(options.size) { EditError.NONE }
            )

        else -> this
    }

    /**
     * A null option becomes an empty string, so it counts as zero digits in the length caps.
     */
    private fun Int?.toStringOrEmpty() = this?.toString().orEmpty()

    sealed class State {

        class Initial(
            val options: List<Int?>,
            val currency: Currency,
            val editMode: EditMode,
            val maxPercentage: Int
        ) :
            State()

        // A data class, so KeyPress can use copy to replace only the options and errors.
        data class EditPredefinedOptions(
            val initialOptions: List<Int?>,
            val modifiedOptions: List<Int?>,
            val currency: Currency,
            val maxPercentage: Int,
            val editMode: EditMode,
            val editErrors: List<EditError>
        ) : State()
    }

    sealed class Intent {
        object StartEditing : Intent()
        object Cancel : Intent()
        object Reset : Intent()
        /**
         * index selects the option being edited; value is the digit appended for RAW keys.
         */
        class KeyPress(val keyType: KeyPadType, val index: Int, val value: Int?) : Intent()
    }

    enum class EditMode {
        PERCENT,
        AMOUNT;

        companion object {
            /**
             * An ordinal outside 0..1 throws ArrayIndexOutOfBoundsException.
             */
            fun fromOrdinal(ordinal: Int): EditMode {
                return EditMode.values()[ordinal]
            }
        }
    }

    enum class EditError {
        NONE,
        EMPTY,
        GRATUITY_TOO_LOW,
        GRATUITY_TOO_HIGH
    }

    class PredefinedOptionsFactory(
        private val options: List<Int?>,
        private val currency: Currency,
        private val maxPercentage: Int,
        private val editMode: EditMode
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Goes through the secondary constructor, so the store comes from TagScope; the cast
            // to T is unchecked.
            return V3TippingPredefinedOptionsViewModel(
                options,
                currency,
                editMode,
                maxPercentage,
            ) as T
        }
    }
}
