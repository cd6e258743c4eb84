package com.valsalia.data.repository.requery

import com.valsalia.data.entity.TimeCardEventRequeryEntity
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.timeclock.SaveClockInEventForMerchantAndSetItAsCurrentOneCase
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.SystemLifecycle
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import threading2.PermissionSource
import threading2.TaskExecutor

/** Clocking in: the event is kept in the local database until it is uploaded. */
@RunWith(RobolectricTestRunner::class)
class TimeClockRequeryRepositoryTest {

    private val repository = run {
        val model = EntityModelBuilder("default").addType(TimeCardEventRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        TimeClockRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined))
    }
    private val listeners = mutableListOf<NotificationType>()
    private var now = 1_700_000_000_000L

    private val clockIn = SaveClockInEventForMerchantAndSetItAsCurrentOneCase(
        answering(MerchantRepository::class.java) { method, args ->
            if (method == "getById" && args[0] == 9L) Merchant(9, "Ann", "1234", "a@b.c", false, MerchantRole(1, emptySet())) else null
        },
        repository,
        answering(SystemLifecycle::class.java) { method, args -> if (method == "registerListener") listeners += args[0] as NotificationType; null },
        answering(ClockSource::class.java) { method, _ -> if (method == "syncTime") now++ else null },
        TaskExecutor { it.run() },
        answering(PermissionSource::class.java) { _, _ -> Schedulers.trampoline() },
    )

    @Test
    fun clockingInStoresTheEventUntilItIsUploaded() = runBlocking {
        val first = clockIn.buildUseCaseObservable(9L).blockingGet()
        val second = clockIn.buildUseCaseObservable(9L).blockingGet()

        assertEquals(TimeCardEvent.Type.CLOCKIN, first.type)
        assertEquals(setOf(first, second), repository.getRecent(10).toSet())
        assertEquals(listOf(NotificationType.SaleEventSend, NotificationType.SaleEventSend), listeners)

        repository.saveAll(listOf(first.tsEvent))
        assertEquals(listOf(second), repository.getRecent(10))
    }

    @Test
    fun anUnknownEmployeeClocksNothingIn() = runBlocking {
        runCatching { clockIn.buildUseCaseObservable(4L).blockingGet() }

        assertEquals(emptyList<TimeCardEvent>(), repository.getRecent(10))
        assertEquals(emptyList<NotificationType>(), listeners)
    }

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args ?: emptyArray()) })
}
