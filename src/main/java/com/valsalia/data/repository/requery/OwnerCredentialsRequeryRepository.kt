/*
 * Keeps one credentials row, stored under key 1 in a CoroutineEntityStore, together with decoded
 * copies of the current outlet and cash register, which the row holds as JSON text. A mutating
 * method takes the mutex, changes the row or the decoded copies, re-encodes the JSON when a copy
 * changed, and then calls persist. persist upserts the row and pushes fresh credentials to
 * credentialsFlow. load, run through dismiss or refreshCredentials, must come first, because it
 * sets the lateinit fields and seeds the state flows that observers read. The logged-in, sync,
 * version-outdated and date/time dialog flags live only in memory and are never written to the
 * row.
 */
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
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.requery.CoroutineEntityStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual
import kotlinx.serialization.serializer
import kotlin.math.max

/**
 * Keeps the single stored credentials row in memory and writes it back through db.upsert after
 * each change. dismiss must run before any other member, because the lateinit fields are set
 * only there.
 */
class OwnerCredentialsRequeryRepository(private val db: CoroutineEntityStore) :
    CredentialsRepository,
    Dismissible {
    /**
     * Guards row and the two decoded copies. Mutex is not reentrant, so code already inside
     * withLock may call only the unlocked helpers persist, encodeOutletAndCashRegister and
     * resetRow, never another locking member.
     */
    private val mutex = Mutex()
    /**
     * Its outlet and cash register JSON fields must match currentOutlet and currentCashRegister.
     * That is why every change to a copy re-encodes the JSON before the row is written.
     */
    private lateinit var row: OwnerCredentialsRequery
    private lateinit var currentOutlet: Outlet
    private lateinit var currentCashRegister: CashRegister

    /**
     * Null until load or a reset fills it. observeOutletChanges and the id observers skip the
     * null.
     */
    private val outletAndCashRegisterFlow = MutableStateFlow<CredentialsRepository.OutletAndCashRegister?>(null)
    private val credentialsFlow = MutableStateFlow<CredentialsRepository.Credentials?>(null)
    private val logoutEventFlow = MutableStateFlow<LogoutEvent?>(null)
    /**
     * setSyncRequired and setTicketKeyValid store their argument as it is. setReceiptsSynced
     * stores the inverse, so synced true leaves false here.
     */
    private val pendingSyncFlow = MutableStateFlow(false)
    private val versionOutdatedFlow = MutableStateFlow(false)
    private val customTabBannerFlow = MutableStateFlow<Boolean?>(null)
    private val loggedInFlow = MutableStateFlow(false)
    /**
     * Null until load copies the stored timestamp. loadReceiptTradeNumbers suspends until a
     * non-null value arrives.
     */
    private val serverTimestampFlow = MutableStateFlow<Long?>(null)

    /** Held in memory only: it starts over each time the app starts. */
    private var dateTimeDialogShowed = false

    /**
     * The row is updated and written under the lock.
     */
    suspend fun setLastServerTimeStamp(timestamp: Long) = mutex.withLock {
        row.serverTimestamp = timestamp
        persist()
    }.also {
        // Emitted after the lock is released, and only when persist did not throw.
        serverTimestampFlow.value = timestamp
    }

    override suspend fun setLoggedIn(loggedIn: Boolean) {
        loggedInFlow.value = loggedIn
    }

    override suspend fun isShiftAutoPrintChecked() = mutex.withLock {
        row.shiftAutoPrintChecked
    }

    suspend fun setTicketKeyValid(valid: Boolean) {
        pendingSyncFlow.value = valid
    }

    override suspend fun setNeedEmailProcessing(needToProcessEmail: Boolean) =
        mutex.withLock {
            row.needToProcessEmail = needToProcessEmail
            persist()
            Unit
        }

    /**
     * Advances di and printedNo together. With di 41 and printedNo 7 this returns (42, registerNo,
     * 8) and stores those values.
     */
    suspend fun getNextReceiptTradeNumbers() = mutex.withLock {
        currentCashRegister =
            currentCashRegister.copy(
                di = currentCashRegister.di + 1,
                printedNo = currentCashRegister.printedNo + 1
            )
        // Re-encoded straight into the row, so unlike encodeOutletAndCashRegister this does not
        // update outletAndCashRegisterFlow.
        row.currentCashRegisterJson = json.encodeToString(
            json.serializersModule.serializer(),
            currentCashRegister
        )

        CredentialsRepository.ReceiptTradeNumbers(
            currentCashRegister.di,
            currentCashRegister.registerNo,
            currentCashRegister.printedNo
        ).also {
            persist()
        }
    }

    override suspend fun setShiftAutoPrintChecked(checked: Boolean) = mutex.withLock {
        row.shiftAutoPrintChecked = checked
        persist()
    }

    /**
     * A zero cash register id, a zero outlet id or an empty cookie each makes this false, as the
     * default row has.
     */
    suspend fun isUserAuthorized() = mutex.withLock {
        currentCashRegister.id != 0L
                && currentOutlet.id != 0L
                && row.cookie.isNotEmpty()
    }

    override suspend fun getNextOrderNumber() = mutex.withLock {
        // Order numbers cycle from 1 to 999. After 999 the next number is 1.
        if (row.orderNumber == 999) {
            row.orderNumber = 1
        } else {
            row.orderNumber++
        }
        // Register number padded to two digits and order number to three. With registerNo 3 and
        // orderNumber 41 this gives "03-041".
        String.format(LocaleUtils.getLocale(), "%02d", currentCashRegister.registerNo).plus('-')
            .plus(String.format(LocaleUtils.getLocale(), "%03d", row.orderNumber))
            .also { persist() }
    }

    /**
     * Overwrites all four session fields at once, then writes them in a single upsert.
     */
    override suspend fun saveCredentials(
        deviceId: String,
        cookie: String,
        ticketKey: String?,
        ownerId: Long
    ) = mutex.withLock {
        row.deviceId = deviceId
        row.cookie = cookie
        row.ticketKey = ticketKey
        row.ownerId = ownerId
        persist()
    }

    suspend fun getSelectedOutletAndCashRegister() = mutex.withLock {
        CredentialsRepository.OutletAndCashRegister(currentOutlet, currentCashRegister)
    }

    suspend fun setIsCustomTabBannerEnabled(enabled: Boolean) = mutex.withLock {
        row.isCustomTabBannerEnabled = enabled
        customTabBannerFlow.value = enabled
        persist()
    }

    /**
     * Returns the current counters without changing them. peekNextReceiptTradeNumbers returns the
     * values the next getNextReceiptTradeNumbers call would hand out.
     */
    override suspend fun fetchTradeNumbers() = mutex.withLock {
        CredentialsRepository.ReceiptTradeNumbers(
            currentCashRegister.di,
            currentCashRegister.registerNo,
            currentCashRegister.printedNo
        )
    }

    /**
     * A null lastTransactionNo counts as 0, so the first id handed out is 1.
     */
    override suspend fun getNextReceiptRefId() = mutex.withLock {
        currentCashRegister = currentCashRegister.copy(
            lastTransactionNo = (currentCashRegister.lastTransactionNo ?: 0L) + 1
        )
        row.currentCashRegisterJson = json.encodeToString(
            json.serializersModule.serializer(),
            currentCashRegister
        )
        // The copy above always sets a non-null value, so requireNotNull passes. persist runs
        // before the id is returned.
        requireNotNull(currentCashRegister.lastTransactionNo.also { persist() })
    }

    suspend fun loadTicketKey(): Boolean {
        return loggedInFlow.value
    }

    /**
     * Only a larger number replaces the stored one. Stored 5 with input 3 keeps 5. A null stored
     * value counts as 0, so any positive input replaces it, while input 0 leaves it null.
     */
    suspend fun restoreCurrentShiftNumber(shiftNumber: Long) = mutex.withLock {
        row.shiftNumber =
            if (shiftNumber > (row.shiftNumber ?: 0L)) shiftNumber else row.shiftNumber
        persist()
    }

    override suspend fun loadCashRegister(): CashRegister? = mutex.withLock {
        currentCashRegister.takeIf { it.id != 0L }
    }

    suspend fun peekNextReceiptTradeNumbers() = mutex.withLock {
        CredentialsRepository.ReceiptTradeNumbers(
            currentCashRegister.di + 1,
            currentCashRegister.registerNo,
            currentCashRegister.printedNo + 1
        )
    }

    suspend fun decrementOrderNumber() = mutex.withLock {
        // The result never drops below 1: 5 becomes 4, and 1 or 0 both become 1.
        row.orderNumber = (row.orderNumber - 1).coerceAtLeast(1)
        persist()
    }

    override suspend fun loadOutlet(): Outlet? = mutex.withLock {
        currentOutlet.takeIf { it.id != 0L }
    }

    /**
     * Suspends until load or a setter gives a non-null server timestamp, then returns that first
     * value.
     */
    suspend fun loadReceiptTradeNumbers() = serverTimestampFlow.filterNotNull().first()

    override suspend fun handleLogout(logoutEvent: LogoutEvent) {
        logoutEventFlow.value = logoutEvent
    }

    override suspend fun saveOutletAndCashRegister(
        outlet: Outlet,
        cashRegister: CashRegister
    ) = mutex.withLock {
        // For the same cash register id, each counter keeps the larger of the local and incoming
        // value; a different register takes the incoming values. With local printedNo 12 and
        // incoming 10, 12 is kept, so numbers already issued are not handed out again.
        val sameRegister = currentCashRegister.id == cashRegister.id
        val printedNo = if (sameRegister && currentCashRegister.printedNo > cashRegister.printedNo) currentCashRegister.printedNo else cashRegister.printedNo
        val di = if (sameRegister && currentCashRegister.di > cashRegister.di) currentCashRegister.di else cashRegister.di
        // Same register: a null on either side counts as 0 and the larger value wins. A different
        // register keeps the incoming value, which may be null.
        val transactionNo = if (sameRegister) max(currentCashRegister.lastTransactionNo ?: 0L, cashRegister.lastTransactionNo ?: 0L) else cashRegister.lastTransactionNo
        currentOutlet = outlet
        currentCashRegister = cashRegister.copy(
            printedNo = printedNo,
            di = di,
            lastTransactionNo = transactionNo
        )
        // Encodes before persist so the stored row and outletAndCashRegisterFlow carry the merged
        // values.
        encodeOutletAndCashRegister()
        persist()
    }

    /**
     * Reverses getNextReceiptTradeNumbers: di 42 and printedNo 8 become 41 and 7, and these
     * decremented values are returned.
     */
    suspend fun rollbackReceiptTradeNumbers() = mutex.withLock {
        currentCashRegister = currentCashRegister.copy(
            di = currentCashRegister.di - 1,
            printedNo = currentCashRegister.printedNo - 1
        )
        row.currentCashRegisterJson = json.encodeToString(
            json.serializersModule.serializer(),
            currentCashRegister
        )
        CredentialsRepository.ReceiptTradeNumbers(
            currentCashRegister.di,
            currentCashRegister.registerNo,
            currentCashRegister.printedNo
        ).also {
            persist()
        }
    }

    suspend fun getNextShiftNumber() = mutex.withLock {
        // Returns null and writes nothing while no shift number is stored. Otherwise 7 becomes 8,
        // which is stored and returned.
        val shiftNumber = row.shiftNumber ?: return@withLock null
        (shiftNumber + 1L).also {
            row.shiftNumber = it
            persist()
        }
    }

    override suspend fun saveTradeNumbers(di: Long, printedNo: Int) =
        mutex.withLock {
            val cashRegister = currentCashRegister
            // This local json shadows the companion's, which is why the encoder below is named
            // through the class.
            val json = row.currentCashRegisterJson
            currentCashRegister =
                cashRegister.copy(di = di, printedNo = printedNo)
            row.currentCashRegisterJson = OwnerCredentialsRequeryRepository.json.encodeToString(
                OwnerCredentialsRequeryRepository.json.serializersModule.serializer(),
                currentCashRegister
            )
            // Restore the previous cash register state if persisting fails
            try {
                // Calls db.upsert directly instead of persist, so credentialsFlow is not updated
                // by this method.
                db.upsert(row)
            } catch (err: Throwable) {
                currentCashRegister = cashRegister
                row.currentCashRegisterJson = json
                throw err
            }
            Unit
        }

    /**
     * Built from the row and the decoded ids without taking the mutex. Reading it before load runs
     * throws, because the lateinit fields are still unset.
     */
    override val credentials: CredentialsRepository.Credentials
        get() = CredentialsRepository.Credentials(
            row.deviceId,
            row.cookie,
            row.ticketKey,
            row.ownerId,
            currentOutlet.id,
            currentCashRegister.id,
            row.needToProcessEmail
        )

    fun observeLoggedIn() = serverTimestampFlow.filterNotNull().distinctUntilChanged()

    override fun observeLogoutEvents(): Flow<LogoutEvent> = logoutEventFlow.filterNotNull().distinctUntilChanged()

    override fun observeOutletChanges(): Flow<CredentialsRepository.OutletAndCashRegister> =
        outletAndCashRegisterFlow.filterNotNull()

    fun observeIsCustomTabBannerEnabled() = customTabBannerFlow.filterNotNull()

    fun observeSyncRequired() = pendingSyncFlow

    // Loads the stored credentials, creating default ones when none exist
    override fun dismiss() {
        // runBlocking holds the calling thread until the row is loaded and the flows are seeded.
        runBlocking { load() }
    }

    override suspend fun refreshCredentials() = load()

    /**
     * Reads the row with key 1. When none exists, a default entity with id 1 is built in memory
     * only, and the first persist inserts it through upsert.
     */
    private suspend fun load() {
            mutex.withLock {
                row =
                    db.findByKey(OwnerCredentialsRequery::class, 1)
                        ?: OwnerCredentialsRequeryEntity().apply {
                            resetDefault(
                                json.encodeToString(
                                    json.serializersModule.serializer(),
                                    OUTLET_DEFAULT
                                ),
                                json.encodeToString(
                                    json.serializersModule.serializer(),
                                    CASH_REGISTER_DEFAULT
                                )
                            ).also {
                                setId(1)
                            }
                        }
                // The decoded copies come from the row's JSON. After this, members change the
                // copies and re-encode them instead of decoding again.
                currentOutlet = json.decodeFromString(
                    json.serializersModule.serializer(),
                    row.currentOutletJson
                )
                currentCashRegister = json.decodeFromString(
                    json.serializersModule.serializer(),
                    row.currentCashRegisterJson
                )
                // Seeds the flows from the loaded state. loggedInFlow is not touched, so it keeps
                // its in-memory value across refreshCredentials.
                outletAndCashRegisterFlow.value = CredentialsRepository.OutletAndCashRegister(currentOutlet, currentCashRegister)
                credentialsFlow.value = credentials
                customTabBannerFlow.value = row.isCustomTabBannerEnabled
                serverTimestampFlow.value = row.serverTimestamp
            }
    }

    /**
     * Emits null until load has run, then the credentials after each persist or reset.
     */
    override fun observeCredentials(): Flow<CredentialsRepository.Credentials?> = credentialsFlow

    override fun observeOwnerId(): Flow<Long> =
        credentialsFlow.filterNotNull().map { it.ownerId }.distinctUntilChanged()

    override fun observeOutletId(): Flow<Long> =
        outletAndCashRegisterFlow.filterNotNull().map { it.outlet.id }.distinctUntilChanged()

    override fun observeCashRegisterId(): Flow<Long> =
        outletAndCashRegisterFlow.filterNotNull().map { it.cashRegister.id }.distinctUntilChanged()

    override fun observeSessionState(): Flow<Boolean> = loggedInFlow

    // Empty and zero values are what a signed-out row holds; they read as absent.
    override suspend fun fetchCookie(): String? = mutex.withLock { row.cookie.takeIf { it.isNotEmpty() } }

    override suspend fun fetchDeviceId(): String? = mutex.withLock { row.deviceId.takeIf { it.isNotEmpty() } }

    /**
     * Returned as stored. Unlike cookie and device id, there is no empty-string check.
     */
    override suspend fun fetchTicketKey(): String? = mutex.withLock { row.ticketKey }

    override suspend fun fetchOwnerId(): Long? = mutex.withLock { row.ownerId.takeIf { it != 0L } }

    override suspend fun fetchOutletId(): Long? = mutex.withLock { currentOutlet.id.takeIf { it != 0L } }

    override suspend fun fetchCashRegisterId(): Long? = mutex.withLock { currentCashRegister.id.takeIf { it != 0L } }

    override suspend fun setOutletId(id: Long) = mutex.withLock {
        // Only the id changes; the other outlet fields are kept and re-encoded.
        currentOutlet = currentOutlet.copy(id = id)
        encodeOutletAndCashRegister()
        persist()
    }

    override suspend fun setCashRegisterId(id: Long) = mutex.withLock {
        currentCashRegister = currentCashRegister.copy(id = id)
        encodeOutletAndCashRegister()
        persist()
    }

    override suspend fun needEmailProcessing(): Boolean? = mutex.withLock { row.needToProcessEmail }

    override suspend fun updateEmailProcessing(flag: Boolean) = setNeedEmailProcessing(flag)

    /**
     * Read and written without the mutex, and only in memory.
     */
    override suspend fun isDateTimeDialogShowed(): Boolean = dateTimeDialogShowed

    override suspend fun setDateTimeDialogShowed(showed: Boolean) {
        dateTimeDialogShowed = showed
    }

    override suspend fun setSyncRequired(v: Boolean) {
        pendingSyncFlow.value = v
    }

    override suspend fun setVersionOutdated(outdated: Boolean) {
        versionOutdatedFlow.value = outdated
    }

    override fun observeVersionOutdated(): Flow<Boolean> = versionOutdatedFlow

    override suspend fun setReceiptsSynced(v: Boolean) {
        pendingSyncFlow.value = !v
    }

    /** Starts the open-receipt order numbers over, so the next one is 1. */
    override suspend fun clearOpenReceipts() = mutex.withLock {
        row.orderNumber = 0
        persist()
    }

    /** Drops the session (cookie and ticket key) but keeps the device, outlet and counters. */
    override suspend fun logoutLocally() {
        mutex.withLock {
            // Sets the cookie to empty and the ticket key to null, so fetchCookie and
            // fetchTicketKey both return null afterwards.
            row.cookie = ""
            row.ticketKey = null
            persist()
        }
        // Set after the lock is released, so observers see the logout only after the row has been
        // written.
        loggedInFlow.value = false
    }

    /** Resets every stored field to its default, the outlet and cash register included. */
    override suspend fun clearCredentials() = mutex.withLock {
        // resetRow also replaces the decoded copies and their flows, so persist writes a fully
        // default row.
        resetRow(row)
        persist()
    }

    /** Deletes the stored row; the next write stores a fresh default one. */
    override suspend fun deleteOldCredentials() = mutex.withLock {
        // Deletes the stored row if there is one. The new default entity is not written here, so
        // credentialsFlow is set directly because persist is not called.
        db.findByKey(OwnerCredentialsRequery::class, 1)?.let { stored -> db.query { delete(stored) } }
        row = OwnerCredentialsRequeryEntity().apply { setId(1) }
        resetRow(row)
        credentialsFlow.value = credentials
    }

    /**
     * Resets the row fields and the in-memory outlet and cash register to the defaults, and
     * republishes the outlet, banner and timestamp flows. credentialsFlow is left for the caller,
     * through persist or by setting it directly. Callers must hold the mutex.
     */
    private fun resetRow(target: OwnerCredentialsRequery) {
        target.resetDefault(
            json.encodeToString(json.serializersModule.serializer(), OUTLET_DEFAULT),
            json.encodeToString(json.serializersModule.serializer(), CASH_REGISTER_DEFAULT))
        currentOutlet = OUTLET_DEFAULT
        currentCashRegister = CASH_REGISTER_DEFAULT
        outletAndCashRegisterFlow.value = CredentialsRepository.OutletAndCashRegister(currentOutlet, currentCashRegister)
        customTabBannerFlow.value = target.isCustomTabBannerEnabled
        serverTimestampFlow.value = target.serverTimestamp
    }

    /**
     * Copies both decoded values into the row's JSON and publishes them. It does not write to the
     * store, so each caller follows it with persist while still holding the mutex.
     */
    private fun encodeOutletAndCashRegister() {
        row.currentOutletJson = json.encodeToString(json.serializersModule.serializer(), currentOutlet)
        row.currentCashRegisterJson = json.encodeToString(json.serializersModule.serializer(), currentCashRegister)
        outletAndCashRegisterFlow.value = CredentialsRepository.OutletAndCashRegister(currentOutlet, currentCashRegister)
    }

    /** Writes the row (inserting it on first use) and tells credential observers. */
    private suspend fun persist() {
        db.upsert(row)
        credentialsFlow.value = credentials
    }

    companion object {
        /**
         * Shared by every encode and decode in the class, so the stored JSON and the decoded
         * copies always go through the same serializers module.
         */
        val json = Json {
            serializersModule = SerializersModule {
                contextual(CurrentCashRegisterSerializer)
                contextual(CurrentOutletSerializer)
            }
        }
    }
}
