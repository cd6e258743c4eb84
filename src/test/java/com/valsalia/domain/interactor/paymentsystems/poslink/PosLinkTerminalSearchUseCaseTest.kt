package com.valsalia.domain.interactor.paymentsystems.poslink

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** PosLink terminal picker: searching the found terminals by serial number. */
class PosLinkTerminalSearchUseCaseTest {

    private val first = PosLinkTerminal(PosLinkTerminal.Id("t1"), "53A1B2")
    private val second = PosLinkTerminal(PosLinkTerminal.Id("t2"), "77C3D4")
    private val case = PosLinkTerminalSearchUseCase(Dispatchers.Unconfined)

    private fun search(query: String) = runBlocking {
        case(PosLinkTerminalSearchUseCase.PosLinkSearchParam(listOf(first, second), query))
    }

    @Test
    fun serialPrefixLabelIsIgnoredAndMatchingIsCaseInsensitive() {
        assertEquals(listOf(second), search("s/n: c3d"))
        assertEquals(listOf(first), search("a1b"))
    }

    @Test
    fun typingThePrefixLabelAloneKeepsAllTerminals() {
        assertEquals(listOf(first, second), search("S/"))
        assertEquals(emptyList<PosLinkTerminal>(), search("99"))
    }
}
