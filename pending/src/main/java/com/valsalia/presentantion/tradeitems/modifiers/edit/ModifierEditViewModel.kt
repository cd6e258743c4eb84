/*
 * Holds the options being edited as a StateFlow and sends one-shot effects through a SharedFlow.
 * Edits arrive through setOptions. addOption and save first write fresh name errors for every
 * option into the state, then act only when no option has an error. A successful save passes the
 * list to the onSave channel and closes the router; a failed one can signal a duplicate name
 * through events.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import androidx.lifecycle.ViewModel
import com.valsalia.presentantion.core.ActionFactory
import com.valsalia.presentantion.core.TriggerState
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class ModifierEditViewModel(
    private val dependencies: Dependencies,
    private val router: Router,
) : ViewModel() {

    private val mutableState = MutableStateFlow(State.create(dependencies))
    val state = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<Effect>()
    val events = mutableEvents.asSharedFlow()

    fun addOption() {
        // The validated names stay in the state even when no option is added, so the screen can
        // show the errors.
        val newState = mutableState.updateAndGet {
            it.copy(options = it.options.map(EditOption::validateName))
        }
        if (newState.hasNameErrors) return
        if (newState.canAddOption) {
            // A blank option is appended only while fewer than 100 exist, so at 99 the list can
            // still grow to 100.
            mutableState.update { it.copy(options = it.options + EditOption()) }
        }
    }

    fun close() {
        router.close()
    }

    fun setOptions(options: List<EditOption>) {
        mutableState.update { it.copy(options = options) }
    }

    fun save() {
        val newState = mutableState.updateAndGet {
            it.copy(options = it.options.map(EditOption::trimName).markDuplicates())
        }
        if (!newState.hasNameErrors) {
            // trySend does not suspend, and the list goes to whoever reads the onSave channel.
            dependencies.onSave.trySend(newState.options)
            close()
        } else {
            if (newState.options.isEmpty()) return
            // Only a DUPLICATE error raises the effect; other name errors stay visible through the
            // state alone.
            if (newState.options.any { it.nameError == NameError.DUPLICATE }) {
                mutableEvents.tryEmit(Effect.ShowDuplicateOptionNameError)
            }
        }
    }

    fun scrollToEnd() {
        // A new trigger on each call lets the screen react again to a repeated request.
        mutableState.update { it.copy(scrollToEndEvent = ActionFactory.createTrigger()) }
    }

    fun interface ViewModelFactory {
        fun create(dependencies: Dependencies): ModifierEditViewModel
    }

    data class Dependencies(
        val options: List<EditOption>,
        val onSave: Channel<List<EditOption>>,
        val scrollToTheEnd: Boolean,
    )

    sealed class Effect {
        data object ShowDuplicateOptionNameError : Effect()
    }

    data class State(
        val options: List<EditOption>,
        val scrollToEndEvent: TriggerState,
    ) {
        val canAddOption: Boolean
            get() = options.size < 100

        val hasNameErrors
            get() = options.any { it.nameError != null }

        companion object {
            /**
             * The first scroll trigger follows the caller's scrollToTheEnd flag.
             */
            fun create(dependencies: Dependencies) = State(
                options = dependencies.options,
                scrollToEndEvent = ActionFactory.createTrigger(dependencies.scrollToTheEnd),
            )
        }
    }
}
