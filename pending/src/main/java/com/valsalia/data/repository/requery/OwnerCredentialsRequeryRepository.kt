package com.valsalia.data.repository.requery

import app.serialization.CurrentCashRegisterSerializer
import app.serialization.CurrentOutletSerializer
import com.valsalia.core.utils.LocaleUtils
import com.valsalia.data.entity.CASH_REGISTER_DEFAULT
import com.valsalia.data.entity.OUTLET_DEFAULT
import com.valsalia.data.entity.OwnerCredentialsRequery
import com.valsalia.data.entity.OwnerCredentialsRequeryEntity
import com.valsalia.data.entity.resetDefault
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Dismissible
import com.valsalia.domain.Outlet
import com.valsalia.domain.model.LogoutEvent
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.requery.CoroutineEntityStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual
import kotlinx.serialization.serializer
import kotlin.math.max

/**
 * Keeps the single stored credentials row in memory and writes it back through db.update after
 * each change. initResource must run before any other member, because the lateinit fields are set
 * only there.
 */
class OwnerCredentialsRequeryRepository(private val db: CoroutineEntityStore<Any>) :
    SessionRepository,
    Dismissible {
    /**
     * Serializes every read and read-modify-write of the counters, so two callers never get the
     * same receipt, order or shift number.
     */
    private val mutex = Mutex()
    private lateinit var credentials: OwnerCredentialsRequery
    private lateinit var currentOutlet: Outlet
    private lateinit var currentCashRegister: CashRegister

    private val currentOutletFlow = MutableStateFlow<Outlet?>(null)
    private val logoutEventFlow = MutableStateFlow<LogoutEvent?>(null)
    private val pendingSyncFlow = MutableStateFlow(false)
    private val customTabBannerFlow = MutableStateFlow<Boolean?>(null)
    private val printerOnlineFlow = MutableStateFlow(false)
    private val serverTimestampFlow = MutableStateFlow<Long?>(null)

    override suspend fun setLastServerTimeStamp(timestamp: Long) = mutex.withLock {
        credentials.serverTimestamp = timestamp
        saveCredentials()
    }.also {
        serverTimestampFlow.value = timestamp
    }

    override suspend fun setLoggedIn(loggedIn: Boolean) {
        printerOnlineFlow.value = loggedIn
    }

    override suspend fun isShiftAutoPrintChecked() = mutex.withLock {
        credentials.shiftAutoPrintChecked
    }

    override suspend fun setTicketKeyValid(valid: Boolean) {
        pendingSyncFlow.value = valid
    }

    override suspend fun setNeedToProcessEmail(needToProcessEmail: Boolean) =
        mutex.withLock {
            credentials.needToProcessEmail = needToProcessEmail
            saveCredentials()
            Unit
        }

    /**
     * Raises di and printedNo together by one and returns the new values. For example, di 41 and
     * printedNo 7 become 42 and 8.
     */
    override suspend fun getNextReceiptTradeNumbers() = mutex.withLock {
        currentCashRegister =
            currentCashRegister.copy(
                di = currentCashRegister.di + 1,
                printedNo = currentCashRegister.printedNo + 1
            )
        // The JSON copy is rewritten so the stored row holds the same counters as the in-memory
        // cash register.
        credentials.currentCashRegisterJson = json.encodeToString(
            json.serializersModule.serializer(),
            currentCashRegister
        )

        SessionRepository.ReceiptTradeNumbers(
            currentCashRegister.di,
            currentCashRegister.registerNo,
            currentCashRegister.printedNo
        ).also {
            saveCredentials()
        }
    }

    override suspend fun setShiftAutoPrintChecked(checked: Boolean) = mutex.withLock {
        credentials.shiftAutoPrintChecked = checked
        saveCredentials()
    }

    override suspend fun isUserAuthorized() = mutex.withLock {
        currentCashRegister.id != 0L
                && currentOutlet.outletId != 0L
                && credentials.cookie.isNotEmpty()
    }

    override suspend fun getNextOrderNumber() = mutex.withLock {
        // Order numbers run from 1 to 999 and then wrap to 1.
        if (credentials.orderNumber == 999) {
            credentials.orderNumber = 1
        } else {
            credentials.orderNumber++
        }
        // Register 3 with order 7 gives "03-007". A register number above 99 prints with more
        // digits.
        String.format(LocaleUtils.getLocale(), "%02d", currentCashRegister.registerNo).plus('-')
            .plus(String.format(LocaleUtils.getLocale(), "%03d", credentials.orderNumber))
            .also { saveCredentials() }
    }

    override suspend fun setCredentials(
        deviceId: String,
        cookie: String,
        ticketKey: String,
        ownerId: Long
    ) = mutex.withLock {
        credentials.deviceId = deviceId
        credentials.cookie = cookie
        credentials.ticketKey = ticketKey
        credentials.ownerId = ownerId
        saveCredentials()
    }

    override suspend fun getSelectedOutletAndCashRegister() = mutex.withLock {
        SessionRepository.OutletAndCashRegister(currentOutlet, currentCashRegister)
    }

    override suspend fun setIsCustomTabBannerEnabled(enabled: Boolean) = mutex.withLock {
        credentials.isCustomTabBannerEnabled = enabled
        customTabBannerFlow.value = enabled
        saveCredentials()
    }

    override suspend fun getCurrentTradeNumbers() = mutex.withLock {
        SessionRepository.ReceiptTradeNumbers(
            currentCashRegister.di,
            currentCashRegister.registerNo,
            currentCashRegister.printedNo
        )
    }

    /**
     * A null lastTransactionNo counts as 0, so the first reference id is 1.
     */
    override suspend fun getNextReceiptRefId() = mutex.withLock {
        currentCashRegister = currentCashRegister.copy(
            lastTransactionNo = (currentCashRegister.lastTransactionNo ?: 0L) + 1
        )
        credentials.currentCashRegisterJson = json.encodeToString(
            json.serializersModule.serializer(),
            currentCashRegister
        )
        // The value was set just above, so requireNotNull does not fail here.
        requireNotNull(currentCashRegister.lastTransactionNo.also { saveCredentials() })
    }

    override suspend fun loadTicketKey(): Boolean {
        return printerOnlineFlow.value
    }

    /**
     * The shift number only ever rises here, and null counts as 0. With 5 stored, restoring 3
     * keeps 5 and restoring 8 stores 8.
     */
    override suspend fun restoreCurrentShiftNumber(shiftNumber: Long) = mutex.withLock {
        credentials.shiftNumber =
            if (shiftNumber > (credentials.shiftNumber ?: 0L)) shiftNumber else credentials.shiftNumber
        saveCredentials()
    }

    override suspend fun getCurrentCashRegister() = mutex.withLock {
        currentCashRegister
    }

    /**
     * Returns the values the next getNextReceiptTradeNumbers call would give, without changing any
     * state.
     */
    override suspend fun peekNextReceiptTradeNumbers() = mutex.withLock {
        SessionRepository.ReceiptTradeNumbers(
            currentCashRegister.di + 1,
            currentCashRegister.registerNo,
            currentCashRegister.printedNo + 1
        )
    }

    /**
     * Never goes below 1. Decrementing just after the 999 wrap leaves 1.
     */
    override suspend fun decrementOrderNumber() = mutex.withLock {
        credentials.orderNumber = (credentials.orderNumber - 1).coerceAtLeast(1)
        saveCredentials()
    }

    override suspend fun getCurrentOutlet() = mutex.withLock {
        currentOutlet
    }

    override suspend fun loadReceiptTradeNumbers() = serverTimestampFlow.filterNotNull().first()

    override suspend fun onLogout(logoutEvent: LogoutEvent) {
        logoutEventFlow.value = logoutEvent
    }

    override suspend fun saveSelectedOutletAndCashRegister(
        outlet: Outlet,
        cashRegister: CashRegister
    ) = mutex.withLock {
        // Each counter keeps the larger of the local and incoming value, whatever the cash
        // register id. With local printedNo 12 and incoming 10, 12 is kept, so numbers already
        // issued are not handed out again.
        val printedNo = if (currentCashRegister.printedNo > cashRegister.printedNo) currentCashRegister.printedNo else cashRegister.printedNo
        val di = if (currentCashRegister.di > cashRegister.di) currentCashRegister.di else cashRegister.di
        val transactionNo = max(currentCashRegister.lastTransactionNo ?: 0L, cashRegister.lastTransactionNo ?: 0L)
        currentOutlet = outlet
        currentCashRegister = cashRegister.copy(
            printedNo = printedNo,
            di = di,
            lastTransactionNo = transactionNo
        )
        currentOutletFlow.value = currentOutlet
        credentials.currentOutletJson =
            json.encodeToString(json.serializersModule.serializer(), currentOutlet)
        credentials.currentCashRegisterJson =
            json.encodeToString(json.serializersModule.serializer(), currentCashRegister)
        saveCredentials()
    }

    /**
     * Undoes one getNextReceiptTradeNumbers step by lowering both counters by one, with no lower
     * bound.
     */
    override suspend fun rollbackReceiptTradeNumbers() = mutex.withLock {
        currentCashRegister = currentCashRegister.copy(
            di = currentCashRegister.di - 1,
            printedNo = currentCashRegister.printedNo - 1
        )
        credentials.currentCashRegisterJson = json.encodeToString(
            json.serializersModule.serializer(),
            currentCashRegister
        )
        SessionRepository.ReceiptTradeNumbers(
            currentCashRegister.di,
            currentCashRegister.registerNo,
            currentCashRegister.printedNo
        ).also {
            saveCredentials()
        }
    }

    override suspend fun getNextShiftNumber() = mutex.withLock {
        // With no stored shift number this returns null and writes nothing.
        val shiftNumber = credentials.shiftNumber ?: return@withLock null
        (shiftNumber + 1L).also {
            credentials.shiftNumber = it
            saveCredentials()
        }
    }

    /**
     * Sets the counters to exact values, unlike the increment methods.
     */
    override suspend fun commitReceiptTradeNumbers(di: Long, printedNo: Int) =
        mutex.withLock {
            val cashRegister = currentCashRegister
            // This local shadows the companion's json, so the encoder below has to name the
            // companion explicitly.
            val json = credentials.currentCashRegisterJson
            currentCashRegister =
                cashRegister.copy(di = di, printedNo = printedNo)
            credentials.currentCashRegisterJson = OwnerCredentialsRequeryRepository.json.encodeToString(
                OwnerCredentialsRequeryRepository.json.serializersModule.serializer(),
                currentCashRegister
            )
            // Restore the previous cash register state if persisting fails
            try {
                // Called directly rather than through saveCredentials, so a failure can be caught
                // here. The in-memory register and its JSON are then both restored before
                // rethrowing.
                db.update(credentials)
            } catch (err: Throwable) {
                currentCashRegister = cashRegister
                credentials.currentCashRegisterJson = json
                throw err
            }
            Unit
        }

    /**
     * Not guarded by the mutex, and it fails if initResource has not run yet.
     */
    override fun getCredentials(): SessionRepository.Credentials =
        SessionRepository.Credentials(
            credentials.deviceId,
            credentials.cookie,
            credentials.ticketKey,
            credentials.ownerId,
            currentOutlet.outletId,
            currentCashRegister.id,
            credentials.needToProcessEmail
        )

    override fun observeLoggedIn() = serverTimestampFlow.filterNotNull().distinctUntilChanged()

    override fun observeReceiptTradeNumbers() = logoutEventFlow.filterNotNull().distinctUntilChanged()

    override fun observeOutletAndCashRegister() = currentOutletFlow.filterNotNull()

    override fun observeCredentials() = customTabBannerFlow.filterNotNull()

    override fun observeOutletId() = pendingSyncFlow

    // Loads the stored credentials, creating default ones when none exist
    override fun initResource() {
        // Blocks the calling thread until the row is loaded and the fields and flows are set.
        runBlocking {
            mutex.withLock {
                // Credentials live in one row with key 1. When none exists, a default entity is
                // built with the default outlet and cash register.
                credentials =
                    db.findByKey(OwnerCredentialsRequery::class, 1)
                        ?: OwnerCredentialsRequeryEntity().apply {
                            resetDefault(
                                this,
                                json.encodeToString(
                                    json.serializersModule.serializer(),
                                    OUTLET_DEFAULT
                                ),
                                json.encodeToString(
                                    json.serializersModule.serializer(),
                                    CASH_REGISTER_DEFAULT
                                )
                            ).also {
                                this.id = 1
                            }
                        }
                currentOutlet = json.decodeFromString(
                    json.serializersModule.serializer(),
                    credentials.currentOutletJson
                )
                currentCashRegister = json.decodeFromString(
                    json.serializersModule.serializer(),
                    credentials.currentCashRegisterJson
                )
                // Seeds the flows from the stored values so collectors see them at once.
                currentOutletFlow.value = currentOutlet
                customTabBannerFlow.value = credentials.isCustomTabBannerEnabled
                serverTimestampFlow.value = credentials.serverTimestamp
            }
        }
    }

    private suspend fun saveCredentials() {
        db.update(credentials)
    }

    companion object {
        /**
         * The contextual serializers let serializer() resolve Outlet and CashRegister through this
         * module.
         */
        val json = Json {
            serializersModule = SerializersModule {
                contextual(CurrentCashRegisterSerializer)
                contextual(CurrentOutletSerializer)
            }
        }
    }
}
