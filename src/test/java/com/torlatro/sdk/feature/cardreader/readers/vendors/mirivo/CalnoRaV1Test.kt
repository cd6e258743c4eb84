package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.mirivo.CroneCommand
import app.payment.Amount
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.PaymentProcessor2
import com.torlatro.sdk.feature.cardreader.payment.PaymentSettings
import com.torlatro.sdk.feature.cardreader.payment.ReaderTransactionAuthorizer
import com.torlatro.sdk.feature.cardreader.payment.ServiceConfig
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionImpl
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.TransactionReporter
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManagerImpl
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import device2.Environment
import payments.TransactionStore
import profile.UserProfile
import app.cardreader.CardReaderState
import app.cardreader.CommandSpec
import app.cardreader.SerializableMessage
import app.mirivo.CroneResponseReader
import app.network.NetworkClientFactory
import android.os.Looper
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import app.payment.cardreader.PaymentSession
import app.scanner.RemoteDevice
import cardreader.ReaderConfig
import cardreader.session.CalnoRaManager
import cardreader.session.ReaderController
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.InstallmentManagerImpl
import com.torlatro.sdk.feature.cardreader.payment.PaymentRequest
import com.torlatro.sdk.feature.cardreader.payment.TipSelectionState
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction
import com.torlatro.sdk.feature.cardreader.payment.PaymentEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import events.ReaderSettings
import com.torlatro.sdk.feature.cardreader.readers.manager.CardReaderStateObserverImpl
import com.torlatro.sdk.feature.cardreader.readers.storage.ReaderStorage
import com.torlatro.sdk.feature.cardreader.readers.update.ReaderStateListener
import java.time.Duration
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerImpl
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfiguratorImpl
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationFailure
import com.torlatro.sdk.feature.cardreader.readers.ActionResult
import com.torlatro.sdk.feature.cardreader.readers.storage.ConfigurationStorage
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.core.user.CountryCode
import com.torlatro.sdk.core.user.CurrencyCode
import app.network.NetworkConnection
import cardreader.ReaderConfiguration
import device2.PaymentSettings as DevicePaymentSettings
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tipping.GratuityStyle
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Currency
import java.util.UUID

