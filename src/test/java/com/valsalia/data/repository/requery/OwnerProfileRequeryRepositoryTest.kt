package com.valsalia.data.repository.requery

import com.valsalia.core.common.CountryCode
import com.valsalia.data.entity.Models
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The owner's profile that sign-in stores, read back after a restart. */
@RunWith(RobolectricTestRunner::class)
class OwnerProfileRequeryRepositoryTest {

    private val db = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }

    private fun openRepository() = OwnerProfileRequeryRepository(db).apply { refresh() }

    @Test
    fun savedProfileIsReadBackAfterRestart() = runBlocking {
        val euro = MoneyFormat(2, ",", ".", 3, 3, "€", false, true, true, false, listOf(500L, 1000L))
        val profile = OwnerProfileRequeryRepository.getDefaultProfile().copy(
            businessName = "Corner cafe", country = CountryCode.DE, moneyFormat = euro,
            currencyCode = "EUR", email = "owner@example.com", isEmailConfirmed = false,
            useInventory = true,
        )
        openRepository().saveOwnerProfile(profile)

        val restarted = openRepository()
        assertEquals(profile, restarted.observeOwnerProfile().first())
        assertEquals("EUR", restarted.currencyCode)
        assertEquals(CountryCode.DE, restarted.getCountry())
        assertEquals(OwnerProfileRepository.OwnerEmail("owner@example.com", false), restarted.loadOwnerEmail())
    }

    @Test
    fun storedMoneyFormatIsKeptButDenominationsFollowTheIncomingProfile() = runBlocking {
        val repository = openRepository()
        val euro = MoneyFormat(2, ",", ".", 3, 3, "€", false, true, true, false, listOf(500L))
        repository.saveOwnerProfile(OwnerProfileRequeryRepository.getDefaultProfile().copy(moneyFormat = euro))
        val dollar = MoneyFormat.default.copy(currencySymbol = "$", denominationValues = listOf(100L, 2000L))
        repository.saveOwnerProfile(OwnerProfileRequeryRepository.getDefaultProfile().copy(moneyFormat = dollar))

        assertEquals(euro.copy(denominationValues = listOf(100L, 2000L)), openRepository().moneyFormat)
    }
}
