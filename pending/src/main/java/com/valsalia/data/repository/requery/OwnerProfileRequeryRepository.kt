package com.valsalia.data.repository.requery

import com.valsalia.core.common.CountryCode
import com.valsalia.data.entity.OwnerProfileRequery
import com.valsalia.data.entity.OwnerProfileRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.Refreshable
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.requery.CoroutineEntityStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OwnerProfileRequeryRepository(
    private val database: CoroutineEntityStore,
) : OwnerProfileRepository, Refreshable {

    private val mutex = Mutex()
    /**
     * Starts as null, and filterNotNull holds observers back until initResource, updateProfile or
     * clearSession sets a value. Synchronous getters meanwhile read fallbackProfile.
     */
    private val profileState = MutableStateFlow<OwnerProfile?>(null)
    private val profileFlow = profileState.filterNotNull()

    override fun observeIsPredefinedTicketsEnabled(): Flow<Boolean> =
        profileFlow.map { it.usePredefinedTickets }

    override fun observePaymentTypes(): Flow<OwnerProfile> = profileFlow

    override fun observeIsKitchenPrintersEnabled(): Flow<Boolean> =
        profileFlow.map { it.isKitchenPrintersEnabled }

    override fun observeIsInventoryAlertEnabled(): Flow<Boolean> =
        profileFlow.map { it.features.allowInventoryAlertTag }

    override fun observeIsOpenReceiptsEnabled(): Flow<Boolean> =
        profileFlow.map { it.useOpenReceipts }

    /**
     * Never null: reads before the first load get the fallback profile.
     */
    private fun currentProfile(): OwnerProfile = profileState.value ?: fallbackProfile

    override fun getStore(): MoneyFormat = currentProfile().moneyFormat

    override fun getCurrencyCode(): String = currentProfile().currencyCode

    override suspend fun getMoneyFormat(): MoneyFormat = currentProfile().moneyFormat

    override suspend fun getOwnerProfile(): OwnerProfile = currentProfile()

    override suspend fun getOwnerName(): String = currentProfile().ownerName

    override suspend fun getCountry(): CountryCode = currentProfile().country

    override suspend fun getReceiptFormat(): OwnerProfile.ReceiptFormatData = currentProfile().receiptFormat

    override suspend fun getFiscalIntegration(): OwnerProfile.FiscalIntegration = currentProfile().fiscalIntegration

    override suspend fun getValsaliaPayment(): OwnerProfile.ValsaliaPayment = currentProfile().valsaliaPayment

    override suspend fun getBusinessName(): String = currentProfile().businessName

    override suspend fun getCreditRate(): Long = currentProfile().creditRate

    override suspend fun getPrinterSettings(): OwnerProfileRepository.PrinterSettings {
        val profile = currentProfile()
        return OwnerProfileRepository.PrinterSettings(profile.defaultPrinter, profile.printNotes)
    }

    override suspend fun isPredefinedTicketsEnabled(): Boolean = currentProfile().usePredefinedTickets

    override suspend fun isOpenReceiptsEnabled(): Boolean = currentProfile().useOpenReceipts

    override suspend fun isKitchenPrintersEnabled(): Boolean = currentProfile().isKitchenPrintersEnabled

    override suspend fun isInventoryEnabled(): Boolean = currentProfile().useInventory

    override suspend fun isWeightBarcodeEnabled(): Boolean = currentProfile().useWeightBarcode

    override suspend fun isCustomerDisplayEnabled(): Boolean = currentProfile().useCustomerDisplay

    override suspend fun isInventoryAlertEnabled(): Boolean = currentProfile().features.allowInventoryAlertTag

    override suspend fun isTimeClockEnabled(): Boolean = currentProfile().isTimeClockEnabled

    override suspend fun isEmailConfirmed(): Boolean = currentProfile().isEmailConfirmed

    override suspend fun isTutorialShown(): Boolean = currentProfile().isTutorialShown

    override suspend fun isSaNewTaxationEnabled(): Boolean = currentProfile().saNewTaxationEnabled

    override suspend fun isBrivoTraEnabled(): Boolean = currentProfile().useBrivoTra

    override suspend fun updateProfile(ownerProfile: OwnerProfile) {
        // Serializes the read-merge-write so two updates cannot both merge against the same
        // existing profile. clearSession writes the state without this lock.
        mutex.withLock {
            val existingProfile = currentProfile()
            // Keep the stored money format unless it is still the default instance
            val baseMoneyFormat = if (existingProfile.moneyFormat === MoneyFormat.default) {
                ownerProfile.moneyFormat
            } else {
                existingProfile.moneyFormat
            }
            // Denominations always come from the incoming profile. If the stored format has
            // already replaced the default, every other field of the incoming money format is
            // dropped.
            val resolvedMoneyFormat = baseMoneyFormat
                .copy(denominationValues = ownerProfile.moneyFormat.denominationValues)
            val resolvedProfile = ownerProfile.copy(moneyFormat = resolvedMoneyFormat)
            val entity = OwnerProfileRequeryEntity().apply {
                // One fixed row holds the profile, and initResource reads the same key 1.
                id = OWNER_PROFILE_ID
                fillFromDomain(this, resolvedProfile)
            }
            // The database write comes before the state update, so a failed upsert leaves the
            // in-memory profile and observers unchanged.
            database.upsert(entity)
            profileState.value = resolvedProfile
        }
    }

    override suspend fun clearSession() {
        // Only the in-memory state changes; the stored row stays. The fallback carries
        // MoneyFormat.default, so the next updateProfile takes the incoming money format whole.
        profileState.value = fallbackProfile
    }

    override fun initResource() {
        // Blocks the calling thread until the database read finishes.
        runBlocking {
            val stored = database.findByKey(OwnerProfileRequery::class, 1)
            // A missing row gives the default profile, which is not written to the database here.
            val profile = stored?.toDomain() ?: getDefaultProfile()
            profileState.value = profile
        }
    }

    companion object {
        private const val OWNER_PROFILE_ID = 1L

        /**
         * Must keep MoneyFormat.default itself, not a copy, or the identity check in updateProfile
         * never sees it as unset.
         */
        private val fallbackProfile = OwnerProfile(
            ownerName = "",
            country = CountryCode.US,
            moneyFormat = MoneyFormat.default,
            isEmailConfirmed = true,
            useWeightBarcode = true,
            useInventory = true,
            saNewTaxationEnabled = true,
            isPageIsShown = true,
            isTutorialShown = true,
            forceCardPayment = false,
            shouldPrintReceipt = false,
            defaultPrinter = "",
            printNotes = false,
            creditRate = 0L,
            printLogoUrl = "",
            printCustomerInfo = false,
            useCustomerDisplay = false,
            receiptFormat = OwnerProfile.ReceiptFormatData(OwnerProfile.ReceiptFormat.STANDARD, false),
            supportId = null,
            usePredefinedTickets = false,
            useBrivoTra = false,
            devicesOrLong = 0L,
            billingInfo = OwnerProfile.BillingInfo(supportAvailable = false),
            useOpenReceipts = false,
            fiscalIntegration = OwnerProfile.FiscalIntegration.NONE,
            businessName = "",
            valsaliaPayment = OwnerProfile.ValsaliaPayment(
                status = ValsaliaPaymentIntegrationStatus.UNAVAILABLE,
                alternateCurrencyEnabled = false,
            ),
            features = OwnerProfile.Features(allowInventoryAlertTag = false),
        )

        /**
         * Returns the same shared instance on every call.
         */
        fun getDefaultProfile(): OwnerProfile = fallbackProfile
    }
}
