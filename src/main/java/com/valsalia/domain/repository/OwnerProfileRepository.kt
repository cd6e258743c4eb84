/*
 * Declares the owner profile contract as three kinds of member: flows a caller collects to follow
 * a value over time, suspend calls for one-shot loads and actions, and two properties read without
 * suspending. Several values, such as the currency code, money format, email confirmation and
 * owner email, can be read either way, through an observe flow or a matching load call.
 */
package com.valsalia.domain.repository

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import kotlinx.coroutines.flow.Flow

interface OwnerProfileRepository {
    suspend fun loadLicense()
    suspend fun clearSession()
    suspend fun deleteOwner()
    fun observeOwnerProfile(): Flow<OwnerProfile?>
    /** The profile held now, else the stored one; null when none is stored. */
    suspend fun loadOwnerProfile(): OwnerProfile?
    fun observeEmailConfirmed(): Flow<Boolean>
    fun observeStore(): Flow<MoneyFormat>
    fun observeCurrencyCode(): Flow<String>
    /**
     * The flow emits Unit, so it carries no payment type data; a collector gets only a signal and
     * must read the types elsewhere.
     */
    fun observePaymentTypes():Flow<Unit>

    val currencyCode: String
    val moneyFormat: MoneyFormat

    suspend fun loadOwnerEmail(): OwnerEmail
    suspend fun loadCurrency(): String
    suspend fun loadStore(): MoneyFormat
    suspend fun loadEmailConfirmed(): Boolean
    suspend fun getCountry(): CountryCode
    suspend fun isCustomerDisplayEnabled(): Boolean
    suspend fun isTimeClockEnabled(): Boolean
    suspend fun syncOwner(): Boolean

    suspend fun loadLocale()
    suspend fun loadTimezone()



    suspend fun loadPaymentTypes()
    suspend fun loadTaxes()
    suspend fun loadDiscounts()
    suspend fun loadEmployees()
    suspend fun loadCustomers()
    suspend fun loadProducts()
    suspend fun loadCategories()

    suspend fun saveOwnerProfile(ownerProfile: OwnerProfile)
    suspend fun loadSettings()
    suspend fun loadPrinters()
    suspend fun loadTables()
    suspend fun loadReceiptTemplates()
    suspend fun loadDevices()
    suspend fun loadSyncState()
    suspend fun clearStore()

    fun observeOwnerEmail(): Flow<OwnerEmail>

    /**
     * Pairs the address with its confirmed flag, so observeOwnerEmail and loadOwnerEmail deliver
     * both in one value.
     */
    data class OwnerEmail(val ownerEmail: String, val isEmailConfirmed: Boolean)

}
