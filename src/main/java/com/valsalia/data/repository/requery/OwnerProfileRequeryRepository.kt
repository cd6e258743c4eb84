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
     * Starts as null, and filterNotNull holds observers back until refresh, saveOwnerProfile or
     * clearSession sets a value. Synchronous getters meanwhile read fallbackProfile.
     */
    private val profileState = MutableStateFlow<OwnerProfile?>(null)
    private val profileFlow = profileState.filterNotNull()

    override fun observeOwnerProfile(): Flow<OwnerProfile?> = profileState

    override suspend fun loadOwnerProfile(): OwnerProfile? =
        profileState.value ?: database.findByKey(OwnerProfileRequery::class, OWNER_PROFILE_ID)?.toDomain()

    override fun observeEmailConfirmed(): Flow<Boolean> = profileFlow.map { it.isEmailConfirmed }

    override fun observeStore(): Flow<MoneyFormat> = profileFlow.map { it.moneyFormat }

    override fun observeCurrencyCode(): Flow<String> = profileFlow.map { it.currencyCode }

    override fun observePaymentTypes(): Flow<Unit> = profileFlow.map { }

    override fun observeOwnerEmail(): Flow<OwnerProfileRepository.OwnerEmail> =
        profileFlow.map { OwnerProfileRepository.OwnerEmail(it.email, it.isEmailConfirmed) }

    /**
     * Never null: reads before the first load get the fallback profile.
     */
    private fun currentProfile(): OwnerProfile = profileState.value ?: fallbackProfile

    override val moneyFormat: MoneyFormat get() = currentProfile().moneyFormat

    override val currencyCode: String get() = currentProfile().currencyCode

    override suspend fun loadStore(): MoneyFormat = currentProfile().moneyFormat

    override suspend fun loadCurrency(): String = currentProfile().currencyCode

    override suspend fun loadOwnerEmail(): OwnerProfileRepository.OwnerEmail =
        currentProfile().let { OwnerProfileRepository.OwnerEmail(it.email, it.isEmailConfirmed) }

    override suspend fun getCountry(): CountryCode = currentProfile().country

    override suspend fun isCustomerDisplayEnabled(): Boolean = currentProfile().useCustomerDisplay

    override suspend fun isTimeClockEnabled(): Boolean = currentProfile().useTimeCardEvents

    override suspend fun loadEmailConfirmed(): Boolean = currentProfile().isEmailConfirmed

    /** Reads the stored row again; true when one is stored. */
    override suspend fun syncOwner(): Boolean {
        val stored = database.findByKey(OwnerProfileRequery::class, OWNER_PROFILE_ID)
        profileState.value = stored?.toDomain() ?: getDefaultProfile()
        return stored != null
    }

    // The load steps of the sync all bring the in-memory profile back to the stored row.
    override suspend fun loadLicense() { syncOwner() }
    override suspend fun loadLocale() { syncOwner() }
    override suspend fun loadTimezone() { syncOwner() }
    override suspend fun loadPaymentTypes() { syncOwner() }
    override suspend fun loadTaxes() { syncOwner() }
    override suspend fun loadDiscounts() { syncOwner() }
    override suspend fun loadEmployees() { syncOwner() }
    override suspend fun loadCustomers() { syncOwner() }
    override suspend fun loadProducts() { syncOwner() }
    override suspend fun loadCategories() { syncOwner() }
    override suspend fun loadSettings() { syncOwner() }
    override suspend fun loadPrinters() { syncOwner() }
    override suspend fun loadTables() { syncOwner() }
    override suspend fun loadReceiptTemplates() { syncOwner() }
    override suspend fun loadDevices() { syncOwner() }
    override suspend fun loadSyncState() { syncOwner() }

    /** Removes the stored row and falls back to the default profile. */
    override suspend fun deleteOwner() {
        mutex.withLock {
            database.findByKey(OwnerProfileRequery::class, OWNER_PROFILE_ID)
                ?.let { row -> database.query { delete(row) } }
            profileState.value = fallbackProfile
        }
    }

    override suspend fun clearStore() = clearSession()

    override suspend fun saveOwnerProfile(ownerProfile: OwnerProfile) {
        // Serializes the read-merge-write so two updates cannot both merge against the same
        // existing profile. clearSession takes the same lock.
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
                // One fixed row holds the profile, and syncOwner reads the same key.
                setId(OWNER_PROFILE_ID)
                fillFromDomain(resolvedProfile)
            }
            // The database write comes before the state update, so a failed upsert leaves the
            // in-memory profile and observers unchanged.
            database.upsert(entity)
            profileState.value = resolvedProfile
        }
    }

    override suspend fun clearSession() {
        // Only the in-memory state changes; the stored row stays. The fallback carries
        // MoneyFormat.default, so the next saveOwnerProfile takes the incoming money format whole.
        mutex.withLock {
            profileState.value = fallbackProfile
        }
    }

    override fun refresh() {
        // Blocks the calling thread until the database read finishes.
        // A missing row gives the default profile, which is not written to the database here.
        runBlocking { syncOwner() }
    }

    companion object {
        private const val OWNER_PROFILE_ID = 1L

        /**
         * Must keep MoneyFormat.default itself, not a copy, or the identity check in saveOwnerProfile
         * never sees it as unset.
         */
        private val fallbackProfile = OwnerProfile(
            businessName = "",
            country = CountryCode.US,
            moneyFormat = MoneyFormat.default,
            useOpenReceipts = false,
            usePredefinedTickets = false,
            useKitchenPrinter = false,
            useTimeCardEvents = false,
            useCustomerDisplay = false,
            useBrivoTra = false,
            useShifts = false,
            useInventory = true,
            email = "",
            isEmailConfirmed = true,
            creditRate = 0L,
            intercomUserHash = null,
            printCustomerInfo = false,
            printNotes = false,
            receiptFormat = OwnerProfile.ReceiptFormatData(OwnerProfile.ReceiptFormat.STANDARD, false),
            printLogoUrl = "",
            inventoryAlertEnabled = false,
            useWeightBarcode = true,
            created = 0L,
            billingInfo = OwnerProfile.BillingInfo(supportAvailable = false),
            saNewTaxationEnabled = true,
            fiscalIntegration = OwnerProfile.FiscalIntegration.NONE,
            currencyCode = "",
            valsaliaPayment = OwnerProfile.ValsaliaPayment(
                status = ValsaliaPaymentIntegrationStatus.UNAVAILABLE,
                eligible = false,
            ),
            features = OwnerProfile.Features(recordSessionInFullStory = false),
        )

        /**
         * Returns the same shared instance on every call.
         */
        fun getDefaultProfile(): OwnerProfile = fallbackProfile
    }
}
