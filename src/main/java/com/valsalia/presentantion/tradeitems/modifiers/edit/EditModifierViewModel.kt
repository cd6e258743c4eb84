/*
 * Keeps the editor in a StateFlow and sends one-off dialogs and errors through an event flow.
 * Saving trims and checks the name, turns the state into an OptionGroup and passes it to
 * SaveModifierCase. Removing passes the modifier's id to DeleteModifiersCase. Both set isSaving
 * while they run and call Dependencies.close on success. Options edited on the options screen come
 * back over a Channel that is received in the given scope.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import androidx.lifecycle.ViewModel
import app.events.ValueHolder
import app.ui.state.OptionGroup
import com.valsalia.domain.interactor.tradeitems.DeleteModifiersCase
import com.valsalia.domain.interactor.tradeitems.SaveModifierCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * The modifier editor's main screen: the modifier's name, its options (edited on the options screen,
 * which gets them through the shared ValueHolder), save, reset, discard and remove.
 */
class EditModifierViewModel(
    private val dependencies: EditModifierFeature.Dependencies,
    private val saveModifierCase: SaveModifierCase,
    private val deleteModifiersCase: DeleteModifiersCase,
    private val router: Router,
    private val valueHolder: ValueHolder,
    private val scope: CoroutineScope,
) : ViewModel() {

    fun interface ViewModelFactory {
        fun create(dependencies: EditModifierFeature.Dependencies): EditModifierViewModel
    }

    /**
     * originalName and originalOptions are the baseline, and name and options default to them, so
     * a freshly created state is unchanged.
     */
    data class State(
        val originalName: String,
        val originalOptions: List<EditOption>,
        val name: String = originalName,
        val options: List<EditOption> = originalOptions,
        val nameError: NameError? = null,
        val isCreating: Boolean,
        val isSaving: Boolean = false,
    ) {
        /**
         * Uses data-class equality, so any differing field of an option counts as a change,
         * including its id and nameError, not just its name or price.
         */
        val isChanged: Boolean
            get() = name != originalName || options != originalOptions

        val isConfirmVisible: Boolean
            get() = isChanged

        /** Only a modifier that already exists can be removed. */
        val isRemoveVisible: Boolean
            get() = !isCreating

        /** The hint asks for options while there are none. */
        val isHintVisible: Boolean
            get() = options.isEmpty()

        val optionsEditable: Boolean
            get() = !isSaving

        companion object {
            fun create(dependencies: EditModifierFeature.Dependencies): State {
                val modifier = dependencies.modifier
                // Options follow the order of mapModifierOptions' values. With no modifier, the
                // name is empty and the list is empty.
                val options = modifier?.mapModifierOptions?.values?.map(EditOption::fromOriginal) ?: emptyList()
                return State(
                    originalName = modifier?.name ?: "",
                    originalOptions = options,
                    isCreating = modifier == null,
                )
            }
        }
    }

    sealed class Action {
        /** Asks before discarding unsaved changes. */
        data object ConfirmFirst : Action()

        /** Asks before removing the modifier. */
        data object ConfirmSecond : Action()

        /** The options have duplicate names. */
        data object ErrorOne : Action()

        /** Saving or removing failed. */
        data object ErrorTwo : Action()
    }

    private val mutableState = MutableStateFlow(State.create(dependencies))
    val state = mutableState.asStateFlow()

    private val mutableActions = createEventFlow<Action>()
    val actions = mutableActions.asSharedFlow()

    fun onNameChanged(name: String) {
        mutableState.update { it.copy(name = name, nameError = null) }
    }

    fun onNameFocusLost() {
        mutableState.update { it.copy(nameError = nameErrorOf(it.name)) }
    }

    fun onOptionsUpdated(options: List<EditOption>) {
        mutableState.update { it.copy(options = options) }
    }

    /**
     * Opens the options screen with the current options and a new empty row to fill in; what it saves
     * comes back through onSave.
     */
    fun onAddOptionButtonClick() {
        // A new rendezvous channel is made per call. The coroutine below waits until the options
        // screen sends, then copies the list into state.
        val onSave = Channel<List<EditOption>>()
        valueHolder.value = EditModifierOptionsViewModel.Dependencies(
            options = mutableState.value.options + EditOption(),
            onSave = onSave,
            scrollToTheEnd = true,
        )
        scope.launch {
            val options = onSave.receive()
            onOptionsUpdated(options)
        }
        // The receiver is launched before navigating, so it is already waiting by the time the
        // options screen can send.
        router.navigateTo(ModifierEditStep.OptionsStep)
    }

    fun onResetClick() {
        mutableState.update {
            it.copy(name = it.originalName, options = it.originalOptions, nameError = null)
        }
    }

    fun onDiscardClick() {
        if (mutableState.value.isChanged) {
            mutableActions.tryEmit(Action.ConfirmFirst)
        } else {
            dependencies.close()
        }
    }

    fun onFirstConfirm() {
        dependencies.close()
    }

    fun onRemoveClick() {
        mutableActions.tryEmit(Action.ConfirmSecond)
    }

    fun onSecondConfirm() {
        // Only an existing modifier has an id to delete, so in create mode this returns without
        // doing anything.
        val modifier = dependencies.modifier ?: return
        mutableState.update { it.copy(isSaving = true) }
        scope.launch {
            // Any exception counts as a failure. isSaving is cleared either way, and then the
            // editor closes or ErrorTwo is shown.
            val removed = try {
                deleteModifiersCase(DeleteModifiersCase.Params(setOf(modifier.id)))
                true
            } catch (e: Exception) {
                false
            }
            mutableState.update { it.copy(isSaving = false) }
            if (removed) dependencies.close() else mutableActions.tryEmit(Action.ErrorTwo)
        }
    }

    fun onConfirmClick() {
        // Trims and checks the name in one update. The error is computed from the untrimmed name,
        // but isBlank gives the same answer for both.
        val current = mutableState.updateAndGet {
            it.copy(name = it.name.trim(), nameError = nameErrorOf(it.name))
        }
        // A blank name, or a save that is already running, stops here.
        if (current.nameError != null || current.isSaving) return
        mutableState.update { it.copy(isSaving = true) }
        // Built from the snapshot taken above, so edits made while the save runs are not sent.
        val group = toOptionGroup(current)
        scope.launch {
            val result = try {
                // An exception becomes null, which is shown as ErrorTwo. NameExistsResult marks
                // the name field rather than opening a dialog.
                saveModifierCase(group)
            } catch (e: Exception) {
                null
            }
            mutableState.update { it.copy(isSaving = false) }
            when (result) {
                SaveModifierCase.SaveResult.SuccessResult -> dependencies.close()
                SaveModifierCase.SaveResult.NameExistsResult ->
                    mutableState.update { it.copy(nameError = NameError.DUPLICATE) }
                SaveModifierCase.SaveResult.DuplicateOptionsResult -> mutableActions.tryEmit(Action.ErrorOne)
                null -> mutableActions.tryEmit(Action.ErrorTwo)
            }
        }
    }

    /**
     * Example: "  " gives IS_EMPTY and " a" gives null.
     */
    private fun nameErrorOf(name: String): NameError? = if (name.isBlank()) NameError.IS_EMPTY else null

    private fun toOptionGroup(state: State): OptionGroup {
        // Rows with blank names, such as an unfilled row from the add button, are dropped. Options
        // "Milk" and "" give one PricedOption.
        val options = state.options.filter { it.name.isNotBlank() }.map { option ->
            val original = option.original
            // Options loaded from the modifier keep their stored id and become Edit; rows added in
            // the editor become New.
            if (original != null) {
                OptionGroup.PricedOption.Edit(original.id, option.name.trim(), option.price)
            } else {
                OptionGroup.PricedOption.New(option.name.trim(), option.price)
            }
        }
        val modifier = dependencies.modifier
        return if (modifier != null) {
            OptionGroup.Edit(modifier.id, state.name, options)
        } else {
            OptionGroup.New(state.name, options)
        }
    }
}
