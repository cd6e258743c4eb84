package com.valsalia.data.remote.server

import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsalia.core.common.CountryCode
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.RequestEnricher
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.ServerCommunicator2
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintEncoding
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintWidth
import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel
import com.valsalia.domain.log.LogEvent
import com.valsalia.domain.log.LogEventCollector
import com.valsalia.domain.log.PersistedLogEvent
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.LogRepository2
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MoneyFormatter
import config.AppConfig
import config.ConfigHolder
import errors.DefaultErrorHandler
import io.reactivex.Single
import java.io.File
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import receipt.OpenReceipt
import kotlinx.coroutines.flow.toList
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.data.communicator.parser.OpenReceiptServerResultParser
import app.receipt.DiscountableReceiptItem
import app.json.mapper.OpenReceiptsJsonConverter
import com.valsalia.domain.remote.ReceiptRemote
import receipt.ReceiptCalculation
import receipt.BelroRio
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Payment2
import app.receipt.ReceiptItemCalculation
import app.receipt.ParentReceiptItem
import remote.EmployeeDataSource

/**
 * Remotes on the JSON command API: the full sync after sign-in and log events sent in batches against the
 * backend the start runs; the PosLink remote's mapping of the acquirer's answers to stores and error values; the
 * terminal models the payment account offers.
 */
class CommandRemotesTest {

    private val url = BackendServer.start(0)
    private var credentials = CredentialsRepository.Credentials(
        deviceId = "dev-1", cookie = "", ticketKey = null, ownerId = 0, outletId = 0, cashRegisterId = 0, needEmailProcessing = false,
    )
    private val money = answering(MoneyFormatter::class.java) { name, args -> if (name == "roundMoney" || name == "toPoints") args!![0] else null }
    private val countries = object : LookupTables {
        override val labels: Map<String, CountryCode> = CountryCode.entries.associateBy { it.name.lowercase(Locale.ROOT) }
        override val countries: Map<CountryCode, LookupTables.Country> = emptyMap()
    }

    @After
    fun tearDown() = BackendServer.stop()

    /** The app's command client against the backend stand-in, signed up as a new owner (or signed in as one). */
    private fun signedUp(email: String, signIn: Boolean = false): Pair<ServerCommunicator, JsonObject> {
        ConfigHolder.set(AppConfig())
        val http = OkHttpClient()
        val commands = ServerCommunicator2(
            { url }, http, http, Gson(), {}, DefaultErrorHandler(),
            RequestEnricher(
                answering(CredentialsRepository::class.java) { name, _ -> if (name == "getCredentials") credentials else null },
                answering(TimeRepository::class.java) { name, _ -> if (name == "currentTimeMillisBlocking") System.currentTimeMillis() else null },
                answering(MerchantRepository::class.java) { _, _ -> null }),
        )
        val signUp = commands.requestToServer(if (signIn) ServerCommand.LOGIN_OWNER else ServerCommand.REGISTER_OWNER, JsonObject().apply {
            addProperty("email", email)
            addProperty("passwdHash", "proof")
            addProperty("name", "Corner shop")
            addProperty("country", "gb")
            addProperty("devId", "dev-1")
        }) { _, json -> json["credentials"]?.asJsonObject ?: json }.blockingGet()
        credentials = credentials.copy(cookie = signUp["cookie"].asString, ownerId = signUp["ownerId"].asLong)
        return commands to signUp
    }

    @Test
    fun fullSyncAfterSignUpBringsTheOwnersCatalogue() = runBlocking {
        val (commands, signUp) = signedUp("sync@example.com")

        val payload = SyncItemsServerRemote(commands, countries, money, Dispatchers.Unconfined).makeSyncFromTimestamp(0)

        assertEquals("sync@example.com", payload.ownerProfile.email)
        assertEquals(signUp["outlets"].asJsonArray[0].asJsonObject["id"].asLong, payload.stores.single().id)
        assertTrue(payload.merchants.isNotEmpty())
        assertTrue(payload.paymentTypes.isNotEmpty())
        assertFalse(payload.outdatedInfo.shiftsOutdated)
        assertTrue(payload.syncTimestamp > 0)
    }

