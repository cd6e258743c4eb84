package com.valsalia.domain.interactor.settings

import app.valsalia.TerminalRegistrationResult
import app.valsalia.ValsaliaPaymentRemote
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType.BLUETOOTH
import com.valsalia.domain.repository.SyncStatusRepository
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Pairing a Bluetooth reader registers it with the payment backend before the terminal is stored. */
class SaveValsaliaTerminalCaseTest {

    private val stored = mutableListOf<Any?>()
    private var answer: () -> TerminalRegistrationResult = { error("not set") }

    private val remote = object : ValsaliaPaymentRemote {
        override suspend fun registerBluetoothTerminal(serialNumber: String, model: String) =
            answer().also { check(serialNumber == "SN1" && model == "WPE") }
        override suspend fun pairTerminal(code: String) = error("not used")
        override suspend fun setTapToPayEnabled(enabled: Boolean) = error("not used")
        override suspend fun getValsaliaPaymentInfo() = error("not used")
        override suspend fun deleteTerminal() = error("not used")
        override suspend fun refundValsaliaPaymentTransaction(amount: Long, paymentReferenceId: String) = error("not used")
    }
    private val repository = Proxy.newProxyInstance(SyncStatusRepository::class.java.classLoader, arrayOf(SyncStatusRepository::class.java)) { _, m, args ->
        check(m.name == "applyChange") { m.name }
        stored += args[0]
        Unit
    } as SyncStatusRepository

    @Test
    fun newBluetoothReaderIsRegisteredThenStoredAndARefusalOrNoNetworkStoresNothing() = runBlocking {
        val case = SaveValsaliaTerminalCase(remote, repository, Dispatchers.Unconfined)
        val scanned = ValsaliaTerminal("", BLUETOOTH, "WPE", "SN1")
        val registered = scanned.copy(id = "t-9")

        answer = { TerminalRegistrationResult.Failed("limit reached") }
        assertEquals(SaveValsaliaTerminalCase.RegistrationResult.RegistrationFailed("limit reached"), case(scanned))
        answer = { throw IOException("offline") }
        assertEquals(SaveValsaliaTerminalCase.RegistrationResult.NoInternet, case(scanned))
        assertEquals(emptyList<Any?>(), stored)

        answer = { TerminalRegistrationResult.Success(registered) }
        assertEquals(SaveValsaliaTerminalCase.RegistrationResult.Success, case(scanned))
        assertEquals(listOf<Any?>(registered), stored)
    }
}
