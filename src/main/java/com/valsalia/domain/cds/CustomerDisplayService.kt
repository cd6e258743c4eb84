/*
 * Keeps paired customer displays in step with the receipt being processed, and answers the
 * requests those displays send back. In init, the receipt state, the newest newly paid payment id,
 * the merchant and the payment state are combined into one Flowable of CDSReceipt. start() joins
 * that Flowable with the money format, business name, outlet and register names, display settings
 * and tip state, then sends an UpdateReceipt command to each CustomerDisplay held in the displays
 * map. Pairing runs a Diffie-Hellman exchange over a short-lived communicator. A five-second timer
 * rescans for displays that lost their connection, re-registers them at their new IP and saves
 * them. stop() disposes every subscription so start() can run again.
 */
package com.valsalia.domain.cds

import com.valsalia.core.utils.Optional
import com.valsalia.core.utils.subscribeCompletableLogged
import com.valsalia.core.utils.subscribeObservableLogged
import com.valsalia.core.utils.subscribeSingleLogged
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Discount
import com.valsalia.domain.Merchant
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.TipCalculations
import com.valsalia.domain.toPositiveLong
import com.valsalia.domain.interactor.sale.AddTipsToPaymentCase
import com.valsalia.domain.interactor.sale.UpdateReceiptEmailAndSendIfNeededCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.Lifecycle2
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import io.reactivex.functions.Function6
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.runBlocking
import logging2.Logger2
import app.receipt.ReceiptItemBase2
import receipt.OpenReceipt
import schedulers.ThreadSchedulers
import threading2.TaskExecutor
import java.math.BigInteger
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.SocketException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * cdsExecutor becomes the scheduler for each CustomerDisplay, while merchantRepository and
 * paymentStateNotifier are read only while building receiptStateObservable in init.
 */