    @Test
    fun logEventsGoToTheBackendInFullBatchesOnly() = runBlocking {
        val (commands, _) = signedUp("log@example.com")
        val stored = mutableListOf<PersistedLogEvent>()
        val repository = object : LogRepository2 {
            override suspend fun insert(logEvent: LogEvent) { stored += PersistedLogEvent(UUID.randomUUID(), logEvent) }
            override suspend fun deleteOlderThan(days: Int) = stored.take(days)
            override suspend fun deleteByIds(ids: List<UUID>) { stored.removeAll { it.id in ids } }
        }
        val collector = LogEventCollector(repository, ServerEventLogRemote(commands, Gson()), this, Dispatchers.Unconfined, 2)

        repository.insert(LogEvent("sale_closed", 1L, mapOf("total" to 500)))
        collector.tryFlush()
        assertEquals(1, stored.size)

        repository.insert(LogEvent("shift_opened", 2L, emptyMap()))
        collector.tryFlush()
        assertEquals(0, stored.size)
    }

    @Test
    fun aSentReceiptComesBackFromTheBackendsArchive() = runBlocking {
        val (commands, _) = signedUp("archive@example.com")
        val formatter = answering(FormatterParser::class.java) { name, args -> if (name == "roundMoney" || name == "toPoints") args!![0] else null }
        val remote = ReceiptServerRemote(commands, commands,
            answering(CredentialsRepository::class.java) { name, _ -> if (name == "getCredentials") credentials else null },
            formatter, Dispatchers.Unconfined)
        val tea = ParentReceiptItem(UUID.randomUUID(), 11, "Tea", 300, 2000, false, false, 100, null, "", null, 0L, null,
            emptyMap(), emptyMap(), emptyMap(), ReceiptItemCalculation(amount = 600), 5L)
        val cash = PaymentType.create(id = 1, method = "CASH", readableName = "Cash", order = 0)
        val sale = BelroRio(listOf(tea), 0, null, 600, null, 7, false, null, 1_000L, "", "", null, null, 0L, null, null, null, "Till",
            null, listOf(Payment2.ConnectedPayment.ConnectedPaymentDraft(UUID.randomUUID(), 0, cash, 600, 0, 0, 0, null, null)),
            emptyList(), false, "eng", null, true, null, UUID.randomUUID(), null, ReceiptCalculation(finalAmount = 600))

        val sent = remote.sendHistoryReceiptsAndTimeEvents(listOf(sale), emptyList(), emptyList(), false)
        val page = remote.fetchNextPortionOfHistoryReceipts(0L, 10, "", null, null)

        val archived = page.receipts.single() as BelroRio
        assertEquals(sent.idsPrintedNoMap[7], archived.id)
        assertEquals(7, archived.number)
        assertEquals(600L, archived.calculation.finalAmount)
        val row = archived.lineItems.single()
        assertEquals(listOf("Tea", "300", "2000"), listOf(row.name, row.price.toString(), row.quantity.toString()))
        assertEquals(5L, (row as ParentReceiptItem).sequenceNumber)
        val payment = archived.payments.single()
        assertEquals(600L, payment.amount)

        // A full refund of it is listed under the receipt from then on.
        val refund = archived.toRefund(600, 7, 1, null, 0L, null, null, "Till", "eng", 2_000L).copy(
            listRefundReceiptItems = listOf(row.createChild(2000)),
            listRefundPayments = listOf(Payment2.ConnectedPayment.SavedConnectedPayment(
                UUID.randomUUID(), 0, payment.sequenceNumber, cash, 600, feeAmount = 0)),
        )
        assertEquals(ReceiptRemote.RefundResponse.Success, remote.sendRefund(refund, 0))
        val refunded = remote.fetchNextPortionOfHistoryReceipts(0L, 10, "", null, null).receipts.filterIsInstance<BelroRio>().single()
            .listRefundedReceipts.single()
        assertEquals(row.localUUID, refunded.listRefundReceiptItems.single().parentReceiptItemLocalUUID)
        assertEquals(payment.sequenceNumber, (refunded.payments.single() as Payment2.ConnectedPayment.SavedConnectedPayment).paymentId)
    }