/**
 * The V1 reader's payment steps as the program drives them through [CalnoRaV1.handle]: a configured reader takes
 * a transaction; a cancel counts only for its own transaction; a tip goes to the reader only when its software
 * is new enough for the tip style; an older reader refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class CalnoRaV1Test {

    /** The reader's transport: records what would go over the air. */
    private val sent = mutableListOf<ReaderStateMachine.ReaderCommand>()
    private val transport = object : ReaderStateMachine {
        override val state: ReaderSettings<ReaderStateMachine.ReaderState>? = null
        override fun dispatch(command: ReaderStateMachine.ReaderCommand) {
            sent.add(command)
        }
    }
    private val device = object : RemoteDevice {
        override fun getAddress() = "00:11:22:33:44:55"
        override fun getServices(): List<Any> = emptyList()
    }
    private val translations = object : Translations {
        override fun getString(source: Translations.LocaleSource, id: Int, vararg params: Any) = "unknown"
        override fun getStringByKey(source: Translations.LocaleSource, key: String, vararg params: Any) = key
    }

    private val transactionId = UUID.randomUUID()
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentSession::class.java)) { proxy, method, args ->
        when (method.name) {
            "getId" -> transactionId
            "equals" -> proxy === args?.get(0)
            "hashCode" -> 1
            "toString" -> "session"
            else -> null
        }
    } as PaymentSession

    private fun reader(softwareVersion: Long): CalnoRaV1 {
        val info = CardReaderInfo(
            ReaderModel.MirivoV1, "Reader", ReaderColor.Black, "S-1",
            ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(softwareVersion, "1.$softwareVersion", "fw"),
        )
        val readerState = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardReaderState::class.java)) { _, _, _ -> null } as CardReaderState
        val config = ReaderConfig(
            0L, "1.0", "1.0", PinByPassSupported.values().first(), ReaderSoftwareUpdate.values().first(),
            emptyMap(), StoreAndForwardSupported.values().first()
        )
        return CalnoRaV1(device, "reader-1", EventsLoop.mainLoop, transport, CalnoRaState.ReaderStateDispatch(info, readerState, config))
    }

    private fun CalnoRaV1.startPayment() {
        handle(PaymentEvent.ReaderStateChanged(session))
        assertSame(session, (getState().value as CalnoRaState.InitialState).transaction)
    }

    private fun CalnoRaV1.requestTip(style: GratuityStyle) {
        handle(
            GratuityManagerAction.RequestGratuityAction(
                session, style, 1, true, CommandSpec.factory.create("0A0B0C0D0E0F", false).builder()
            )
        )
    }

    @Test
    fun aConfiguredReaderTakesThePaymentAndOnlyItsOwnCancelFailsIt() {
        val reader = reader(5)
        reader.startPayment()
        val started = reader.getState().value

        reader.handle(PaymentEvent.TransactionFailed(UUID.randomUUID(), PaymentFailure.CanceledByUserError(translations), false))
        assertSame(started, reader.getState().value)

        val cancel = PaymentFailure.CanceledByUserError(translations)
        reader.handle(PaymentEvent.TransactionFailed(transactionId, cancel, false))
        val failed = reader.getState().value as CalnoRaState.FailedState
        assertSame(cancel, failed.cardData)
        assertSame(session, failed.transaction)
    }

    @Test
    fun aTipGoesToTheReaderOnlyWhenItsSoftwareIsNewEnoughForTheStyle() {
        val current = reader(5)
        current.startPayment()
        current.requestTip(GratuityStyle.Percentages(listOf(10, 15), "5", false))
        assertTrue(current.getState().value is CalnoRaState.GratuityRequestState)

        // An older reader has no command for the style: the request is refused, and nothing is sent for it.
        val older = reader(4)
        older.startPayment()
        val before = sent.size
        val refused = runCatching { older.requestTip(GratuityStyle.Percentages(listOf(10, 15), "5", false)) }
        assertTrue(refused.exceptionOrNull() is AssertionError)
        assertEquals(before, sent.size)
    }

    /**
     * After the start, a V1 payment runs on its reader callbacks as the transactions manager joins them: the
     * payment's final amount (installment manager), the card descriptors read frame by frame (CalnoRaManager
     * sends each DESCRIPTORS_RESPONSE command and the reader gathers each answering frame the transport
     * delivers), then the init command (ReaderPaymentRegistry), which the reader puts on the wire.
     */
    @Test
    fun aStartedPaymentReadsTheCardDescriptorsFrameByFrameThenSendsTheInitCommand() {
        val frames = MutableState.create<ReaderStateMachine.ReaderState>(ReaderStateMachine.ReaderState.ConnectingState("a", device))
        val wire = mutableListOf<MirivoResponse>()
        val radio = object : ReaderStateMachine {
            override val state: ReaderSettings<ReaderStateMachine.ReaderState> = frames
            override fun dispatch(command: ReaderStateMachine.ReaderCommand) {
                if (command is ReaderStateMachine.ReaderCommand.SendCommand) wire.add(command.response)
            }
        }
        val payment = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(PaymentSession::class.java, PaymentRequest::class.java)
        ) { proxy, method, args ->
            when (method.name) {
                "getId" -> transactionId
                "getAmount" -> 500L
                "getTipSelection" -> TipSelectionState.NoTipSelected
                "getEntryStatus" -> CardEntryStatus.None
                "getConfiguration" -> PaymentConfiguration(Currency.getInstance("EUR"), emptyList(), false, null, emptyList(), emptyList())
                "equals" -> proxy === args?.get(0)
                "hashCode" -> 1
                "toString" -> "payment"
                else -> null
            }
        } as PaymentSession
        val descriptors = listOf(CommandSpec.factory.create("0C0100000001", false), CommandSpec.factory.create("0C0100000002", false))
        val init = CommandSpec.factory.fromJson(
            org.json.JSONObject("""{"HEX":"0A0100000000[TIMEOUT][TYPE]0B","PARAMETERS":{"TIMEOUT":{"FIXED_LENGTH":2},"TYPE":{"FIXED_LENGTH":2}}}""")
        )
        val config = ReaderConfig(
            0L, "1.0", "1.0", PinByPassSupported.values().first(), ReaderSoftwareUpdate.values().first(),
            mapOf(
                "DESCRIPTORS_RESPONSE" to SerializableMessage.create(descriptors, null),
                "INIT_TRANSACTION" to SerializableMessage.create(listOf(init), "pay-ctx"),
            ),
            StoreAndForwardSupported.values().first()
        )
        val info = CardReaderInfo(
            ReaderModel.MirivoV1, "Reader", ReaderColor.Black, "S-1",
            ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(5, "1.5", "fw"),
        )
        val readerState = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardReaderState::class.java)) { _, _, _ -> null } as CardReaderState
        val reader = CalnoRaV1(device, "reader-1", EventsLoop.mainLoop, radio, CalnoRaState.ReaderStateDispatch(info, readerState, config))
        // The reader listens to its transport from the error state every connection starts in.
        reader.handleStateChange(null, CalnoRaState.ReaderStateError)
        val location = object : LocationInfo {
            override fun prepareLocation() {}
            override fun getLocation() = null
        }
        val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClientFactory::class.java)) { _, _, _ -> null } as NetworkClientFactory
        listOf(
            InstallmentManagerImpl(translations, EventsLoop.mainLoop),
            CalnoRaManager(translations, EventsLoop.mainLoop),
            ReaderController(network, { Calendar.getInstance() }, translations, EventsLoop.mainLoop, location),
        ).forEach { it.onConnected("r1", ReaderModel.MirivoV1, reader) }
        val looper = shadowOf(Looper.getMainLooper())
        val reply = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.scanner.BufferReader2::class.java)) { _, _, _ -> null } as app.scanner.BufferReader2
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.scanner.BufferWriter::class.java)) { _, _, _ -> null } as app.scanner.BufferWriter
        /** The reader answers the last frame sent with a frame of the same command carrying [payload]. */
        fun answer(payload: Int) {
            val sent = wire.last()
            val bytes = byteArrayOf(sent.command.toByte(), 0, 1, 0, 0, 1, payload.toByte(), 0)
            frames.update { ReaderStateMachine.ReaderState.ReceivedState(CroneResponseReader(reply), session, sent, MirivoResponse.FACTORY.createResponse(bytes, 0, bytes.size)) }
            looper.idle()
        }

        reader.handle(PaymentEvent.ReaderStateChanged(payment))
        // A payment without tipping goes on at once (the gratuity manager's answer for it).
        reader.handle(GratuityManagerAction.SetGratuityValueAction(payment))
        looper.idle()
        assertEquals(1, wire.size)
        answer(0x51)
        assertEquals(2, wire.size)
        answer(0x52)

        val started = reader.getState().value as CalnoRaState.SendingState
        assertSame(payment, started.transaction)
        assertEquals("pay-ctx", started.readerId)
        // Both descriptor answers are kept with the payment; the init command went out after them.
        assertEquals(2, (started.scope as List<*>).size)
        assertEquals(3, wire.size)
        assertSame(started.value6, wire.last())
    }

    /**
     * A V1 payment as the transactions manager runs it: the reader connects and is configured
     * through its own lifecycle until it is ready; the scheduled transaction goes to it, the
     * gratuity manager answers its start, and the reader's answers (the card descriptors, then the
     * init command answered with the card read) take it to its authorisation, which the
     * transaction authorizer sends to the backend.
     */
    private inner class PaymentRun(backendAnswer: String, tipping: PaymentConfiguration.Gratuity? = null) {
        val frames = MutableState.create<ReaderStateMachine.ReaderState>(ReaderStateMachine.ReaderState.DisconnectedState)
        val wire = mutableListOf<MirivoResponse>()
        val paths = mutableListOf<String>()
        private val looper = shadowOf(Looper.getMainLooper())
        /** The reader's configuration as the payment backend finishes it: its named command blocks. */
        private val blocks = """{
            "CONFIGURATION":{"COMMANDS":[{"HEX":"0E01"}]},"SOFTWARE_UPDATE":{"COMMANDS":[{"HEX":"0E02"}]},
            "RESET_DEVICE":{"COMMANDS":[{"HEX":"0E03"}]},"CAPTURE_GRATUITY":{"COMMANDS":[{"HEX":"0E04"}]},
            "DESCRIPTORS_RESPONSE":{"COMMANDS":[{"HEX":"0C0100000001"}]},
            "INIT_TRANSACTION":{"COMMANDS":[{"HEX":"0A0100000000[TIMEOUT][TYPE]0B","PARAMETERS":{"TIMEOUT":{"FIXED_LENGTH":2},"TYPE":{"FIXED_LENGTH":2}}}],"CONVERSATION_CONTEXT":"pay-ctx"},
            "CAPTURE_GRATUITY_V2":{"COMMANDS":[{"HEX":"0D01[TIMEOUT][AMOUNT][GRATUITY_TYPE][CURRENCY_EXPONENT]","PARAMETERS":{"TIMEOUT":{"FIXED_LENGTH":2},"AMOUNT":{"FIXED_LENGTH":6},"GRATUITY_TYPE":{"FIXED_LENGTH":1},"CURRENCY_EXPONENT":{"FIXED_LENGTH":1}}}]}
        }"""
        /** The link: it comes up when the reader connects it, and carries the frames the reader sends. */
        val reader = CalnoRaV1(device, "reader-1", EventsLoop.mainLoop, object : ReaderStateMachine {
            override val state: ReaderSettings<ReaderStateMachine.ReaderState> = frames
            override fun dispatch(command: ReaderStateMachine.ReaderCommand) {
                when (command) {
                    is ReaderStateMachine.ReaderCommand.SendCommand -> wire.add(command.response)
                    is ReaderStateMachine.ReaderCommand.ConnectCommand -> frames.update {
                        ReaderStateMachine.ReaderState.ReadyState(CroneResponseReader(none()), none())
                    }
                    else -> Unit
                }
            }
        })
        private val location = object : LocationInfo {
            override fun prepareLocation() {}
            override fun getLocation() = null
        }
        private val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClient::class.java)) { _, _, _ -> null } as NetworkClient
        private val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClientFactory::class.java)) { _, method, _ ->
            if (method.name == "createNetworkClient") client else null
        } as NetworkClientFactory
        private val user = MutableState.create<UserProfile?>(null)
        /** The payment backend: answers every authorisation with [backendAnswer]. */
        private val backend = object : PaymentProcessor2 {
            override val timedRequests = false
            override fun send(client: NetworkClient, path: String, body: String, callback: NetworkClient.Callback2) {
                paths.add(path)
                callback.onResponse(object : NetworkClient.NetworkResponse {
                    override val code = 200
                    override val message: String? = null
                    override val headers = emptyMap<String, List<String>>()
                    override val isSuccessful = true
                    override fun body() = backendAnswer
                    override fun invalidate() {}
                })
            }
        }
        private inline fun <reified T> none(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
        private val configuration = object : ConfigurationStore {
            override val state = MutableState.create<ConfigurationStore.ConfigurationEvent>(ConfigurationStore.ConfigurationEvent.Loaded(
                PaymentConfiguration(Currency.getInstance("EUR"), emptyList(), tipping != null, null, listOfNotNull(tipping), emptyList())
            ))
            override fun dispatch(action: ConfigurationStore.Action) {}
        }
        private val reference = TransactionReference.Builder("order-1").build()
        /** The configuration requests the reader configurator posts to the payment backend, with their callbacks. */
        val posts = mutableListOf<Pair<JSONObject, NetworkClient.Callback2>>()
        private val configClient = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClient::class.java)) { _, method, args ->
            if (method.name == "post") posts += JSONObject(args[1] as String) to args[2] as NetworkClient.Callback2
            null
        } as NetworkClient
        private val configurator = ReaderConfiguratorImpl(
            object : ConfigurationStorage {
                override fun save(tag: String, userId: String, userInfoHash: String, planetApiLevel: Int, configuration: ReaderConfiguration) {}
                override fun get(tag: String): ReaderConfiguration? = null
                override fun load(tag: String, userId: String, userInfoHash: String, planetApiLevel: Int): ReaderConfiguration? = null
            },
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClientFactory::class.java)) { _, method, _ ->
                when (method.name) {
                    "createNetworkClient" -> configClient
                    "getConnection" -> NetworkConnection.Online
                    else -> null
                }
            } as NetworkClientFactory,
            none<DevicePaymentSettings>(), Environment, location,
            MutableState.create<UserProfile?>(UserProfile(
                null, CurrencyCode("EUR"), null, null, "en_GB", CountryCode("GB"), emptySet(), emptySet(), null,
                "user-1", "org-1", null, emptySet(), emptyMap(), null, false, false, "hash-1", null,
            )),
            translations, EventsLoop.mainLoop, MutableState.create<Any?>(null), { Service.CardPayment },
        )
        /** The readers' observer of the reader: what the readers list shows of it. */
        lateinit var observer: CardReaderStateObserverImpl
        val manager = TransactionsManagerImpl(
            listOf(
                InstallmentManagerImpl(translations, EventsLoop.mainLoop),
                CalnoRaManager(translations, EventsLoop.mainLoop),
                ReaderController(network, { Calendar.getInstance() }, translations, EventsLoop.mainLoop, location),
                GratuityManagerImpl(none(), none(), translations, EventsLoop.mainLoop),
                ReaderTransactionAuthorizer(
                    network, none(), Environment, location, translations, EventsLoop.mainLoop, user,
                    TransactionReporter.create({ _ -> }, user, EventsLoop.mainLoop), ServiceConfig.create(),
                    TransactionStore(user, EventsLoop.mainLoop), none(), backend,
                ),
            ),
            configuration, none(), configuration, EventsLoop.mainLoop,
            { id, ref, amount -> TransactionImpl(id, ref, amount) }, none(), { null }, user, translations,
        )

        /** The reader answers the last frame sent with [answer] as the transport delivers it. */
        fun deliver(answer: MirivoResponse) {
            frames.update { ReaderStateMachine.ReaderState.ReceivedState(CroneResponseReader(none()), none(), wire.last(), answer) }
            looper.idle()
        }

        /** The reader answers the last frame sent with its code and [data]. */
        private fun answer(code: Int, vararg data: Int) =
            deliver(CroneCommand(wire.last().command, code).withData(ByteArray(data.size) { data[it].toByte() }).build())

        /** The payment backend answers the configurator's [index]th request with [body]. */
        fun answerConfiguration(index: Int, body: String) {
            posts[index].second.onResponse(object : NetworkClient.NetworkResponse {
                override val code = 200
                override val message: String? = null
                override val headers = emptyMap<String, List<String>>()
                override val isSuccessful = true
                override fun body() = body
                override fun invalidate() {}
            })
            looper.idle()
        }

        private fun reply(index: Int, payload: String) = answerConfiguration(index, """{"status":200,"payload":$payload}""")

        private val description = intArrayOf(0x03, 4, 0, 1, 0xE2, 0x40, 0x01, 4, 0, 0, 0, 5, 0x09, 4, 1, 0, 0, 0, 0x07, 2, 80, 1)

        /**
         * The stored reader connects and is configured as the readers manager's observer and the configurator
         * drive it: the observer finds the reader closed and, a second later, tells it to connect; the reader
         * links its transport, and the observer asks the linked reader for its description (serial, protocol
         * and OCP versions, battery); the configurator configures the described reader with the payment
         * backend (a batch of reader commands whose answers go back to the backend, which then finishes the
         * configuration); the configuration makes the reader read its battery and card presence. Then it is
         * ready for a payment, and listed connected.
         */
        fun connect() {
            describe()
            reply(0, """{"EMV_PROTOCOL_STATE":"ISSUE_READER_COMMAND","CONVERSATION_CONTEXT":"c1","EMV_COMMANDS":["0E0100000000"]}""")
            // The batch's command went to the reader; its answer goes back to the backend.
            assertTrue(reader.getState().value is CalnoRaState.ResultsAccumulatorState)
            answer(0x0E01, 0x2A)
            assertTrue(reader.getState().value is CalnoRaState.ReaderStateConfiguring)
            assertEquals("RESPONSE_FROM_READER", posts[1].first.getString("EMV_PROTOCOL_STATE"))
            assertEquals(1, posts[1].first.getJSONArray("RESPONSE_PAYLOADS").length())
            reply(1, """{"EMV_PROTOCOL_STATE":"COMMUNICATION_FINISHED","SUPPORTS_PIN_BYPASS":true,"NAMED_COMMAND_BLOCKS":$blocks}""")
            answer(0x0101, *description)
            answer(0x0102, 0)
            val ready = reader.getState().value as CalnoRaState.ReaderStateDispatch
            assertEquals("pay-ctx", ready.configuration.configurations.getValue("INIT_TRANSACTION").context)
            assertTrue(observer.state.value is com.torlatro.sdk.feature.cardreader.readers.CardReaderState.Connected)
        }

        /** The reader connects and describes itself; the configurator starts its configuration with the backend. */
        fun describe() {
            manager.callbacks.forEach { it.onConnected("r1", ReaderModel.MirivoV1, reader) }
            configurator.onConnected("r1", ReaderModel.MirivoV1, reader)
            observer = CardReaderStateObserverImpl(
                "r1", CardReaderInfo(ReaderModel.MirivoV1, "reader-1", ReaderColor.Unknown, "S-1", ReaderCapabilities(true, true, true, false, false), ReaderSoftwareInfo(5, "1.5", "fw")),
                reader, none<ReaderStorage>(), translations, none<ReaderStateListener>(), EventsLoop.mainLoop, manager,
            )
            looper.idleFor(Duration.ofSeconds(1))
            assertSame(CalnoRaState.StateCompleteRequest, reader.getState().value)
            answer(0x0101, *description)
            // The described reader's configuration started: the configurator asks the backend for it.
            val started = reader.getState().value as CalnoRaState.ReaderStateConfigured
            assertEquals("0000123456", started.info.serial)
            assertEquals("READY_TO_ISSUE_COMMAND", posts.single().first.getString("EMV_PROTOCOL_STATE"))
        }

        /** Starts the payment: the transaction goes to the connected reader. */
        fun start(): Transaction {
            connect()
            manager.onEvent(TransactionsManager.Event.ScheduleTransaction(
                0L, reference, object : PaymentSettings { override fun isGratuityEnabled() = false },
                0L, Amount(500L, Currency.getInstance("EUR")), ProcessingMode.ONLINE,
            ))
            looper.idle()
            return manager.getTransactions().single()
        }

        /** Runs the payment until the card is read on the reader; returns the transaction. */
        fun payUntilCardRead(): Transaction {
            val transaction = start()
            // The payment asks for no tip: the gratuity manager let it go on at once, and the card's
            // descriptor command went out. It is answered, then the init command goes out.
            assertTrue(reader.getState().value !is CalnoRaState.InitialState)
            val descriptor = wire.last()
            deliver(MirivoResponse.FACTORY.createResponse(byteArrayOf(descriptor.command.toByte(), 0, 1, 0, 0, 1, 0x51, 0), 0, 8))
            assertTrue(reader.getState().value is CalnoRaState.SendingState)
            // The reader answers the init command once the chip card is read (no CVM needed).
            deliver(CroneCommand(wire.last().command, 0x0A01).withData(byteArrayOf(0x0F, 1, 0, 0x08, 1, 4)).build())
            return transaction
        }
    }

    /**
     * The reader's answer to the init command reads the card; the payment asks for its
     * authorisation (payment registry), the authorizer sends it to the backend, whose approval
     * settles it on the reader: the transaction completes with the chip read, and the reader is
     * ready for the next payment.
     */
    @Test
    fun aV1PaymentRunsFromItsStartToApprovedOnTheReadersAnswers() {
        val run = PaymentRun("""{"status":200,"payload":{"EMV_COMMANDS":[],"EMV_PROTOCOL_STATE":"ONLINE","CONVERSATION_CONTEXT":"ctx","CARD_PAYMENT_UUID":"cp-1"}}""")
        val transaction = run.payUntilCardRead()

        assertEquals(1, run.paths.size)
        val completed = transaction.state.value as? Transaction.State.Completed ?: throw AssertionError("${transaction.state.value}")
        assertEquals(500L, completed.result.amount)
        assertEquals(CardEntryMode.Chip, completed.result.entryMode)
        assertTrue(run.reader.getState().value is CalnoRaState.ReaderStateDispatch)
    }

    /** The backend refuses the authorisation: the reader rejects the payment and the transaction fails with the backend's error. */
    @Test
    fun aV1PaymentTheBackendRefusesIsDeclined() {
        val run = PaymentRun("""{"status":402}""")
        val transaction = run.payUntilCardRead()

        val failed = transaction.state.value as Transaction.State.Failed
        assertEquals("ReaderError[BackendError]", failed.reason.toString())
        assertTrue(run.reader.getState().value !is CalnoRaState.ReaderStateDispatch)
    }

    /**
     * A payment that takes a tip on a V1 reader: the gratuity manager answers the reader's start with the tip
     * request for the payment's tipping style (the reader's PA version reaches the style's), which the reader
     * takes as its tip step.
     */
    @Test
    fun aV1PaymentWithTippingAsksTheReaderForTheTip() {
        val style = GratuityStyle.Percentages(listOf(10, 15, 20), "5", false)
        val run = PaymentRun(
            """{"status":402}""",
            PaymentConfiguration.Gratuity(ReaderModel.MirivoV1, null, style, null, listOf(style), true, true, false, false, 30, false),
        )
        val transaction = run.start()

        val asked = run.reader.getState().value as CalnoRaState.GratuityRequestState
        assertEquals(transaction.id, asked.transaction.id)
        assertSame(style, asked.gratuityType)
    }

    /**
     * The backend refuses the configuration of a V1 reader that has none stored: the reader's configuration fails
     * with the backend's error, which the readers list shows, and the reader takes no payment.
     */
    @Test
    fun aV1ReaderWhoseConfigurationTheBackendRefusesFailsItsConfiguration() {
        val run = PaymentRun("""{"status":402}""")
        run.describe()

        run.answerConfiguration(0, """{"status":500}""")

        val failed = run.reader.getState().value as ConfigurationFailure
        assertEquals(ReaderConfigurator.Error.BackendError, failed.error)
        val listed = run.observer.state.value as com.torlatro.sdk.feature.cardreader.readers.CardReaderState.Connected
        assertEquals("BackendError", (listed.actionResult as ActionResult.Failure).error)
    }

    /**
     * The card holder cancels the payment while the reader reads the card's descriptors: the transaction tells the
     * reader, which keeps the cancel until the descriptor command it sent is answered, then fails the payment.
     */
    @Test
    fun aCancelledV1PaymentFailsOnTheReader() {
        val run = PaymentRun("""{"status":402}""")
        val transaction = run.start()

        transaction.onAction(Transaction.Action.Cancel)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(run.reader.getState().value is CalnoRaState.ErrorState)
        val descriptor = run.wire.last()
        run.deliver(MirivoResponse.FACTORY.createResponse(byteArrayOf(descriptor.command.toByte(), 0, 1, 0, 0, 1, 0x51, 0), 0, 8))
        val failed = run.reader.getState().value as CalnoRaState.FailedState
        assertTrue(failed.reason is PaymentFailure.CanceledByUserError)
    }
}