class CustomerDisplayService(
    private val currentProcessingReceiptStateRepository: ProcessingReceiptRepository,
    private val updateReceiptEmailAndSendIfNeededCase: UpdateReceiptEmailAndSendIfNeededCase,
    private val addTipsToPaymentCase: AddTipsToPaymentCase,
    merchantRepository: MerchantRepository,
    paymentStateNotifier: CustomerDisplayStateSource,
    private val customerRepository: CustomerRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val formatterParser: FormatterParser,
    private val communicatorFactory: CustomerDisplayCommunicatorFactory,
    private val resources: CustomerDisplayLabelProvider,
    private val customerDisplayScanService: CDSSearchResult,
    private val settingsRepository: SettingsRepository,
    cdsExecutor: TaskExecutor
) : Lifecycle2 {

    /**
     * Passed to every CustomerDisplay that registerDisplay creates, so display work runs on the
     * executor given to the constructor.
     */
    private val scheduler: Scheduler = Schedulers.from(cdsExecutor)
    /**
     * Keyed by the pairing state's localId. It is written from registerDisplay, which runs from
     * the settings load, the reconnect timer and outside callers, and it is read by the update
     * stream, so it must tolerate concurrent access.
     */
    private val displays = ConcurrentHashMap<UUID, CustomerDisplay>()
    private val disposables = CompositeDisposable()
    /**
     * Guards start() against subscribing twice. registerDisplay also reads it: only once started
     * does a new display get the current state pushed at once.
     */
    private var started: Boolean = false
    /**
     * Written inside observeTipsState's map on whatever thread that stream runs. It is read when
     * an ApplyTips request arrives, so Volatile makes the latest selected payment visible there.
     */
    @Volatile
    private var currentPaymentId: UUID? = null

    /**
     * Assigned once in init and shared by start(), observeDisplayState and UpdateClient requests.
     * No sharing operator is applied, so each subscriber opens its own subscriptions to the four
     * sources.
     */
    private var receiptStateObservable: Flowable<CDSReceipt>

    init {
        // LATEST keeps only the newest state when downstream is slow, since an older receipt state
        // is useless once a newer one exists.
        val backpressureStrategy = BackpressureStrategy.LATEST
        val processingReceiptStateObservable = currentProcessingReceiptStateRepository.observe().asObservable().toFlowable(backpressureStrategy)
        val connectionLostObservable = observeConnectionLostDisplays().toFlowable(backpressureStrategy)
        val merchantRepositoryObservable = merchantRepository.observeMerchant().asObservable().toFlowable(backpressureStrategy)
        val paymentStateObservable = paymentStateNotifier.observeState().toFlowable(backpressureStrategy)
        // combineLatest emits nothing until all four sources have emitted at least once. After
        // that, a new value from any of them rebuilds the whole CDSReceipt from the latest of
        // each.
        val combine = Flowable.combineLatest(
            processingReceiptStateObservable, connectionLostObservable, merchantRepositoryObservable,
            paymentStateObservable, Function4 { t1: ProcessingReceiptState, t2: Optional<UUID>, t3: Merchant, t4: CDSPaymentState ->
                return@Function4 buildDisplayState(t1, t2, t3, t4)
            })
        receiptStateObservable = combine
    }

    /**
     * Holds the settings of displays whose status became CONNECTION_LOST. trackConnectionStatus
     * adds and removes entries, disconnectDisplay and removeAndUpdateDisplays drop them by
     * localId, and the timer in start() reads it to decide whether to scan.
     */
    private val connectionLostDisplays = ConcurrentLinkedQueue<CdsPairingState.PairedState>()

    /**
     * Flattens receipt, payment and merchant state into the CDSReceipt sent to displays. Every
     * field comes from the arguments or is a constant; nothing is read from the repositories here.
     */
    private fun createDisplayState(
        processingReceiptState: ProcessingReceiptState,
        processingPaymentState: ProcessingPaymentsState,
        merchant: Merchant,
        paymentState: CDSPaymentState,
        paymentId: UUID?,
        timestamp: Long
    ): CDSReceipt {

        // The receipt's UUID is turned into the Long id the display protocol carries.
        val positiveLong: Long = toPositiveLong(processingReceiptState.receipt.localUUID)
        val merchantName = merchant.name
        // The merchant's name is used only when the receipt has a cashier and the merchant has a
        // name. Otherwise the label from resources is shown.
        val name = if (((processingReceiptState.receipt as? OpenReceipt)?.cashierName != null) && merchantName != null) {
            merchantName
        } else {
            resources.getLabel()
        }
        val valueOf = merchant.id
        val earnBonus = processingReceiptState.receipt.calculation.totalBonusEarned
        val openReceiptComment = (processingReceiptState.receipt as? OpenReceipt)?.comment ?: ""
        // A receipt without a customer is sent with client id 0.
        val clientId = processingReceiptState.customerId ?: 0L
        // Each receipt item becomes a CDSReceiptItem with its own taxes, discounts and options;
        // see mapReceiptToCds.
        val map = processingReceiptState.receipt.items.map { mapReceiptToCds(it) }
        val map1 = processingReceiptState.receipt.calculation.taxAmountSums.map { (tax, amount) -> CustomerDisplayMapper.taxModel(tax, amount) }
        val map2 = processingReceiptState.receipt.calculation.discountAmountSums.map { (discount, amount) -> CustomerDisplayMapper.discountModel(discount, amount, resources) }

        // Positional arguments: the order must match CDSReceipt's constructor exactly. The zero
        // and empty literals fill fields this service never sets.
        return CDSReceipt(
            positiveLong,
            name,
            "US\\en",
            valueOf,
            earnBonus,
            openReceiptComment,
            false,
            timestamp,
            0L,
            0L,
            processingReceiptState.diningOption?.let { CustomerDisplayMapper.diningOptionModel(it) },
            0L,
            (processingReceiptState.receipt as? OpenReceipt)?.name,
            0L,
            clientId,
            processingReceiptState.receipt.calculation.bonusToRedeem,
            processingReceiptState.receipt.calculation.finalAmount,
            processingPaymentState.newListPayments.sumOf { it.tipAmount },
            0L,
            emptyList<Any>(),
            map,
            map1,
            map2,
            if ((paymentId != null) && (paymentState != CDSPaymentState.PAYMENT_FINISHED)) {
                toPositiveLong(paymentId)
            } else {
                null
            },
            if (processingReceiptState.receipt.items.isEmpty()) {
                CDSPaymentState.FORMING
            } else {
                paymentState
            },
            if ((paymentState == CDSPaymentState.FORMING) || (paymentState == CDSPaymentState.SINGLE_PAYMENT) || processingReceiptState.receipt.items.isEmpty()) {
                null
            } else {
                processingPaymentState.distributedPayments.filter { it.isPaid }.map {
                    CustomerDisplayMapper.paymentModel(it, System.currentTimeMillis())
                }
            },
            processingReceiptState.email
        )
    }

    /**
     * Builds a client with id 0 and empty fields except the name, which resolveReceiptCustomer
     * fills with the receipt email.
     */
    private fun createCustomerByName(name: String): CDSClient {
        return CDSClient(0L, "", "", name, "0", 0L, null)
    }

    /**
     * Emits, wrapped in Optional, the id of the most recently paid payment that was not already
     * paid in the previous receipt state. The stream feeds the second slot of the combine in init.
     */
    private fun observeConnectionLostDisplays(): Observable<Optional<UUID>> {
        val processingReceiptStateObservable = currentProcessingReceiptStateRepository.observe().asObservable()
        val map = processingReceiptStateObservable.map { it.paymentsState.distributedPayments }
        // Each list is compared with the one before it; the stream passes on only when
        // findCurrentPaymentId's result changes.
        return Observable.defer {
            // Declared inside defer, so each subscription keeps its own history. Because the first
            // emission compares against null, every payment already paid at subscription counts as
            // new.
            var previous: List<PaymentRecord.PaymentItem>? = null
            map.map { current -> findCurrentPaymentId(previous, current).also { previous = current } }
        }.distinctUntilChanged()
    }

    /**
     * Takes the payment state from the receipt state itself, unwraps the optional id and stamps
     * the receipt with the current time.
     */
    private fun buildDisplayState(
        processingReceiptState: ProcessingReceiptState,
        currentPaymentIdOptional: Optional<UUID>,
        merchant: Merchant,
        cdsPaymentState: CDSPaymentState
    ): CDSReceipt {

        return createDisplayState(
            processingReceiptState,
            processingReceiptState.paymentsState,
            merchant,
            cdsPaymentState,
            currentPaymentIdOptional.value,
            System.currentTimeMillis()
        )
    }

    /**
     * Keeps the paid items of the current list, then takes the last whose id was not paid before.
     * For example, previously paid {A} and now paid [A, B, C] gives C; if nothing new was paid,
     * the result is Optional(null).
     */
    private fun findCurrentPaymentId(list: List<PaymentRecord.PaymentItem>?, list1: List<PaymentRecord.PaymentItem>): Optional<UUID> {
        val storedRefundedPayments = list1.filter { it.isPaid }
        val refundedPayments = list?.filter { it.isPaid }?.map { it.id } ?: emptyList()
        val currentPayment = storedRefundedPayments.findLast { !refundedPayments.contains(it.id) }
        return Optional(currentPayment?.id)
    }

    /**
     * The display is dropped from the lost queue and the map and shut down before anything is
     * sent, so neither the update stream nor the reconnect timer touches it again. A fresh
     * communicator then sends the stateless command, and on success the settings come back as
     * unpaired.
     */
    private fun disconnectDisplay(settings: CdsPairingState.PairedState): Single<CdsPairingState.UnpairedState> {
        connectionLostDisplays.removeAll { it.localId == settings.localId }
        displays.remove(settings.localId)?.shutdown()
        // Tolerated socket errors are turned into a success by handleCommandError, so the unpaired
        // settings are still returned when the display drops the socket.
        return communicatorFactory.create(settings).sendCommand(CDSProtocol.Command.StatelessCommand)
            .onErrorResumeNext(Function { error: Throwable ->
                handleCommandError(
                    settings,
                    error
                )
            }).map { settings.toUnpaired() }
    }

    /**
     * For every UpdateReceipt command, resolves the receipt's client and sends UpdateClient to
     * every display in the map. Nothing is sent when no client resolves.
     */
    private fun broadcastReceipt(command: CDSProtocol.Command.UpdateReceipt) {
        resolveReceiptCustomer(command.receipt)?.let { cdsCustomer ->
            val clientCommand = CDSProtocol.Command.UpdateClient(cdsCustomer)
            for (display in displays.values) {
                display.onRequest(clientCommand)
            }
        }
    }

    // Socket errors other than an unreachable host or port are treated as a successful reply.
    private fun handleCommandError(settings: CdsPairingState.PairedState, error: Throwable): Single<Any> {
        // A plain SocketException, such as a reset connection, becomes Event.Ok for the paired
        // device. ConnectException, NoRouteToHostException and PortUnreachableException are
        // SocketException subclasses that are excluded by name, so they, like any non-socket
        // error, stay errors.
        return if ((error is SocketException) && (error !is ConnectException) && (error !is NoRouteToHostException) && (error !is PortUnreachableException)) {
            Single.just(CDSProtocol.Event.Ok(settings.deviceId))
        } else {
            Single.error(error)
        }
    }

    /**
     * Client id 0 means no customer, matching the default set in createDisplayState.
     */
    private fun resolveReceiptCustomer(receipt: CDSReceipt): CDSClient? {
        // With a client id, only a stored customer produces a result: if the lookup finds nothing,
        // null is returned even when the receipt has an email.
        if (receipt.clientId != 0L) {
            // runBlocking suspends nothing; it blocks the calling thread until the repository
            // lookup returns.
            val storedCustomer = runBlocking { customerRepository.getCustomerById(receipt.clientId) }
            storedCustomer?.let {
                val model = CustomerDisplayMapper.customerModel(it)
                // The receipt email, or an empty string when there is none, is passed to
                // withFallbackName.
                return CustomerDisplayMapper.withFallbackName(model, receipt.email ?: "")
            }
            return null
        }
        // Without a client id, an email alone yields a placeholder client named by that email, and
        // no email yields null.
        return receipt.email?.let { createCustomerByName(it) }
    }

    /**
     * Emits once its settings, receipt and tip streams have each emitted. replay(1).refCount()
     * shares one upstream subscription among concurrent subscribers and replays the last triple to
     * late ones.
     */
    private fun observeDisplayState(uuid: UUID): Flowable<Triple<CDSReceipt, CdsSettings, CdsTipsState>> {
        val bigInteger = observeSettings(uuid)
        val observeTipsState = observeTipsState()
        return Flowable.combineLatest(bigInteger, receiptStateObservable, observeTipsState) { cdsSettings: CdsSettings, cdsPayment: CDSReceipt, cdsTipsState: CdsTipsState ->
            Triple(cdsPayment, cdsSettings, cdsTipsState)
        }.replay(1).refCount()
    }

    private fun observeSettings(localId: UUID): Flowable<CdsSettings> {
        // rxSingle reads the repository again for each subscription, emits once and completes, and
        // combineLatest keeps that single value for later combinations.
        val moneyFormatFlowable = rxSingle { ownerProfileRepository.moneyFormat }.toFlowable()
        // A missing owner profile or business name gives an empty string, so the combine is never
        // stalled by a null.
        val defaultCurrencyFlowable = rxSingle { ownerProfileRepository.loadOwnerProfile()?.businessName ?: "" }.toFlowable()
        val namesObservable = ownerCredentialsRepository.observeOutletChanges().asObservable()
        val backpressureStrategy = BackpressureStrategy.LATEST
        val outletCashRegisterFlowable = namesObservable.toFlowable(backpressureStrategy).map {
            pairOutletAndCashRegister(it.outlet, it.cashRegister)
        }
        val settingsFlowable = settingsRepository.observeCustomerDisplays().asObservable().toFlowable(backpressureStrategy)
        return Flowable.combineLatest(moneyFormatFlowable, defaultCurrencyFlowable, outletCashRegisterFlowable, settingsFlowable, Function4 { t1: MoneyFormat, t2: String, t3: Pair<String, String>, t4: List<CdsPairingState> ->
                return@Function4 buildDisplaySettings(localId, t1, t2, t3, t4)
        })
    }

    private fun pairOutletAndCashRegister(outlet: Outlet, cashRegister: CashRegister) = Pair(outlet.name, cashRegister.name)

    /**
     * The theme is looked up by this display's localId among all stored pairing states, and any
     * unknown id falls back to CDSTheme.DEFAULT.
     */
    private fun buildDisplaySettings(
        uuid: UUID,
        moneyFormat: MoneyFormat,
        businessName: String,
        outletCashRegisterPair: Pair<String, String>,
        list: List<CdsPairingState>
    ): CdsSettings {
        val outletName = outletCashRegisterPair.first
        val cashRegisterName = outletCashRegisterPair.second
        val cdsTheme = list.find { it.localId == uuid }?.cdsTheme ?: CDSTheme.DEFAULT
        return CdsSettings(businessName, outletName, cashRegisterName, CustomerDisplayMapper.moneyFormatModel(moneyFormat), cdsTheme)
    }

    private fun observeTipsState(): Flowable<CdsTipsState> {
        val backpressureStrategy = BackpressureStrategy.LATEST
        // The map has a side effect: each emission overwrites currentPaymentId with the first
        // selected payment's id, or null when none is selected. Every subscriber of this stream
        // repeats that write.
        return currentProcessingReceiptStateRepository.observe().asObservable().toFlowable(backpressureStrategy).map { processingReceiptState ->
            val processingPaymentState = processingReceiptState.paymentsState.distributedPayments.firstOrNull { it.selected }
            currentPaymentId = processingPaymentState?.id
            processingPaymentState ?.let { payment: PaymentRecord.PaymentItem ->
                val appliedTips = TipCalculations.calculateTip(payment, processingReceiptState.receipt.calculation)
                val tipAmount = payment.tipAmount
                val useCustomTips = payment.paymentType.useCustomTips
                // Keeps only Long entries of the preset list, dropping elements of any other type.
                val tipsPresets = payment.paymentType.tipsPreset?.filterIsInstance<Long>()
                CdsTipsState(useCustomTips, appliedTips, tipsPresets, tipAmount)
            } ?: CdsTipsState()
        }.distinctUntilChanged()
    }

    /**
     * Item-level tax and discount amounts are reindexed by id so each tax or discount model can
     * find its amount. A tax or discount with no entry gets 0, and if two entries share an id,
     * associate keeps the last.
     */
    private fun mapReceiptToCds(item: ReceiptItemBase2): CDSReceiptItem {
        val taxAmountById: Map<Long?, Long> = item.calculation.mapTaxAmountSums.entries.associate { (tax, amount) -> Pair(tax.id, amount) }
        val discountAmountById: Map<Long?, Long> = item.calculation.mapDiscountAmountSums.entries.associate { (discount, amount) -> Pair(discount.id, amount) }
        val positiveLong = toPositiveLong(item.localUUID)
        val cents = item.calculation.bonusRedeemed
        val index = item.index
        val map = item.discounts.values.map { discount: Discount ->
            val amount = discountAmountById[discount.id] ?: 0L
            CustomerDisplayMapper.discountModel(discount, amount, resources)
        }
        val map1 = item.options.values.map { itemOption: ModifierOption ->
            CustomerDisplayMapper.modifierOptionModel(itemOption)
        }
        val map2 = item.taxes.values.map { tax ->
            CustomerDisplayMapper.taxModel(tax, taxAmountById[tax.id] ?: 0L)
        }
        // Positional arguments must match CDSReceiptItem's order; bonusRedeemed fills two slots, a
        // missing linkedId becomes 0 and missing variations become an empty list.
        return CDSReceiptItem(positiveLong, cents, index, item.freePrice, item.freeQuantity, item.name, item.quantity, map1, map, map2, 0L, item.calculation.bonusRedeemed, item.price, item.comment, item.linkedId ?: 0L, item.variations?.let { CustomerDisplayMapper.listItemModels(it) } ?: emptyList<Any>())
    }

    /**
     * If the receipt already has an email, the request is acknowledged at once. Otherwise the
     * request's email is stored through the use case, with Ok on success and an INTERNAL_ERROR
     * response on failure.
     */
    private fun handleReceiptRequest(
        display: CustomerDisplay,
        request: CDSProtocol.Request.UpdateClient,
        receipt: CDSReceipt
    ) {
        if (receipt.email != null) {
            display.onResponse(CDSProtocol.Response.Ok(request))
        } else {
            // The second parameter of Param is passed as null.
            val params = UpdateReceiptEmailAndSendIfNeededCase.Param(request.email, null)
            updateReceiptEmailAndSendIfNeededCase.execute(
                params,
                { handleEmailError(display, request, it) }
            ) { sendReceiptState(display, request) }
        }
    }

    private fun handleEmailError(
        display: CustomerDisplay,
        request: CDSProtocol.Request.UpdateClient,
        error: Throwable
    ) {
        display.onResponse(CDSProtocol.Response.ErrorResponse(CDSProtocol.ErrorStatus.INTERNAL_ERROR, request))
    }

    private fun sendReceiptState(display: CustomerDisplay, request: CDSProtocol.Request) {
        display.onResponse(CDSProtocol.Response.Ok(request))
    }

    private fun handleTipsError(
        display: CustomerDisplay,
        request: CDSProtocol.Request.ApplyTips,
        error: Throwable
    ) {
        display.onResponse(CDSProtocol.Response.ErrorResponse(CDSProtocol.ErrorStatus.INTERNAL_ERROR, request))
    }

    private fun sendTipsState(display: CustomerDisplay, request: CDSProtocol.Request) {
        display.onResponse(CDSProtocol.Response.Ok(request))
    }

    /**
     * Only UpdateClient and ApplyTips are handled; the when is a statement, so any other request
     * type is ignored with no response.
     */
    private fun handleDisplayRequest(display: CustomerDisplay, request: CDSProtocol.Request) {
        when (request) {
            is CDSProtocol.Request.UpdateClient -> {
                // Takes the first receipt from a fresh subscription to the cold combined stream,
                // so the reply waits until all four of its sources have emitted.
                receiptStateObservable.firstOrError().doOnSuccess { receipt ->
                    handleReceiptRequest(display, request, receipt)
                }.subscribeSingleLogged()
            }
            is CDSProtocol.Request.ApplyTips -> {
                // Uses the payment id last written by observeTipsState, which is null when no
                // payment was selected at that time.
                addTipsToPaymentCase.execute(
                    AddTipsToPaymentCase.Params(request.tipsAmount, currentPaymentId, true),
                    { handleTipsError(display, request, it) }
                ) { sendTipsState(display, request) }
            }
        }
    }

    /**
     * Any status other than CONNECTION_LOST removes the settings, and that remove relies on
     * equality of the whole settings object rather than on localId.
     */
    private fun trackConnectionStatus(settings: CdsPairingState.PairedState, status: CustomerDisplay.Status) {
        if (status == CustomerDisplay.Status.CONNECTION_LOST) {
            connectionLostDisplays.add(settings)
        } else {
            connectionLostDisplays.remove(settings)
        }
    }

    /**
     * Produces one CdsUpdateData for each display in the map at the moment of combination, each
     * with its own theme from the stored pairing list. An empty map gives an empty list and
     * nothing is sent.
     */
    private fun buildDisplayEntries(
        receipt: CDSReceipt,
        moneyFormat: MoneyFormat,
        businessName: String,
        outletCashRegisterPair: Pair<String, String>,
        cdsList: List<CdsPairingState>,
        tipsState: CdsTipsState
    ): List<CdsUpdateData> {
        val outletName = outletCashRegisterPair.first
        val cashRegisterName = outletCashRegisterPair.second
        return displays.map { (localId,display) ->
            val cdsTheme = cdsList.find { it.localId == localId }?.cdsTheme ?: CDSTheme.DEFAULT
            CdsUpdateData(
                display,
                receipt,
                CdsSettings(
                    businessName,
                    outletName,
                    cashRegisterName,
                    CustomerDisplayMapper.moneyFormatModel(moneyFormat),
                    cdsTheme
                ),
                tipsState
            )
        }
    }

    private fun logError(error: Throwable) {
        Logger2.error(exception = error)
    }

    /**
     * flatMap defers disconnectDisplay until subscription, so the removal and shutdown happen only
     * when the returned Single is subscribed.
     */
    fun updateDisplaySettings(settings: CdsPairingState.PairedState): Single<CdsPairingState.UnpairedState> {
        return Single.just(settings).flatMap { disconnectDisplay(it) }
    }

    /**
     * Replaces any display with the same localId: the old one is shut down before the new one is
     * built.
     */
    fun registerDisplay(settings: CdsPairingState.PairedState) {
        val customerDisplay = displays[settings.localId]
        customerDisplay?.shutdown()
        val display = CustomerDisplay(
            settings,
            communicatorFactory,
            scheduler
        )
        if (started) {
            // blockingFirst blocks the calling thread until settings, receipt and tip streams have
            // all emitted, so a new display starts with current data instead of waiting for the
            // next change.
            val triple = this.observeDisplayState(settings.localId).blockingFirst()
            val updateReceiptCommand = CDSProtocol.Command.UpdateReceipt(triple.second, triple.first, triple.third)
            display.onRequest(updateReceiptCommand)
            resolveReceiptCustomer(updateReceiptCommand.receipt)?.let { cdsCustomer ->
                display.onRequest(CDSProtocol.Command.UpdateClient(cdsCustomer))
            }
        }
        // Listeners are attached before the display goes into the map, so its status changes feed
        // the lost queue and its requests reach handleDisplayRequest.
        display.statusListener = { trackConnectionStatus(settings, it) }
        display.eventListener = { request -> handleDisplayRequest(display, request) }
        // Stored last; an existing entry under the same localId is overwritten.
        displays[settings.localId] = display
    }

    /**
     * Single.using creates a communicator per subscription and disconnects it once pairing
     * succeeds or fails, so the connection never outlives the pairing exchange.
     */
    fun openCommunicator(settings: CdsPairingState.UnpairedState): Single<CdsPairingState.PairedState> {
        return Single.using<CdsPairingState.PairedState, CustomerDisplayCommunicator>({ communicatorFactory.create(settings) }, { communicator -> connectCommunicator(settings, communicator) }, { communicator -> communicator.disconnect() })
    }

    private fun connectCommunicator(
        settings: CdsPairingState.UnpairedState,
        communicator: CustomerDisplayCommunicator
    ): Single<CdsPairingState.PairedState> {
        // A new key pair is made for each attempt: the second element is sent to the display, and
        // the first is kept to compute the shared secret.
        val keyPair = DiffieHellman.generateKeyPair()
        // A missing cash register fails the Single with an IllegalStateException reading "No cash
        // register" before anything is sent.
        return rxSingle { checkNotNull(ownerCredentialsRepository.loadCashRegister()) { "No cash register" } }.flatMap { sendPairingRequest(communicator, keyPair, settings, it) }
    }

    private fun sendPairingRequest(communicator: CustomerDisplayCommunicator, pair: Pair<BigInteger, BigInteger>, settings: CdsPairingState.UnpairedState, cashRegister: CashRegister) : Single<CdsPairingState.PairedState> {
        // The cash register name and public key travel in the Pairing command, and the reply is
        // mapped by handlePairingResponse.
        return communicator.sendCommand(CDSProtocol.Command.Pairing(cashRegister.name, pair.second))
            .map { handlePairingResponse(pair, settings, it) }
    }

    /**
     * An Error event becomes the mapped throwable, and a Pairing event yields paired settings with
     * the display's device id and the shared secret. Any other event fails with
     * IllegalArgumentException carrying the event text, and a null secret fails at the non-null
     * assertion.
     */
    private fun handlePairingResponse(pair: Pair<BigInteger, BigInteger>, settings: CdsPairingState.UnpairedState, event: Any): CdsPairingState.PairedState {
        if (event is CDSProtocol.Event.Error) {
            throw errorStatusToThrowable(event.status)
        } else if (event is CDSProtocol.Event.Pairing) {
            val sharedSecret = DiffieHellman.computeSharedSecret(event.key, pair.first)
            return settings.toPaired(event.deviceId, sharedSecret!!)
        } else {
            throw IllegalArgumentException(event.toString())
        }
    }

    /**
     * Three statuses map to this class's Error subclasses so callers can tell them apart; the
     * other four become IllegalStateException with the status value as message.
     */
    private fun errorStatusToThrowable(status: CDSProtocol.ErrorStatus): Throwable {
        return when (status) {
            CDSProtocol.ErrorStatus.PAIRING_DENIED -> Error.PairingDenied()
            CDSProtocol.ErrorStatus.ALREADY_PAIRED -> Error.AlreadyPaired()
            CDSProtocol.ErrorStatus.VERSION_NOT_SUPPORTED -> Error.VersionNotSupported()
            CDSProtocol.ErrorStatus.UNKNOWN_COMMAND, CDSProtocol.ErrorStatus.DECRYPTION_ERROR,
            CDSProtocol.ErrorStatus.ACCESS_DENIED, CDSProtocol.ErrorStatus.INTERNAL_ERROR -> IllegalStateException(status.value)
        }
    }

    /**
     * Registers in list order, so a later entry with the same localId replaces an earlier one.
     */
    fun registerDisplays(settings: List<CdsPairingState.PairedState>) {
        for (setting in settings) {
            registerDisplay(setting)
        }
    }

    /**
     * Synchronized so concurrent calls cannot both pass the started check and subscribe twice. All
     * three subscriptions go into disposables, which stop() clears.
     */
    @Synchronized
    override fun start() {
        if(!started) {
            // Loads stored displays on a background thread and registers only the paired ones; a
            // failure is logged and the other subscriptions still start.
            rxSingle { settingsRepository.getAllCustomerDisplays() }
                .subscribeOn(ThreadSchedulers.background())
                .subscribeBy(
                    onError = { logError(it) },
                    onSuccess = { settings ->
                        registerDisplays(settings.filterIsInstance<CdsPairingState.PairedState>())
                    }
                )
                .addTo(disposables)

            // The local copy makes the field the first source of the six-way combine below.
            val receiptStateObservable = this@CustomerDisplayService.receiptStateObservable
            val moneyFormatObservable = rxSingle { ownerProfileRepository.moneyFormat }.toFlowable()
            val defaultCurrencyObservable = rxSingle { ownerProfileRepository.loadOwnerProfile()?.businessName ?: "" }.toFlowable()
            val backpressureStrategy = BackpressureStrategy.LATEST
            val outletObservable = ownerCredentialsRepository.observeOutletChanges().asObservable().toFlowable(backpressureStrategy)
            val outletCashRegisterObservable = outletObservable.map { pairOutletAndCashRegister(it.outlet, it.cashRegister) }
            val listObservable = settingsRepository.observeCustomerDisplays().asObservable().toFlowable(backpressureStrategy)
            val observeTipsState = observeTipsState()

            // Nothing is sent until all six sources have emitted. After that, each change builds
            // one entry per display, the list is flattened, and every entry produces its own
            // UpdateReceipt command.
            Flowable.combineLatest(
                    receiptStateObservable,
                    moneyFormatObservable,
                    defaultCurrencyObservable,
                    outletCashRegisterObservable,
                    listObservable,
                    observeTipsState,
                    Function6 { receipt: CDSReceipt, moneyFormat: MoneyFormat, businessName: String, outletCashRegisterPair: Pair<String, String>, list: List<CdsPairingState>, tipsState: CdsTipsState ->
                        return@Function6 buildDisplayEntries(receipt, moneyFormat, businessName, outletCashRegisterPair, list, tipsState)
                    })
                    .onBackpressureLatest()
                    .flatMap { Flowable.fromIterable(it) }
                    .map { update ->
                        val command = CDSProtocol.Command.UpdateReceipt(update.settings, update.receipt, update.tipsState)
                        // Sends the command to its own display; returning the command lets
                        // doOnNext resolve and broadcast the client for the same receipt.
                        update.cdsEntry.onRequest(command)
                        command
                    }
                    .doOnNext { command -> broadcastReceipt(command) }
                    .subscribeObservableLogged()
                    .addTo(disposables)

            // Every 5 seconds, look for displays that lost their connection and reconnect them.
            Observable.interval(5L, TimeUnit.SECONDS).observeOn(ThreadSchedulers.background())
                .filter { connectionLostDisplays.isNotEmpty() }
                .toFlowable(BackpressureStrategy.DROP)
                .map { connectionLostDisplays.toList() }
                .flatMapCompletable { reconnectLostDisplays(it) }
                .subscribeCompletableLogged()
                .addTo(disposables)
            // Set only after all subscriptions exist, so registerDisplay pushes state immediately
            // only from this point on.
            started = true
        }
    }

    /**
     * Scans for displays, keeps lost ones found again by device id, re-registers them and saves
     * them. onErrorComplete swallows scan or save failures so one failure does not end the timer
     * stream.
     */
    private fun reconnectLostDisplays(connectionLostCds: List<CdsPairingState.PairedState>): Completable {
        return customerDisplayScanService.observeDisplays().map { discoveredCdsList ->
            matchDiscoveredDisplays(connectionLostCds, discoveredCdsList)
        }.doOnSuccess { settings: List<CdsPairingState.PairedState> ->
            removeAndUpdateDisplays(settings)
        }.flatMapCompletable { settings ->
            saveDisplaysCompletable(settings)
        }.onErrorComplete()
    }

    /**
     * Matches by device id and copies in the discovered IP. For example, lost [X on dev1, Y on
     * dev2] with discovered [dev2 at a new IP] returns only Y with that IP, and X stays in the
     * lost queue.
     */
    private fun matchDiscoveredDisplays(
        list: List<CdsPairingState.PairedState>,
        discoveredCdsList: List<CDSSearchResult.Display>
    ): List<CdsPairingState.PairedState> {

        val newSettings = ArrayList<CdsPairingState.PairedState>()

        for (settings in list) {
            val discoveredCds = discoveredCdsList.find { discoveredCds -> discoveredCds.deviceId == settings.deviceId }
            val updatedSettings = discoveredCds?.let {
                settings.copy(ip = it.ip)
            }
            updatedSettings?.let {
                newSettings.add(updatedSettings)
            }
        }

        return newSettings
    }

    /**
     * Removing each entry from the lost queue by localId before re-registering keeps the timer
     * from rescanning for a display that was just rebuilt.
     */
    private fun removeAndUpdateDisplays(settings: List<CdsPairingState.PairedState>) {
        for (setting in settings) {
            connectionLostDisplays.removeAll { it.localId == setting.localId }
            registerDisplay(setting)
        }
    }

    /**
     * Bridges the suspend repository call into a Completable so the reconnect chain can wait for
     * the save.
     */
    private fun saveDisplaysCompletable(settings: List<CdsPairingState.PairedState>): Completable {
        return rxCompletable { settingsRepository.mergeCustomerDisplaysAndMarkItsAsModified(settings) }
    }

    /**
     * clear() disposes the subscriptions but leaves the composite reusable for the next start();
     * the registered displays stay in the map.
     */
    override fun stop() {
        disposables.clear()
        started = false
    }

    /**
     * Throwables for the three pairing statuses that callers may want to handle on their own;
     * errorStatusToThrowable creates them.
     */
    sealed class Error(message: String) : Throwable(message) {

        class AlreadyPaired : Error(
            "CDS already paired"
        )

        class PairingDenied : Error(
            "Pairing with CDS denied"
        )

        class VersionNotSupported : Error(
            "Version not supported"
        )
    }

    companion object
}