    @Test
    fun anOpenTicketSavedOnOneDeviceArrivesOnAnotherWithItsOwnUuids() = runBlocking {
        val (commands, _) = signedUp("tickets@example.com")
        val formatter = answering(FormatterParser::class.java) { name, args -> if (name == "roundMoney" || name == "toPoints") args!![0] else null }
        val creds = answering(CredentialsRepository::class.java) { name, _ -> if (name == "getCredentials") credentials else null }
        val time = answering(TimeRepository::class.java) { name, _ -> if (name == "currentTimeMillisBlocking") 1L else null }
        fun device(known: List<OpenReceipt>) = OpenReceiptServerRemote(commands, OpenReceiptsJsonConverter(creds, formatter, time),
            OpenReceiptServerResultParser(
                answering(ReceiptRepository2::class.java) { name, _ -> if (name == "getAllOpenReceipts") known else Unit },
                answering(ProductRepository::class.java) { name, _ -> if (name == "getModifiers") emptyList<Any>() else null },
                formatter),
            this, Dispatchers.Unconfined)
        val tea = DiscountableReceiptItem(UUID.randomUUID(), 11, "Tea", 300, 2000, unitCost = 100, roundingAdjustment = 77,
            roundingReference = null, label = null, roundingEnabled = true, taxIncluded = false, setModifiedDiscounts = emptySet(),
            setModifiedTaxes = emptySet(), receiptItemCalculation = ReceiptItemCalculation())
        val ticket = OpenReceipt(UUID.randomUUID(), listOf(tea), createdAt = 4242, sequenceNumber = 4242, name = "Table 2",
            revision = 1, cashierName = null, salesChannel = null, tableName = null)

        device(emptyList()).sendOpenReceipts(null, listOf(ticket), emptyList(), emptyList()).toList()
        val arrived = device(emptyList()).sendOpenReceipts(null, emptyList(), emptyList(), emptyList()).toList()
            .flatMap { it.receipts }.single()

        assertEquals(listOf(4242L, 1L), listOf(arrived.createdAt, arrived.revision))
        assertEquals("Table 2", arrived.name)
        // The other device never knew this ticket, so it and its row get UUIDs of their own.
        assertTrue(arrived.localUUID != ticket.localUUID)
        assertEquals(listOf(77L), arrived.listOpenReceiptItems.map { it.roundingAdjustment })
        assertTrue(arrived.listOpenReceiptItems.single().localUUID != tea.localUUID)
    }

    @Test
    fun posLinkAnswersBecomeStoresOrErrorValues() = runBlocking {
        val stores = JsonObject().apply {
            add("stores", Gson().toJsonTree(listOf(mapOf("id" to "s1", "name" to "High St", "address" to "1 High St"))))
        }

        val loaded = PosLinkServerRemote(answeringWith(ServerResult.OK, stores)).loadStores()
        val gmd = PosLinkServerRemote(answeringWith(ServerResult.STORE_IN_GMD_ALREADY_SELECTED, JsonObject())).loadStores()
        val notConnected = PosLinkServerRemote(answeringWith(ServerResult.TEYA_ACCOUNT_NOT_CONNECTED_ERROR, JsonObject())).loadTerminals(null)

        assertEquals("High St", (loaded as EmployeeDataSource.PosLinkRemoteStoresResult.Stores).stores.single().name)
        assertEquals(EmployeeDataSource.PosLinkRemoteStoresResult.Gmd, gmd)
        assertEquals(EmployeeDataSource.PosLinkRemoteError.AccountNotConnected, notConnected)
    }

