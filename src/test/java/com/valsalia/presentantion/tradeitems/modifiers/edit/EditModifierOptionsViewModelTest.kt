package com.valsalia.presentantion.tradeitems.modifiers.edit

import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A modifier's options are saved only when their names are set and differ, ignoring case. */
@RunWith(RobolectricTestRunner::class)
class EditModifierOptionsViewModelTest {

    private val calls = mutableListOf<String>()
    private val router = Proxy.newProxyInstance(Router::class.java.classLoader, arrayOf(Router::class.java)) { _, m, _ ->
        calls += m.name
        null
    } as Router

    @Test
    fun duplicateNamesAreRefusedAndDistinctOnesSaved() {
        val saved = Channel<List<EditOption>>(1)
        val vm = EditModifierOptionsViewModel(EditModifierOptionsViewModel.Dependencies(emptyList(), saved, false), router)
        val effects = mutableListOf<EditModifierOptionsViewModel.Effect>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.effects.toList(effects) }

        vm.setOptions(listOf(EditOption(name = "Small "), EditOption(name = "small")))
        vm.save()
        assertEquals(listOf(NameError.DUPLICATE, NameError.DUPLICATE), vm.state.value.options.map { it.nameError })
        assertEquals(listOf<EditModifierOptionsViewModel.Effect>(EditModifierOptionsViewModel.Effect.ShowDuplicateOptionNameError), effects)
        assertNull(saved.tryReceive().getOrNull())

        vm.setOptions(listOf(EditOption(name = "Small "), EditOption(name = "Large")))
        vm.save()
        assertEquals(listOf("Small", "Large"), saved.tryReceive().getOrThrow().map { it.name })
        assertEquals(listOf("clearBackStack"), calls)
    }
}
