package com.valsalia.presentantion.tradeitems.modifiers.edit

import com.valsalia.presentantion.tradeitems.modifiers.NameError
import org.junit.Assert.assertEquals
import org.junit.Test

/** Editing a modifier's option list: a name is checked for duplicates when left, and renaming one of a pair frees the other. */
class ModifiersEditViewModelTest {

    @Test
    fun duplicateMarkedOnRevalidateAndClearedByRename() {
        val cheese = EditOption(name = "Cheese")
        val ham = EditOption(name = "Ham")
        val vm = ModifiersEditViewModel()
        vm.setOptions(listOf(cheese, ham), isAddOptionVisible = true)

        vm.renameOption(ham.id, "cheese ")
        vm.revalidateOption(ham.id)
        assertEquals(listOf("Cheese", "cheese"), vm.state.value.options.map { it.name })
        assertEquals(listOf(NameError.DUPLICATE, NameError.DUPLICATE), vm.state.value.options.map { it.nameError })

        vm.renameOption(cheese.id, "Ham")
        vm.moveOption(ham.id, 0)
        assertEquals(listOf("cheese", "Ham"), vm.state.value.options.map { it.name })
        assertEquals(listOf(null, null), vm.state.value.options.map { it.nameError })
    }
}
