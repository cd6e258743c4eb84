package com.valsalia.domain.interactor.customer

import com.valsalia.domain.Customer
import com.valsalia.domain.repository.SessionState
import com.valsalia.domain.repository.SessionStateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Customer editor: the draft kept while the barcode scanner is open. */
class CustomerDraftTest {

    private class Held(var state: SessionState?) : SessionStateRepository {
        override suspend fun getCurrent() = state
        override suspend fun setCurrent(sessionState: SessionState) { state = sessionState }
    }

    private val original = Customer.empty().copy(id = 7, name = "Ann")

    @Test
    fun scannedCodeLandsInTheStoredDraft() = runBlocking {
        val held = Held(SessionState.of(original))
        UpdateCustomerUnderEditingCase(held, Dispatchers.Unconfined)(original.copy(name = "Anna"))
        UpdateCustomerUnderEditingBarcodeCase(held, Dispatchers.Unconfined)("4006381333931")

        assertEquals(original, held.state!!.customer)
        assertEquals("Anna", held.state!!.customerUnderEditing!!.name)
        assertEquals("4006381333931", held.state!!.customerUnderEditing!!.customerCode)
    }

    @Test
    fun scanningWithoutADraftFailsAndStoresNothing() {
        val held = Held(SessionState.of(original))
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { UpdateCustomerUnderEditingBarcodeCase(held, Dispatchers.Unconfined)("123") }
        }
        assertEquals(SessionState.of(original), held.state)
    }
}
