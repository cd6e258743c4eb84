package com.valsalia.presentantion.firebase

import com.google.firebase.messaging.RemoteMessage
import com.valsalia.data.entity.CASH_REGISTER_DEFAULT
import com.valsalia.data.entity.Models
import com.valsalia.data.entity.OUTLET_DEFAULT
import com.valsalia.data.repository.requery.OwnerCredentialsRequeryRepository
import com.valsalia.domain.interactor.notification.HandleUpdatingNotificationCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.service.SystemInitializer
import com.valsalia.domain.service.RxTaskScheduler
import io.reactivex.Completable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper.getMainLooper

/**
 * A "needUpdate" push names what changed on the server; once the app has started, the change is handed to the
 * sync scheduler — while no outlet is chosen only outlet deletions and outdated-info pushes get through. A new token
 * the service broadcasts reaches [FirebaseTokenProvider], also when its first fetch failed.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseCloudMessagingServiceTest {

    @Test
    fun updatePushesReachTheSyncSchedulerOnceAnOutletIsChosen() {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val credentials = OwnerCredentialsRequeryRepository(
            RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        ).apply { dismiss() }
        val dispatched = LinkedBlockingQueue<NotificationType>()
        val scheduler = RxTaskScheduler(object : RxTaskScheduler.TaskDispatcher {
            override fun dispatch(task: NotificationType) = Completable.fromAction { dispatched += task }
            override fun stop() = Unit
        })
        val scheduled = mutableListOf<NotificationType>()
        fun drain() { while (true) scheduled += dispatched.poll(300, TimeUnit.MILLISECONDS) ?: break }
        val service = FirebaseCloudMessagingService()
        service.handleUpdatingNotificationCase = HandleUpdatingNotificationCase(scheduler, credentials,
            SystemInitializer(emptySet(), Dispatchers.Unconfined, CoroutineScope(Dispatchers.Unconfined)),
            { it.run() }, object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() })
        fun push(type: String) = service.onMessageReceived(
            RemoteMessage.Builder("pos@push").addData("operation", "needUpdate").addData("type", type).build())

        push("roles_updated")
        push("outlets_deleted")
        drain()
        assertEquals(listOf<NotificationType>(NotificationType.OutletsDeleted), scheduled)

        runBlocking { credentials.saveOutletAndCashRegister(OUTLET_DEFAULT.copy(id = 5L), CASH_REGISTER_DEFAULT.copy(id = 3L)) }
        push("roles_updated")
        drain()
        assertEquals(listOf(NotificationType.OutletsDeleted, NotificationType.RolesUpdated), scheduled)
    }

    @Test
    fun aNewTokenReachesTheProviderWhoseFirstFetchFailed() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's device has no Google Play services: the provider's own token fetch brings no token.
        val tokens = FirebaseTokenProvider(app).getObservable().test()
        shadowOf(getMainLooper()).idle()
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(Intent("firebaseTokenReceived").putExtra("token", "t1"))
        tokens.assertValue("t1")
    }
}