    @Test
    fun paymentInfoKeepsOnlyTheTerminalModelsThePosKnows() = runBlocking {
        val info = JsonObject().apply {
            addProperty("status", "AVAILABLE")
            add("availableModels", Gson().toJsonTree(listOf("M2", "X9", "TAP_TO_PAY")))
        }

        val answer = ValsaliaPaymentServerRemote(answeringWith(ServerResult.OK, info), Dispatchers.Unconfined).getValsaliaPaymentInfo()

        assertEquals(listOf(AvailableTerminalModel.M2, AvailableTerminalModel.TAP_TO_PAY), answer.availableModels)
        assertEquals(null, answer.terminal)
    }

    @Test
    fun aSavedCustomPrinterComesBackWithItsModeAndConnection() = runBlocking {
        val (commands, _) = signedUp("printer@example.com")
        val remote = SettingsServerRemote(commands, Dispatchers.Unconfined)
        val custom = PrinterSettings.ModelConfiguration.CustomReceipt(emptyMap(), PrintWidth.MM48, PaperWidth.MM58,
            PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding(PrintEncoding.CP866))
        val printer = PrinterSettings("local-1", 0L, "Bar", custom, PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.USB, "1-2-3"),
            printReceipts = true, printKitchenReceipts = true, printAutomatically = false, kitchenCategories = setOf(4L),
            printSingleItemPerOrder = true, orderItemGroupingEnabled = false)

        val newId = remote.updatePrinterSettings(printer).newId
        val stored = remote.getPrintersAndKitchenCategories().listPrinterSettingses.single()

