package com.valsalia.presentantion.shift.view.model

import android.os.Looper
import com.valsalia.data.entity.Models
import com.valsalia.data.repository.requery.CurrentShiftRequeryRepository
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.shift.ObserveCurrentShiftCase
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import navigation.NavigationTarget
import navigation.ShiftRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** F: the Shifts section opens on a new shift when none is open in the local database, else on the open shift. */
@RunWith(RobolectricTestRunner::class)
class ShiftInitViewModelTest {

    private val shifts = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        CurrentShiftRequeryRepository(db, object : ClockSource {
            override suspend fun syncTime(): Any = Unit
            override fun currentTimeMillis(): Long = 5000L
        }).apply { dismiss() }
    }
    private val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private fun router(): ShiftRouter {
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        return ShiftRouter(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate))
    }

    private fun openSection(): ShiftRouter {
        val case = ObserveCurrentShiftCase(
            shifts, merchants,
            answering<CredentialsRepository> { if (it == "isShiftAutoPrintChecked") false else error(it) },
            answering<SettingsRepository> { if (it == "getAllPrinterSettings") emptyList<Any>() else error(it) },
            answering<ProductRepository> {
                when (it) { "hasAddedTaxes", "hasIncludedTaxes" -> false; "getTaxesValue" -> emptyList<Any>(); else -> error(it) }
            },
            answering<OwnerProfileRepository> { if (it == "observeOwnerProfile") flowOf(null) else error(it) },
            Dispatchers.Unconfined
        )
        val router = router()
        ShiftInitViewModel(case, router)
        shadowOf(Looper.getMainLooper()).idle()
        return router
    }

    @Test
    fun sectionOpensOnNewShiftUntilAShiftIsOpen() {
        val first = openSection()
        assertEquals(listOf<Any>(NavigationTarget.NewShift()), first.targets)

        runBlocking { shifts.updatePaymentDetails(1000L, 5L, "Ann", null) }
        val second = openSection()
        assertEquals(listOf<Any>(NavigationTarget.CurrentShift()), second.targets)
    }
}
