package com.valsalia.presentantion.tradeitems.modifiers.edit

import androidx.lifecycle.ViewModel
import com.valsalia.presentantion.core.ScrollEvent
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.falseResult
import com.valsalia.presentantion.core.fromBoolean
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class EditModifierOptionsViewModel(
    private val dependencies: Dependencies,
    private val router: Router,
) : ViewModel() {

    data class Dependencies(
        val options: List<EditOption>,
        val onSave: Channel<List<EditOption>>,
        val scrollToTheEnd: Boolean,
    )

    interface Factory {
        fun create(dependencies: Dependencies): EditModifierOptionsViewModel
    }

    data class State(
        val options: List<EditOption>,
        val scrollToEndEvent: ScrollEvent,
    ) {
        companion object {
            fun create(dependencies: Dependencies): State {
                return State(
                    options = dependencies.options,
                    scrollToEndEvent = fromBoolean(dependencies.scrollToTheEnd),
                )
            }
        }

        /**
         * The list holds at most 100 options; at 100, validateOptions adds no new row.
         */
        val canAddOption = options.size < 100
        val hasErrors = options.any { it.nameError != null }
    }

    sealed class Effect {
        data object ShowDuplicateOptionNameError : Effect()
    }

    private val mutableState = MutableStateFlow(State.create(dependencies))
    val state = mutableState.asStateFlow()

    private val mutableEffects = createEventFlow<Effect>()
    val effects = mutableEffects.asSharedFlow()

    /**
     * Marks blank names IS_EMPTY. A new empty option is appended only when no option has an error
     * and fewer than 100 exist.
     */
    fun validateOptions() {
        // updateAndGet returns the state just written, so the error check reads the validated
        // options.
        val newState = mutableState.updateAndGet { state ->
            val optionsWithErrors = state.options.map { it.validateName() }
            state.copy(options = optionsWithErrors)
        }
        if (newState.hasErrors) {
            return
        }

        if (newState.canAddOption) {
            mutableState.update {
                it.copy(options = it.options + EditOption())
            }
        }
    }

    fun goBack() {
        router.clearBackStack()
    }

    fun setOptions(options: List<EditOption>) {
        mutableState.update {
            it.copy(options = options)
        }
    }

    fun save() {
        // Names are trimmed before duplicate marking, so "Small " and "Small" are compared as
        // equal.
        val newState = mutableState.updateAndGet { state ->
            val newOptions = state.options
                .map { it.trimName() }
                .markDuplicates()
            state.copy(options = newOptions)
        }
        // With no errors, the options go to onSave through a non-suspending send, then the back
        // stack is cleared.
        if (!newState.hasErrors) {
            dependencies.onSave.trySend(newState.options)
            router.clearBackStack()
            return
        }
        // An empty-name error by itself emits no effect; only a duplicate does.
        if (newState.options.any { it.nameError == NameError.DUPLICATE }) {
            mutableEffects.tryEmit(Effect.ShowDuplicateOptionNameError)
        }
    }

    fun scrollToEnd() {
        // Sets scrollToEndEvent to falseResult; State.create sets it from scrollToTheEnd.
        mutableState.update {
            it.copy(
                scrollToEndEvent = falseResult,
            )
        }
    }
}
