package com.valsalia.data.repository.requery

import com.valsalia.data.entity.CASH_REGISTER_DEFAULT
import com.valsalia.data.entity.Models
import com.valsalia.data.entity.OUTLET_DEFAULT
import com.valsalia.domain.model.LogoutEvent
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The owner's credentials that sign-in stores, read back after a restart, and local logout. */
@RunWith(RobolectricTestRunner::class)
class OwnerCredentialsRequeryRepositoryTest {

    private val db = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }

    private fun openRepository() = OwnerCredentialsRequeryRepository(db).apply { dismiss() }

    @Test
    fun signInCredentialsSurviveRestartAndLocalLogoutDropsTheSession() = runBlocking {
        val outlet = OUTLET_DEFAULT.copy(id = 5L)
        openRepository().apply {
            saveCredentials("device-1", "cookie-1", "ticket-1", 42L)
            saveOutletAndCashRegister(outlet, CASH_REGISTER_DEFAULT.copy(id = 3L, di = 10L, printedNo = 4))
        }

        val restarted = openRepository()
        assertEquals(
            CredentialsRepository.Credentials("device-1", "cookie-1", "ticket-1", 42L, 5L, 3L, true),
            restarted.observeCredentials().first(),
        )
        assertEquals(42L, restarted.observeOwnerId().first())
        assertEquals(3L, restarted.fetchCashRegisterId())

        restarted.logoutLocally()
        assertNull(openRepository().fetchCookie())
        assertEquals("device-1", openRepository().fetchDeviceId())
        assertEquals(false, restarted.observeSessionState().first())
    }

    @Test
    fun incomingCashRegisterNeverLowersIssuedNumbers() = runBlocking {
        val repository = openRepository()
        repository.saveOutletAndCashRegister(OUTLET_DEFAULT, CASH_REGISTER_DEFAULT.copy(id = 3L, di = 10L, printedNo = 12))
        repository.saveOutletAndCashRegister(OUTLET_DEFAULT, CASH_REGISTER_DEFAULT.copy(id = 3L, di = 20L, printedNo = 8))

        assertEquals(CredentialsRepository.ReceiptTradeNumbers(20L, 0, 12), openRepository().fetchTradeNumbers())
    }

    @Test
    fun anotherCashRegisterTakesItsOwnNumbers() = runBlocking {
        val repository = openRepository()
        repository.saveOutletAndCashRegister(OUTLET_DEFAULT, CASH_REGISTER_DEFAULT.copy(id = 3L, di = 10L, printedNo = 12))
        repository.saveOutletAndCashRegister(OUTLET_DEFAULT, CASH_REGISTER_DEFAULT.copy(id = 4L, di = 2L, printedNo = 1))

        assertEquals(CredentialsRepository.ReceiptTradeNumbers(2L, 0, 1), openRepository().fetchTradeNumbers())
    }

    @Test
    fun handledLogoutReachesObservers() = runBlocking {
        val repository = openRepository()
        repository.handleLogout(LogoutEvent.DEVICE_UNASSIGNED)
        assertEquals(LogoutEvent.DEVICE_UNASSIGNED, repository.observeLogoutEvents().first())
    }
}
