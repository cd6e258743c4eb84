package com.valsalia.domain.repository

import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import kotlinx.coroutines.flow.Flow

interface OwnerRepository {

    /**
     * These are plain properties read without suspending, unlike loadCurrencyCode, which may
     * return null.
     */
    val moneyFormat: MoneyFormat
    val currencyCode: String

    suspend fun clearOwnerSettings()
    suspend fun deleteOwnerData()

    suspend fun clearOwnerFlags()
    suspend fun deleteOwnerFlags()

    fun observeOwnerProfile(): Flow<OwnerProfile?>
    suspend fun loadOwnerProfile(): OwnerProfile?
    suspend fun saveOwnerProfile(profile: OwnerProfile)
    suspend fun clearOwnerProfile()
    suspend fun deleteOwnerProfile()
    suspend fun loadSubscription(): Long
    /**
     * The name may be null, but loadOwnerEmail returns a non-null String.
     */
    suspend fun loadOwnerName(): String?
    fun observeOwnerName(): Flow<String?>
    suspend fun loadOwnerEmail(): String

    /**
     * This pairs the address with its confirmation state so observers get both in one emission.
     * The flow below may emit null.
     */
    data class OwnerEmail(val ownerEmail: String, val isEmailConfirmed: Boolean)

    fun observeOwnerEmail(): Flow<OwnerEmail?>
    suspend fun updateOwnerEmail()
    suspend fun sendConfirmationEmail()
    suspend fun loadTimezone(): String?
    suspend fun loadCurrencyCode(): String?
    suspend fun loadLanguage(): String?
    suspend fun loadCountry(): String?
    suspend fun loadLocale(): String?
    suspend fun loadEmailConfirmed(): Boolean
    fun observeEmailConfirmed(): Flow<Boolean>
    fun observeCurrency(): Flow<String?>
    suspend fun checkEmailConfirmed(): Boolean
    suspend fun refreshOwnerProfile()
    suspend fun syncOwner(): Boolean
    suspend fun deleteOwnerLocalData()
    suspend fun loadOwnerId(): Long
}
