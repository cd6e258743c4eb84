/*
 * Holds the list of options being edited, plus a scroll position and the visibility of the add
 * button, in one MutableStateFlow. The flow is exposed read-only as state. Every mutator swaps the
 * whole State through update with a copied list, so collectors get a new value on each change. The
 * state starts with no options until setOptions is called.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.UUID

class ModifiersEditViewModel : ViewModel() {

    data class State(
        val options: List<EditOption>,
        val scrollPosition: Int = 0,
        val isAddOptionButtonVisible: Boolean = true
    ) {
        companion object {
            fun initial(options: List<EditOption>) =
                State(options)
        }
    }

    private val mutableState = MutableStateFlow(State.initial(emptyList()))

    val state: StateFlow<State> = mutableState.asStateFlow()

    fun setOptions(options: List<EditOption>, isAddOptionVisible: Boolean) {
        mutableState.update {
            // The scroll position is clamped to the last index, e.g. 5 with three options becomes
            // 2. An empty list clamps it to -1.
            it.copy(
                options = options,
                scrollPosition = it.scrollPosition.coerceAtMost(options.size - 1),
                isAddOptionButtonVisible = isAddOptionVisible
            )
        }
    }

    /**
     * The position is stored as given. Only setOptions clamps it.
     */
    fun setScrollPosition(position: Int) {
        mutableState.update { it.copy(scrollPosition = position) }
    }

    fun updatePrice(optionId: UUID, price: Long) {
        mutableState.update {
            // Only the option with a matching id gets the new price. An unknown id leaves every
            // option unchanged.
            it.copy(options = it.options.map { option ->
                if (option.id == optionId) {
                    option.copy(price = price)
                } else {
                    option
                }
            })
        }
    }

    fun moveOption(optionId: UUID, position: Int) {
        mutableState.update { state ->
            state.copy(
                options = state.options.toMutableList().also { list ->
                    val optionIndex = list.indexOfFirst { it.id == optionId }
                    if (optionIndex != -1) {
                        val option = list.removeAt(optionIndex)
                        list.add(position, option)
                    }
                }
            )
        }
    }

    fun revalidateOption(optionId: UUID) {
        mutableState.update { state ->
            state.copy(
                options = state.options.map {
                    if (it.id == optionId) {
                        it.trimName()
                    } else {
                        it
                    }
                }.validateOption(optionId)
            )
        }
    }

    fun renameOption(optionId: UUID, name: String) {
        mutableState.update {
            // A whitespace-only name such as "   " is stored as "". Any other name is kept as
            // typed, and surrounding spaces are trimmed only by revalidateOption.
            it.copy(options = it.options.updateOptionName(optionId, if (name.isBlank()) "" else name))
        }
    }

    fun removeOption(optionId: UUID) {
        mutableState.update {
            it.copy(options = it.options.filter { option -> option.id != optionId })
        }
    }

}
