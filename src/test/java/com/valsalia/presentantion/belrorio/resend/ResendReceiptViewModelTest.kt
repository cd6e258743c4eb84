package com.valsalia.presentantion.belrorio.resend

import android.content.Context
import app.domain.permission.RefundDorviVo
import com.valsalia.data.entity.Models
import com.valsalia.data.repository.requery.ProductRequeryRepository
import com.valsalia.data.repository.requery.ReceiptRequeryRepository
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.belrorio.ResendReceiptToEmailCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionService
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pricing.ReceiptDiscountCalculator

/** E-mailing a past receipt queues the request in the local database for the upload service; a bad address queues nothing. */
@RunWith(RobolectricTestRunner::class)
class ResendReceiptViewModelTest {

    @Test
    fun validAddressIsQueuedTrimmedAndTheUploadIsScheduled() = runBlocking {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        val time = object : TimeRepository {
            override suspend fun currentTimeMillis(): Long = 5000L
            override fun currentTimeMillisBlocking(): Long = 5000L
        }
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("receipts", Context.MODE_PRIVATE)
        val receipts = ReceiptRequeryRepository(db, ReceiptDiscountCalculator { false }, ProductRequeryRepository(db, prefs), time)
            .apply { initResource() }
        val registered = mutableListOf<NotificationType>()
        val registrar = object : NotificationRegistrar {
            override fun register(type: NotificationType) { registered += type }
            override fun start() = Unit
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
            InMemoryMerchants(), inline, immediate)
        val viewModel = ResendReceiptViewModel(77L, ResendReceiptToEmailCase(receipts, registrar, inline, immediate),
            RefundDorviVo(Dispatchers.Unconfined, permissions))

        viewModel.setEmail("not-an-address")
        viewModel.resendReceipt()
        assertEquals(emptyList<Any>(), receipts.getSendReceiptToEmailEvents())

        viewModel.setEmail("  ann@example.com ")
        viewModel.resendReceipt()
        assertEquals(listOf(77L to "ann@example.com"), receipts.getSendReceiptToEmailEvents().map { it.serverReceiptId to it.email })
        assertEquals(listOf<NotificationType>(NotificationType.SendReceiptToEmailEventUpdated), registered)
    }
}
