package com.valsalia.data.remote.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.domain.PaymentDataRowType
import com.valsalia.domain.PaymentType
import com.valsalia.domain.TransactionRow
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentError
import com.valsalia.domain.service.MoneyFormatter
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Terminal payments through the backend's transaction commands: what a sale sends, how the terminal's answers
 * become payment results, and a refund the acquirer turned down.
 */
class PaymentSystemServerRemoteTest {

    private val sent = mutableListOf<Pair<ServerCommand, JsonObject>>()

    /** Points on the wire are the app's amounts times ten. */
    private val money = Proxy.newProxyInstance(MoneyFormatter::class.java.classLoader, arrayOf(MoneyFormatter::class.java)) { _, m, args ->
        when (m.name) { "toPoints" -> (args[0] as Long) * 10; "roundMoney" -> (args[0] as Long) / 10; else -> null }
    } as MoneyFormatter

    private fun remote(result: ServerResult, answer: String) = PaymentSystemServerRemote(object : ServerCommunicator {
        private fun <T> reply(command: ServerCommand, data: JsonObject, parser: (ServerResult, JsonObject) -> T): Single<T> {
            sent += command to data
            return Single.fromCallable { parser(result, JsonParser.parseString(answer).asJsonObject) }
        }
        override fun <T> requestToServer(command: ServerCommand, data: JsonObject, headers: Map<String, String>, expectedErrorCodes: Set<Int?>, parser: (ServerResult, JsonObject) -> T) = reply(command, data, parser)
        override fun <T> requestToServer2(command: ServerCommand, data: JsonObject, successResults: Set<ServerResult>, headers: Map<String, String>, expectedErrorCodes: Set<Int?>, parser: (ServerResult, JsonObject) -> T) = throw UnsupportedOperationException()
        override fun <T> requestToServerWithoutCashRegister(command: ServerCommand, data: JsonObject, headers: Map<String, String>, parser: (ServerResult, JsonObject) -> T) = throw UnsupportedOperationException()
        override fun <T> requestToServerWithLongPooling(command: ServerCommand, data: JsonObject, headers: Map<String, String>, parser: (ServerResult, JsonObject) -> T) = reply(command, data, parser)
    }, money, Dispatchers.Unconfined)

    @Test
    fun approvedPosLinkSaleCarriesTerminalAndAmounts() {
        val terminal = PosLinkTerminalInfo(PosLinkStore.Id("store-7"), PosLinkTerminal.Id("term-3"))
        val approved = remote(ServerResult.OK, """{"resultCode":"approved","refId":"r1","refNo":"n1","message":"ok",
            "cardType":"Visa","cardNumberStr":"4242","transactionNo":5,"approvedAmount":1150,"amountTotal":1000,"amountTips":150,
            "paymentData":[{"key":"k","type":"${PaymentDataRowType.entries.first()}","name":"Auth","value":"A1","hidden":false}]}""")
            .createTransaction(100, 90, "r1", 5, 3, true, PaymentType.Method.PosLink(PaymentType.Method.ConnectionType.API_BASED), terminal)
            .blockingGet() as PaymentError.SuccessTransaction

        val (command, request) = sent.single()
        assertEquals(ServerCommand.RUN_TRANSACTION, command)
        assertEquals(1000L, request["amount"].asLong)
        assertEquals("NO_TOKEN", request["behavior"].asString)
        assertEquals("term-3", request["braveNoTerminalId"].asString)
        assertEquals("store-7", request["teyaStoreId"].asString)
        assertEquals(115L, approved.approvedAmount)
        assertTrue(approved.amountMatches)
        assertEquals(listOf(TransactionRow("A1", null, "k", PaymentDataRowType.entries.first(), "Auth", false)), approved.transactionData)
    }

    @Test
    fun terminalAnswersBecomePaymentResults() {
        val declined = """{"resultCode":"declined","statusReason":"insufficient_funds"}"""
        assertEquals(PaymentError.InsufficientFunds,
            remote(ServerResult.OK, declined).createTransaction(1, 1, "r", 1, 1, false, PaymentType.Method.Vantiv, terminalInfo()).blockingGet())
        assertEquals("ECONDUIT", sent.last().second["terminalType"].asString)
        // a status check keeps waiting while the terminal is still cancelling
        assertEquals(PaymentError.WaitForResult,
            remote(ServerResult.OK, """{"resultCode":"CANCELLING"}""").startPayment("r", 1, PaymentType.Method.PayGate).blockingGet())
        assertEquals(PaymentError.TerminalIsOffline,
            remote(ServerResult.OK, """{"resultCode":"error","message":"Terminal is offline."}""")
                .createTransaction(1, 1, "r", 1, 1, false, PaymentType.Method.PayGate, terminalInfo()).blockingGet())
        assertEquals(PaymentError.TerminalNotConnected,
            remote(ServerResult.TERMINAL_NOT_FOUND, "{}").startPayment("r", 1, PaymentType.Method.PayGate).blockingGet())
    }

    @Test
    fun refundWithReasonIsDeclinedEvenWhenApproved() {
        val error = runCatching {
            remote(ServerResult.OK, """{"resultCode":"approved","notApprovedReason":"Card blocked","message":"Call bank"}""")
                .registerPayment(100, "src-1", "r2", 6, 3, PaymentType.Method.PayGate).blockingGet()
        }.exceptionOrNull()
        assertEquals("Refund declined: Card blocked. Call bank", (error as ServerException.General).message)
        assertEquals("src-1", sent.single().second["sourceRefId"].asString)
    }

    private fun terminalInfo() = PosLinkTerminalInfo(null, PosLinkTerminal.Id("t"))
}