        assertEquals(newId, stored.serverId)
        assertEquals(printer.copy(id = stored.id, serverId = newId, modelConfiguration = stored.modelConfiguration), stored)
        val mode = (stored.modelConfiguration as PrinterSettings.ModelConfiguration.CustomReceipt)
        assertEquals(listOf(PaperWidth.MM58, PrintWidth.MM48), listOf(mode.paperWidth, mode.printWidth))
        assertEquals(custom.mode, mode.mode)
    }

    @Test
    fun aRefusedKitchenCategoriesRequestIsReportedAsThatRequest() = runBlocking {
        val commands = object : ServerCommunicator by answeringWith(ServerResult.OK, JsonObject()) {
            override fun <T> requestToServer(command: ServerCommand, data: JsonObject, headers: Map<String, String>, expectedErrorCodes: Set<Int?>, parser: (ServerResult, JsonObject) -> T): Single<T> =
                Single.fromCallable {
                    if (command == ServerCommand.GET_PRINTERS) parser(ServerResult.OK, JsonObject().apply { add("printers", JsonArray()) })
                    else parser(ServerResult.BAD_COOKIE_AUTH, JsonObject())
                }
        }

        val refused = runCatching { SettingsServerRemote(commands, Dispatchers.Unconfined).getPrintersAndKitchenCategories() }.exceptionOrNull()

        assertEquals(ServerCommand.GET_OWNER_CABINET_PRINTERS, (refused as ServerException.General).cmd)
    }

    @Test
    fun saudiCertificateAndOtpAnswersBecomeResults() = runBlocking {
        val active = Gson().fromJson("""{"status":"active","certificateDetails":{"serialNumber":"S-1","issuedDate":10,"expiryDate":20}}""", JsonObject::class.java)

        val certificate = SettingsServerRemote(answeringWith(ServerResult.OK, active), Dispatchers.Unconfined).getSaudiEInvoicingCertificate()
        val none = SettingsServerRemote(answeringWith(ServerResult.OK, JsonObject()), Dispatchers.Unconfined).getSaudiEInvoicingCertificate()
        val badOtp = SettingsServerRemote(answeringWith(ServerResult.SA_INVALID_OTP, JsonObject()), Dispatchers.Unconfined).submitSaudiEInvoicingOtp("123")

        val details = (certificate as SettingsRemote.SaudiEInvoicingCertificateResult.Success).certificate
        assertEquals(SettingsRemote.SaudiEInvoicingCertificate.SaudiEInvoicingCertificateStatus.ACTIVE, details.status)
        assertEquals(SettingsRemote.SaudiEInvoicingCertificate.SaudiCertificateDetails("S-1", 10, 20), details.certificateDetails)
        assertEquals(SettingsRemote.SaudiEInvoicingCertificateResult.NoCertificateAvailable, none)
        assertEquals(SettingsRemote.SaudiEInvoicingOtpResult.OtpError(SettingsRemote.SaudiEInvoicingOtpResult.OtpErrorCode.INVALID_OTP), badOtp)
    }

    @Test
    fun aBackOfficeStateFileIsAnsweredAndKeptAcrossARestart() = runBlocking {
        val state = File("../stubs/backoffice-example.json").copyTo(File.createTempFile("backend", ".json"), overwrite = true).toPath()
        val port = url.substringAfterLast(':').toInt()
        BackendServer.stop()
        BackendServer.start(port, state)
        val (commands, _) = signedUp("owner@example.com", signIn = true)
        val settings = SettingsServerRemote(commands, Dispatchers.Unconfined)
        val none = settings.getSaudiEInvoicingCertificate()
        val badOtp = settings.submitSaudiEInvoicingOtp("12ab")
        val issued = (settings.submitSaudiEInvoicingOtp("123456") as SettingsRemote.SaudiEInvoicingOtpResult.Success).certificate
        BackendServer.stop()
        BackendServer.start(port, state)

        assertEquals(SettingsRemote.SaudiEInvoicingCertificateResult.NoCertificateAvailable, none)
        assertEquals(SettingsRemote.SaudiEInvoicingOtpResult.OtpError(SettingsRemote.SaudiEInvoicingOtpResult.OtpErrorCode.INVALID_OTP), badOtp)
        assertEquals(SettingsRemote.SaudiEInvoicingCertificateResult.Success(issued), settings.getSaudiEInvoicingCertificate())
        val printers = settings.getPrintersAndKitchenCategories()
        assertEquals(setOf(60L), printers.listPrinterSettingses.single().kitchenCategories)
        assertEquals("Kitchen", printers.listKitchenCategories.single().name)
        val stores = PosLinkServerRemote(commands).loadStores() as EmployeeDataSource.PosLinkRemoteStoresResult.Stores
        assertEquals("High Street", stores.stores.single().name)
    }

    /** A command API that answers every request with [result] and [body]. */
    private fun answeringWith(result: ServerResult, body: JsonObject) = object : ServerCommunicator {
        override fun <T> requestToServer(command: ServerCommand, data: JsonObject, headers: Map<String, String>, expectedErrorCodes: Set<Int?>, parser: (ServerResult, JsonObject) -> T): Single<T> =
            Single.fromCallable { parser(result, body) }
        override fun <T> requestToServer2(command: ServerCommand, data: JsonObject, successResults: Set<ServerResult>, headers: Map<String, String>, expectedErrorCodes: Set<Int?>, parser: (ServerResult, JsonObject) -> T) = throw UnsupportedOperationException()
        override fun <T> requestToServerWithoutCashRegister(command: ServerCommand, data: JsonObject, headers: Map<String, String>, parser: (ServerResult, JsonObject) -> T) = throw UnsupportedOperationException()
        override fun <T> requestToServerWithLongPooling(command: ServerCommand, data: JsonObject, headers: Map<String, String>, parser: (ServerResult, JsonObject) -> T) = throw UnsupportedOperationException()
    }

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) })
}
