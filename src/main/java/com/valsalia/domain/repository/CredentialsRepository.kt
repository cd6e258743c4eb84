package com.valsalia.domain.repository

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.model.LogoutEvent
import kotlinx.coroutines.flow.Flow

interface CredentialsRepository {
    suspend fun clearCredentials()

    fun observeCredentials(): Flow<Credentials?>
    suspend fun saveCredentials(
        deviceId: String,
        cookie: String,
        ticketKey: String?,
        ownerId: Long,
    )

    fun observeOwnerId(): Flow<Long>

    suspend fun fetchCookie(): String?

    suspend fun fetchDeviceId(): String?

    suspend fun fetchTicketKey(): String?

    suspend fun fetchOwnerId(): Long?

    suspend fun fetchOutletId(): Long?

    suspend fun setCashRegisterId(id: Long)

    fun observeOutletId(): Flow<Long>

    fun observeCashRegisterId(): Flow<Long>

    suspend fun fetchCashRegisterId(): Long?

    suspend fun setOutletId(id: Long)

    suspend fun needEmailProcessing(): Boolean?

    suspend fun updateEmailProcessing(flag: Boolean)

    suspend fun setLoggedIn(flag: Boolean)

    /** Whether the wrong date/time dialog was already shown since the app last went to the background. */
    suspend fun isDateTimeDialogShowed(): Boolean

    suspend fun setDateTimeDialogShowed(showed: Boolean)

    /** Whether the shift summary is printed automatically when a shift closes. */
    suspend fun isShiftAutoPrintChecked(): Boolean

    suspend fun setShiftAutoPrintChecked(checked: Boolean)

    suspend fun refreshCredentials()

    suspend fun fetchTradeNumbers(): ReceiptTradeNumbers

    /** The next kitchen order number of this cash register, e.g. "03-007". */
    suspend fun getNextOrderNumber(): String

    /** Advances the cash register's transaction number and returns it (the first is 1). */
    suspend fun getNextReceiptRefId(): Long

    suspend fun saveTradeNumbers(di: Long, cashRegisterNo: Int)

    suspend fun setSyncRequired(v: Boolean)

    /** Whether the server has a newer app version than this one (checked at each sync after start). */
    suspend fun setVersionOutdated(outdated: Boolean)

    /** Whether the server has a newer app version, as last set by [setVersionOutdated]. */
    fun observeVersionOutdated(): Flow<Boolean>

    suspend fun clearOpenReceipts()

    suspend fun setReceiptsSynced(v: Boolean)

    suspend fun saveOutletAndCashRegister(outlet: Outlet, cashRegister: CashRegister)

    suspend fun loadCashRegister(): CashRegister?

    fun observeOutletChanges(): Flow<OutletAndCashRegister>

    suspend fun loadOutlet(): Outlet?

    suspend fun logoutLocally()

    val credentials: Credentials

    suspend fun deleteOldCredentials()

    suspend fun setNeedEmailProcessing(v: Boolean)

    fun observeSessionState(): Flow<Boolean>
    suspend fun handleLogout(event: LogoutEvent)

    /** Logouts passed to [handleLogout], as they happen. */
    fun observeLogoutEvents(): Flow<LogoutEvent>

    data class ReceiptTradeNumbers(
        val di: Long, val cashRegisterNo: Int, val receiptNo: Int
    )

    data class OutletAndCashRegister(
        val outlet: Outlet, val cashRegister: CashRegister
    ) {
        val selectedOutlet get() = outlet
    }


    data class Credentials(
        val deviceId: String,
        val cookie: String,
        val ticketKey: String?,
        val ownerId: Long,
        val outletId: Long,
        val cashRegisterId: Long,
        val needEmailProcessing: Boolean,
    )
}
