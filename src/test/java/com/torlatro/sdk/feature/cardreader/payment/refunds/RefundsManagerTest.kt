package com.torlatro.sdk.feature.cardreader.payment.refunds

import app.network.NetworkClientFactory
import app.network.NetworkConnection
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.core.user.CountryCode
import com.torlatro.sdk.core.user.CurrencyCode
import profile.UserProfile
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import device2.Environment
import device2.PaymentSettings
import java.io.File
import java.util.Currency
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment3.CardPayment
import payment3.RefundInfo

/** A card payment refunded through the SDK's refunds manager, against a stand-in payment backend. */
@RunWith(RobolectricTestRunner::class)
class RefundsManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val translations = Translations.create(app, MutableState.create<Any?>(null))
    // the transactions loop: work posted runs when the test lets the loop run
    private val queued = ArrayDeque<() -> Unit>()
    private fun runLoop() { while (queued.isNotEmpty()) queued.removeFirst()() }
    private val now = object : EventsLoop {
        override fun cancel(tag: String) = Unit
        override fun post(action: () -> Unit) { queued.addLast(action) }
        override fun asDispatcher() = Dispatchers.Unconfined
        override fun schedule(tag: String, delay: Long, unit: TimeUnit, action: () -> Unit) = action()
    }
    private val posts = mutableListOf<Pair<String, JSONObject>>()
    private var answer: (NetworkClient.Callback2) -> Unit = {}
    private val gets = mutableListOf<Pair<String, Map<String, String?>>>()
    private val lookups = mutableMapOf<String, NetworkClient.NetworkResponse>()
    private var link: NetworkConnection = NetworkConnection.Online

    private val backend = object : NetworkClient {
        override val userAgent = "test"
        override fun postRequest(path: String, json: String, callback: NetworkClient.Callback2, headers: Map<String, String>, connectTimeout: Long, readTimeout: Long) = post(path, json, callback, headers)
        override fun loadCookies(path: String) = emptyList<okhttp3.Cookie>()
        override fun post(path: String, json: String, callback: NetworkClient.Callback2, headers: Map<String, String>) {
            posts += path to JSONObject(json)
            answer(callback)
        }
        override fun upload(path: String, name: String, file: File, contentType: String, fileName: String, callback: NetworkClient.Callback2) = Unit
        override fun getWithTimeouts(path: String, params: Map<String, String?>, callback: NetworkClient.Callback2, connectTimeout: Long, readTimeout: Long) = Unit
        override fun get(path: String, params: Map<String, String?>, callback: NetworkClient.Callback2) {
            gets += path to params
            callback.onResponse(lookups.getValue(path))
        }
    }
    private val network = object : NetworkClientFactory {
        override fun createNetworkClient(service: Service, scope: Scope, headers: MutableList<Any?>?, tag: String?, connectTimeout: Long, readTimeout: Long, writeTimeout: Long, callTimeout: Long?): NetworkClient = backend
        override fun getConnectionFlow() = emptyFlow<Any>()
        override fun getClient() = OkHttpClient()
        override fun getConnection(): NetworkConnection = link
    }

    private val noMerchant: MerchantAuth = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MerchantAuth::class.java)) { _, method, args ->
        if (method.name == "getUserConfigAsync") {
            @Suppress("UNCHECKED_CAST")
            (args[0] as (Result<UserProfile>) -> Unit)(Result.success(merchant))
        }
        null
    } as MerchantAuth
    private val merchant = UserProfile(null, CurrencyCode("EUR"), null, null, "en_GB", CountryCode("FI"), emptySet(), emptySet(), null,
        "user-1", "org-1", null, emptySet(), emptyMap(), null, false, false, null, null)
    private val noLocation = object : LocationInfo {
        override fun prepareLocation() = Unit
        override fun getLocation(): app.location.LocationSample? = null
    }

    private fun response(code: Int, body: String) = object : NetworkClient.NetworkResponse {
        override val code = code
        override val message: String? = null
        override val headers = emptyMap<String, List<String>>()
        override val isSuccessful = code in 200..299
        override fun body() = body
        override fun invalidate() = Unit
    }

    private fun manager(): RefundsManagerImpl = RefundsManagerImpl(noMerchant, network, translations, { request: RefundInfo ->
        RefundImpl(network, translations, request, PaymentSettings.fromContext(app, "device-1"), Environment.current(), noLocation, now)
    }, now)

    private fun refund(id: UUID = UUID.randomUUID()) = RefundInfo(
        id, 1250,
        CardPayment("p-1", 1250, "Coffee", true, Currency.getInstance("EUR"), Date(0), "VISA", "reader-7", "42", null, null, null),
        TransactionReference.Builder("ref-1").build()
    )

    @Test
    fun aConfirmedRefundIsSentToTheBackendAndFinishesWithItsReceipt() {
        val refunds = manager()
        answer = { it.onResponse(response(200, """{"name":"Refund 42","createdAt":5,"updatedAt":6}""")) }
        val request = refund()

        refunds.dispatch(RefundsManager.RefundAction.ScheduleRefund(request))
        runLoop()
        val process = (refunds.state.value as RefundsManager.RefundsState.HasRefunds).refunds.single()
        assertTrue(process.state.value is RefundProcess.RefundProcessState.WaitingConfirmation)
        assertTrue(posts.isEmpty())

        process.perform(RefundProcess.RefundAction.Confirm)
        runLoop()

        val (path, body) = posts.single()
        assertEquals("refund", path)
        assertEquals(1250L, body.getLong("REFUND_AMOUNT"))
        assertEquals("p-1", body.getString("CARD_PAYMENT_UUID"))
        val done = process.state.value as RefundProcess.RefundProcessState.Completed
        assertEquals("Refund 42", done.refund.title)
        // a finished refund leaves the active list
        val after = refunds.state.value as RefundsManager.RefundsState.HasRefunds
        assertTrue(after.refunds.isEmpty())
        assertEquals(listOf(process), after.pendingRefunds)
    }

    @Test
    fun offlineOrRefusedRefundsFailAndASecondScheduleOfTheSameRefundIsIgnored() {
        val refunds = manager()
        link = NetworkConnection.Offline
        val offline = refund()
        refunds.dispatch(RefundsManager.RefundAction.ScheduleRefund(offline))
        runLoop()
        val failed = (refunds.state.value as RefundsManager.RefundsState.HasRefunds).pendingRefunds.single()
        assertTrue((failed.state.value as RefundProcess.RefundProcessState.Failed).failure is RefundFailure.Network)
        assertTrue(posts.isEmpty())

        link = NetworkConnection.Online
        answer = { it.onResponse(response(400, """{"error":"#InvalidToken"}""")) }
        val refused = refund()
        refunds.dispatch(RefundsManager.RefundAction.ScheduleRefund(refused))
        runLoop()
        refunds.dispatch(RefundsManager.RefundAction.ScheduleRefund(refused))
        runLoop()
        val process = (refunds.state.value as RefundsManager.RefundsState.HasRefunds).refunds.single()
        process.perform(RefundProcess.RefundAction.Confirm)
        runLoop()
        assertEquals(1, posts.size)
        assertTrue((process.state.value as RefundProcess.RefundProcessState.Failed).failure is RefundFailure.InvalidToken)
    }

    @Test
    fun aRefundFinishedBeforeAnotherIsNotStartedAgain() {
        val refunds = manager()
        answer = { it.onResponse(response(200, """{"name":"Refund 42","createdAt":5,"updatedAt":6}""")) }
        val first = refund()
        listOf(first, refund()).forEach { request ->
            refunds.dispatch(RefundsManager.RefundAction.ScheduleRefund(request))
            runLoop()
            (refunds.state.value as RefundsManager.RefundsState.HasRefunds).refunds.single().perform(RefundProcess.RefundAction.Confirm)
            runLoop()
        }

        refunds.dispatch(RefundsManager.RefundAction.ScheduleRefund(first))
        runLoop()

        val after = refunds.state.value as RefundsManager.RefundsState.HasRefunds
        assertTrue(after.refunds.isEmpty())
        assertEquals(2, after.pendingRefunds.size)
        assertEquals(2, posts.size)
    }

    @Test
    fun aPaymentLookedUpForRefundIsReturnedOnlyWhenTheBackendCallsItRefundable() {
        val refunds = manager()
        lookups["payment/card"] = response(200, """{"id":"p-9","amount":900,"description":"Coffee to go","captured":true,"date":1000,"terminalId":"reader-7"}""")
        lookups["payment/card/refundable/Coffee+to+go"] = response(200, """{"refundable":true}""")
        val results = mutableListOf<Any?>()
        val callback = object : RefundsManager.RefundCallback {
            override fun onSuccess(payload: Any?) { results += payload }
            override fun onFailure(reason: Any?) { results += reason }
        }

        refunds.requestRefunds("ref-9", callback)
        runLoop()

        assertEquals(listOf("payment/card" to mapOf("apiReference" to "ref-9")), gets.take(1))
        val payment = results.single() as CardPayment
        assertEquals(900L, payment.amount)
        assertEquals(Currency.getInstance("EUR"), payment.currency)

        lookups["payment/card/refundable/Coffee+to+go"] = response(200, """{"refundable":false}""")
        refunds.requestRefunds("ref-9", callback)
        refunds.requestRefunds("", callback)
        runLoop()
        assertTrue(results[1] is RefundError.NotRefundable)
        assertTrue(results[2] is RefundError.NotFound)
    }
}
