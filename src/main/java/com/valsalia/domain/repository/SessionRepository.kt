/*
 * Declares session state: device credentials, login and online flags, the selected outlet and cash
 * register, and receipt numbering. The current Credentials can be read from a nullable property or
 * observed as a Flow. Outlet, cash register and trade numbers each come with load, observe, set
 * and clear operations.
 */
package com.valsalia.domain.repository

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.model.LogoutEvent
import kotlinx.coroutines.flow.Flow

interface SessionRepository {
    val credentials: Credentials?

    data class Credentials(
        val deviceId: String,
        val cookie: String,
        val ticketKey: String?,
        val ownerId: Long,
        val outletId: Long,
        val cashRegisterId: Long,
        val needEmailProcessing: Boolean,
    )

    /**
     * Only four Credentials fields are passed here. The outlet and email-processing values are set
     * through setOutletId and setEmailProcessing.
     */
    suspend fun saveCredentials(deviceId: String, cookie: String, ticketKey: String?, ownerId: Long)
    suspend fun refreshCredentials()
    suspend fun setOnline(isOnline: Boolean)
    fun observeCredentials(): Flow<Credentials?>
    suspend fun clearCredentials()
    suspend fun loadDeviceId(): String
    suspend fun loadTicketKey(): String?
    suspend fun loadOwnerId(): Long
    suspend fun setLoggedIn(isLoggedIn: Boolean)
    suspend fun deleteAllCredentials()
    suspend fun deleteCredentials()
    suspend fun clearSession()

    data class OutletAndCashRegister(
        val outlet: Outlet,
        val cashRegister: CashRegister,
    )

    fun observeLoggedIn(): Flow<Boolean>
    suspend fun setOutletId(outletId: Long)
    fun observeOutletId(): Flow<Long?>
    fun observeOutletAndCashRegister(): Flow<OutletAndCashRegister?>
    suspend fun loadOutletAndCashRegister(): OutletAndCashRegister?
    suspend fun setOutletAndCashRegister(outlet: Outlet, cashRegister: CashRegister)
    suspend fun clearOutletAndCashRegister()
    suspend fun clearOutlet()
    suspend fun setTicketKeyValid(isValid: Boolean)
    suspend fun setOnlineEnabled(onlineEnabled: Boolean)
    /**
     * onLogout takes a LogoutEvent, whereas logoutLocal takes no arguments.
     */
    suspend fun onLogout(event: LogoutEvent)
    suspend fun logoutLocal()

    /**
     * Groups di, the cash register number and the receipt number that receipts are numbered with.
     */
    data class ReceiptTradeNumbers(val di: Long, val cashRegisterNo: Int, val receiptNo: Int)
    suspend fun loadReceiptTradeNumbers(): ReceiptTradeNumbers
    suspend fun resetCashRegisterNumbers()
    /**
     * Only di and receiptNo change here. Cash register numbers are reset separately through
     * resetCashRegisterNumbers.
     */
    suspend fun updateReceiptNo(di: Long, receiptNo: Int)
    fun observeReceiptTradeNumbers(): Flow<ReceiptTradeNumbers?>
    suspend fun clearReceiptNumbers()
    suspend fun setOwnerId(ownerId: Long)
    suspend fun setEmailProcessing(needProcessing: Boolean)
}
