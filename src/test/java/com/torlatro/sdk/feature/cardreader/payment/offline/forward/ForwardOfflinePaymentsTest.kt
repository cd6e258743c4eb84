package com.torlatro.sdk.feature.cardreader.payment.offline.forward

import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.network.NetworkClientFactory
import app.network.NetworkConnection
import app.offline.saf.OfflinePaymentStore
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import app.offline2.StoredPayment
import app.payment.cardreader.PaymentSession
import app.terminal.ObjectTypeInfo
import cardreader.storage.LimitsStorage
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.PaymentRequest
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.network.MerchantDeclineReason
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import offlinepayment.OfflinePaymentManager
import offlinepayment.TransactionEntityStorage
import offlinestorage.OfflinePaymentManagerStorage
import profile.UserProfile
import app.payments.analytics.Analytics
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import dependencies.KeyTag
import dependencies.TagScope
import device.DeviceStatusProvider
import device2.Clock
import device2.Environment
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import offline.OfflineConfigStore
import offlinepayment.OfflinePaymentManagerImpl
import offlinepayment.PaymentResult
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A card payment stored offline is sent to the payment backend by the forward worker and
 * removed once the backend has processed it; a failed send counts an attempt and is retried later
 * by the retry worker.
 */
@RunWith(RobolectricTestRunner::class)
class ForwardOfflinePaymentsTest {

    private val app: Context = RuntimeEnvironment.getApplication()
    private val store = OfflinePaymentStore.COMPANION.createStore(app)
    private val stats = DeviceStatusProvider.create(app)
    private val posts = mutableListOf<Pair<String, String>>()
    private val answers = ArrayDeque<Pair<Int, String>>()
    private val events = mutableListOf<Analytics.StoreAndForwardEvent>()
    private val session = TagScope.instance.initialize()

    private val backend = object : NetworkClient {
        override val userAgent = "test"
        override fun postRequest(path: String, json: String, callback: NetworkClient.Callback2, headers: Map<String, String>, connectTimeout: Long, readTimeout: Long) = post(path, json, callback, headers)
        override fun loadCookies(path: String) = emptyList<okhttp3.Cookie>()
        override fun post(path: String, json: String, callback: NetworkClient.Callback2, headers: Map<String, String>) {
            posts += path to json
            val (code, body) = answers.removeFirst()
            callback.onResponse(object : NetworkClient.NetworkResponse {
                override val code = code
                override val message: String? = null
                override val headers = emptyMap<String, List<String>>()
                override val isSuccessful = code in 200..299
                override fun body() = body
                override fun invalidate() = Unit
            })
        }
        override fun upload(path: String, name: String, file: File, contentType: String, fileName: String, callback: NetworkClient.Callback2) = Unit
        override fun getWithTimeouts(path: String, params: Map<String, String?>, callback: NetworkClient.Callback2, connectTimeout: Long, readTimeout: Long) = Unit
        override fun get(path: String, params: Map<String, String?>, callback: NetworkClient.Callback2) = Unit
    }
    private val network = object : NetworkClientFactory {
        override fun createNetworkClient(service: Service, scope: Scope, headers: MutableList<Any?>?, tag: String?, connectTimeout: Long, readTimeout: Long, writeTimeout: Long, callTimeout: Long?): NetworkClient = backend
        override fun getConnectionFlow() = emptyFlow<Any>()
        override fun getClient() = OkHttpClient()
        override fun getConnection(): NetworkConnection = NetworkConnection.Online
    }
    private val signedIn: MerchantAuth = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MerchantAuth::class.java)) { _, method, _ ->
        if (method.name == "isLoggedIn") true else null
    } as MerchantAuth

    private val direct = Executor { it.run() }

    // a WorkManager of this test's own (in-memory database, work done on the calling thread), so
    // the process-wide one is left as it was
    private fun workManager(): WorkManager =
        WorkManagerImpl(app, Configuration.Builder().setExecutor(direct).build(), WorkManagerTaskExecutor(direct), true)

    private fun forwardManager(workManager: WorkManager): ForwardPaymentManager {
        val offline = OfflinePaymentManagerImpl(store, Clock { System.currentTimeMillis() }, OfflineConfigStore.factory.create(app))
        offline.forwardEnabled = true
        val manager = ForwardPaymentManagerImpl(
            offline, store, stats, network, signedIn, Environment, workManager,
            object : Analytics { override fun handleEvent(event: Analytics.StoreAndForwardEvent) { events += event } },
            MutableSharedFlow<PaymentResult>(replay = 10), Dispatchers.IO,
        )
        session.open(KeyTag(ForwardPaymentManager::class.java)) { _, _ -> manager }
        return manager
    }

    private fun params(input: Data): WorkerParameters {
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> done() }, { _, _, _ -> done() },
        )
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    private fun storeApproved(id: String) {
        store.eventsDatabase.save(StoredPayment(id, "user-1", UUID.randomUUID(), "{}", System.currentTimeMillis(), System.currentTimeMillis() + 60_000, 500, "{\"deferred\":\"$id\"}"))
        stats.update(500, 1)
    }

    @After
    fun close() = session.close().also { com.torlatro.sdk.SdkProcessState.forgetRegistrations() }

    @Test
    fun aPaymentDeclinedOfflineIsStoredAndItsForwardIsEnqueuedAtOnce() {
        val workManager = workManager()
        val merchant = MutableState.create<UserProfile?>(null)
        val auth = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MerchantAuth::class.java)) { _, method, _ ->
            when (method.name) {
                "isLoggedIn" -> true
                "getSession" -> merchant
                else -> null
            }
        } as MerchantAuth
        val analytics = object : Analytics { override fun handleEvent(event: Analytics.StoreAndForwardEvent) { events += event } }
        val offline = OfflinePaymentManager.create(
            workManager, auth, EventsLoop.mainLoop, TransactionEntityStorage.create(app), stats, LimitsStorage.factory.create(app),
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OfflinePaymentManagerStorage::class.java)) { _, _, _ -> null } as OfflinePaymentManagerStorage, network, Environment, OfflineConfigStore.factory.create(app), analytics,
        )
        // the merchant has store and forward (as at a sign-in with it, whose forward work has run)
        (offline as OfflinePaymentManagerImpl).forwardEnabled = true
        session.open(KeyTag(ForwardPaymentManager::class.java)) { _, _ -> offline.forwardService }
        val user = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ObjectTypeInfo::class.java)) { _, method, _ ->
            if (method.name == "getUuid") "user-1" else null
        } as ObjectTypeInfo
        val paymentSession = java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(PaymentSession::class.java, PaymentRequest::class.java)
        ) { proxy, method, args ->
            when (method.name) {
                "getAmount" -> 700L
                "getId" -> UUID.fromString("00000000-0000-0000-0000-000000000007")
                "getReference" -> TransactionReference.Builder("order-7").build()
                "equals" -> proxy === args?.get(0)
                "hashCode" -> 7
                else -> null
            }
        } as PaymentSession
        val reader = CardReaderInfo(
            ReaderModel.MirivoV3, "Reader", ReaderColor.Black, "S-1",
            ReaderCapabilities(true, true, false, false, true), ReaderSoftwareInfo(1, "1.2", "fw3"),
        )

        val id = offline.storeDeclined(user, reader, paymentSession, emptyList<Any>(), emptyList<Any>(), MerchantDeclineReason.values().first(), Environment, null).toString()

        assertTrue(store.declinedDatabase.exists(id))
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork("work_manager_unique_name_saf_forward").get().single().state)
        assertTrue(events.single() is Analytics.StoreAndForwardEvent.StoredTransaction)
        answers += 200 to "{}"
        runBlocking { ForwardOfflinePaymentsWorker(app, params(Data.EMPTY)).doWork() }
        waitFor { !store.declinedDatabase.exists(id) }
        assertEquals("mirivo/deferred", posts.single().first)
        assertTrue(posts.single().second.contains(id))
        assertFalse(store.declinedDatabase.exists(id))
    }

    @Test
    fun storedPaymentIsForwardedByTheWorkerAndRemovedOnceProcessed() {
        storeApproved("tx-1")
        answers += 200 to """{"approved":true,"transactionId":"backend-1","localTransactionId":"tx-1","amount":500}"""
        forwardManager(workManager())

        val result = runBlocking { ForwardOfflinePaymentsWorker(app, params(Data.EMPTY)).doWork() }
        waitFor { !store.eventsDatabase.exists("tx-1") && stats.getCount() == 0 }

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(listOf("mirivo/deferred" to "{\"deferred\":\"tx-1\"}"), posts)
        assertFalse(store.eventsDatabase.exists("tx-1"))
        assertEquals(0, stats.getCount())
        assertEquals(0L, stats.getTotalAmount())
        waitFor { events.size == 2 }
        assertTrue(events[0] is Analytics.StoreAndForwardEvent.ProcessedByBackend)
        assertTrue(events[1] is Analytics.StoreAndForwardEvent.Deleted)
    }

    @Test
    fun aFailedForwardCountsAnAttemptAndTheRetryWorkerForwardsItLater() {
        storeApproved("tx-2")
        answers += 500 to ""
        answers += 200 to """{"approved":true,"transactionId":"backend-2","localTransactionId":"tx-2","amount":500}"""
        val workManager = workManager()
        forwardManager(workManager)

        runBlocking { ForwardOfflinePaymentsWorker(app, params(Data.EMPTY)).doWork() }
        waitFor { workManager.getWorkInfosForUniqueWork("forward_tx_work_tx-2").get().isNotEmpty() }

        // the server error is one attempt; the payment stays and a retry is scheduled for it alone
        assertEquals(1, store.eventsDatabase.findByTxId("tx-2")!!.forwardAttempts)
        val retry = workManager.getWorkInfosForUniqueWork("forward_tx_work_tx-2").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, retry.state)
        assertTrue("work_manager_tag_saf_forward_worker" in retry.tags)
        workManager.cancelUniqueWork("forward_tx_work_tx-2").result.get()

        val input = Data.Builder().putString("local_tx_id", "tx-2").putString("forward_work_type", "Approved").build()
        val result = runBlocking { RetryForwardWorker(app, params(input)).doWork() }
        waitFor { !store.eventsDatabase.exists("tx-2") }

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(2, posts.size)
        assertFalse(store.eventsDatabase.exists("tx-2"))
    }
}
