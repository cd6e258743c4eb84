/*
 * Runs the data sync that follows start-up: it checks that an outlet is stored, or that the
 * migration case succeeds, then pulls server data and writes it into the local repositories. Each
 * outcome is reported as a SyncResult rather than as an error wherever the chain has a handler.
 * The stored timestamps pick the path: a full sync when any timestamp is missing, a diff sync from
 * the oldest one when fetchConfig emits true, and a WITHOUT_INTERNET result otherwise. Each path
 * fans out into Completables merged together, and every authorized outcome then passes through
 * postSync.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.DiningOptionSynchronizer
import com.valsalia.domain.ValsaliaPaymentSynchronizer
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.ProductSynchronizer
import com.valsalia.domain.SaudiEInvoicingCertificateSynchronizer
import com.valsalia.domain.TabSynchronizer
import com.valsalia.domain.cds.CustomerDisplaySynchronizer
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.runCase
import com.valsalia.domain.interactor.paymentsystems.common.SavePaymentTypesAfterCleanCase
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.log.LogEventCollector
import com.valsalia.domain.printer.PrinterSynchronizer
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.remote.CustomerRemote
import com.valsalia.domain.remote.SyncItemsRemote
import com.valsalia.domain.remote.SyncItemsRemote.SyncPayload
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.DiscountRepository
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.ServiceConfigHolder
import com.valsalia.domain.service.ServiceGroup
import com.valsalia.domain.service.PermissionSyncService
import com.valsalia.domain.service.NotificationRegistrar
import userdata.UserDataService
import af.BillingConfig
import app.logging2.Logger
import io.reactivex.schedulers.Schedulers
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Failures in the fetch or in writing the data become CAN_IGNORE or CAN_RETRY results. Some
 * failures are not converted and reach the subscriber as errors: configService.scheduler, the
 * authorization check, the first timestamp read, fetchConfig and postSync.
 */
class SyncAfterStartCase(
    private val syncItemsRemote: SyncItemsRemote,
    private val productRepository: ProductRepository,
    private val customerRepository: CustomerRepository,
    private val merchantRepository: MerchantRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val credentialsRepository: CredentialsRepository,
    private val predefinedTicketRepository: DiscountRepository,
    private val keyValueRepository: KeyValueRepository,
    private val printerSynchronizer: PrinterSynchronizer,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val tabSynchronizer: TabSynchronizer,
    private val diningOptionSynchronizer: DiningOptionSynchronizer,
    private val customerDisplaySynchronizer: CustomerDisplaySynchronizer,
    private val jobScheduler: NotificationRegistrar,
    private val userDataService: UserDataService,
    private val intercomService: PermissionSyncService,
    private val systemServices: ISystemServices,
    private val customerRemote: CustomerRemote,
    private val versionAppRemote: BillingConfig,
    private val shiftProcessor: ShiftProcessor,
    private val serviceFather: ServiceGroup,
    private val configService: ServiceConfigHolder,
    private val savePaymentTypesAfterCleanCase: SavePaymentTypesAfterCleanCase,
    private val migrateFromPosV1Case: MigrateFromPosV1Case,
    private val productSynchronizer: ProductSynchronizer,
    private val saudiEInvoicingCertificateSynchronizer: SaudiEInvoicingCertificateSynchronizer,
    private val valsaliaPaymentSynchronizer: ValsaliaPaymentSynchronizer,
    private val logEventCollector: LogEventCollector,
    private val defaultDispatcher: CoroutineDispatcher,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<SyncAfterStartCase.SyncResult, Unit>(threadExecutor, postExecutionThread
) {

    // Cached sync started in advance; replaced by a fresh one after every emission or error.
    @Volatile
    private var cachedResult: Single<SyncResult> = initialSyncState()

    // The products accessor casts productUpdateResult to Success, so any other result type throws
    // ClassCastException; inside rxCompletable that becomes an error of the surrounding sync.
    companion object {
        // The value is stored as the string form of a Boolean, and once "true" is stored,
        // updateShiftIfOutdated never overwrites it.
        private const val SHIFTS_OUTDATED_KEY = "shiftsOutdated"

        /** The catalogue part of a sync: products, taxes and stock with the catalogue version. */
        private val SyncPayload.products: CatalogRemoteSource.ProductUpdateResult.Success
            get() = productUpdateResult as CatalogRemoteSource.ProductUpdateResult.Success

        /** The customers part of a sync. */
        private val SyncPayload.customers: CustomerRemote.SyncResult
            get() = clientsResponse
    }

    // AUTHORIZED comes with every completed sync, with ignorable diff-sync errors and with
    // WITHOUT_INTERNET. NOT_AUTHORIZED comes when no outlet is stored and migration returns false,
    // and also when the full sync fails.
    enum class LoginStatus {
        AUTHORIZED,
        NOT_AUTHORIZED
    }

    // CAN_RETRY is produced only when the full sync fails. CAN_IGNORE is produced when the diff
    // sync or its resynchronization step fails. WITHOUT_INTERNET is produced when the timestamps
    // are complete but fetchConfig emitted false.
    enum class SyncStatus {
        WITHOUT_ERROR,
        CAN_RETRY,
        CAN_IGNORE,
        WITHOUT_INTERNET
    }

    // ticketKey and ownerProfile are filled only by buildAuthorizedResult, after a sync whose
    // tasks all completed. Every other result leaves both null, and the failure results carry the
    // cause in error.
    data class SyncResult(
        val loginStatus: LoginStatus,
        val ticketKey: String?,
        val ownerProfile: OwnerProfile?,
        val syncStatus: SyncStatus,
        val error: Throwable?
    ) {
        /**
         * Prints under the name Result instead of SyncResult, with the same fields the data class
         * would show.
         */
        override fun toString(): String =
            "Result(loginStatus=$loginStatus, ticketKey=$ticketKey, ownerProfile=$ownerProfile, " +
                "syncStatus=$syncStatus, error=$error)"
    }

    // The fields are private, so callers see only the two derived values, both computed once at
    // construction.
    data class Timestamps(
        private val products: Long,
        private val customers: Long,
        private val tabs: Long,
        private val hasProducts: Boolean
    ) {
        /**
         * A negative value throws IllegalArgumentException. On the first read in makeSync nothing
         * catches it, so the whole sync fails. On the re-read in the resynchronization branch it
         * becomes a CAN_IGNORE result.
         */
        init {
            require(products >= 0 && customers >= 0 && tabs >= 0) {
                "Timestamps must be non-negative"
            }
        }

        /**
         * A zero products timestamp counts as missing only when no product is stored locally; zero
         * for customers or tabs always does. Example: products 0 with 12 local products, customers
         * 300 and tabs 800 is complete. Products 500 with customers 0 is incomplete and leads to a
         * full sync.
         */
        val isIncomplete: Boolean = (products == 0L && !hasProducts) || customers == 0L || tabs == 0L
        /**
         * The diff sync fetches from the oldest of the three. Example: 500, 300 and 800 gives 300.
         * With products 0 and local products present, it gives 0.
         */
        val minTimestamp: Long = minOf(products, customers, tabs)
    }

    // Returns the shared cached sync. Any result, success or error, swaps in a fresh one.
    override fun buildUseCaseObservable(params: Unit): Single<SyncResult> =
        cachedResult.doOnEvent { _, _ ->
            cachedResult = initialSyncState()
        }

    // Waits for configService.scheduler to complete, continues on a scheduler built from
    // threadExecutor, then runs sync(). cache() subscribes upstream on the first subscriber only
    // and replays the one result or error to every later one. That is why buildUseCaseObservable
    // must swap in a new Single to get another sync.
    private fun initialSyncState(): Single<SyncResult> {
        return configService
                .scheduler
                .observeOn(Schedulers.from(threadExecutor))
                .andThen(
                        sync()
                )
                .cache()
    }

    // The || short-circuits, so migrateFromPosV1Case runs only when no outlet is stored, and its
    // Boolean then decides authorization. An exception here is not turned into a result.
    private fun sync(): Single<SyncResult> {
        return rxSingle(dispatcher) {
            (credentialsRepository.loadOutlet() != null) || migrateFromPosV1Case.runCase()
        }.flatMap { isUserAuthorized ->
            syncIfAuthorized(isUserAuthorized)
        }
    }

    // Called once before a path is chosen, and again in the resynchronization branch, so that the
    // diff sync uses values read after resynchronizeIfNeeded ran.
    private suspend fun getTimestamps(): Timestamps {
        val productsTimestamp = lastTimeStampsRepository.beginLocal()
        val customersTimestamp = lastTimeStampsRepository.loadAll()
        val tabsTimestamp = lastTimeStampsRepository.rollbackLocal()
        val hasLocalProducts = productRepository.getProductsCount() > 0

        return Timestamps(
                products = productsTimestamp,
                customers = customersTimestamp,
                tabs = tabsTimestamp,
                hasProducts = hasLocalProducts
        )
    }

    // Any error, whether from the fetch or from applying the data, becomes an AUTHORIZED result
    // with CAN_IGNORE.
    private fun makeDiffSync(timestamp: Long): Single<SyncResult> {
        return rxSingle(dispatcher) {
            syncItemsRemote.makeSyncFromTimestamp(timestamp)
        }.flatMap { data ->
            makeDiffSyncForData(timestamp, data)
        }.onErrorReturn { error ->
            buildIgnorableErrorResult(error)
        }
    }

    // An empty denomination list is only logged and the sync continues. mergeArray subscribes
    // every task and fails as soon as any one fails, disposing the rest. Only the product chain is
    // ordered: product write, completeProductSynchronization with the requested timestamp, then
    // tabs. getVersionCode, buildUseCaseObservable and the certificate synchronize() call are
    // evaluated when this method runs, not on subscription.
    private fun makeDiffSyncForData(timestamp: Long, data: SyncPayload): Single<SyncResult> {
        if (data.ownerProfile.moneyFormat.denominationValues.isEmpty()) {
            Logger.error(throwable = Exception("MakeDiffSync_Empty_denomination"))
        }
        return Completable.mergeArray(
            rxCompletable(dispatcher) {
                val products = data.products
                productRepository.updateProductsTaxesAndNewSku(
                    products = products.updatedProducts,
                    productIdsToDelete = products.deletedProducts,
                    taxes = products.allTaxes,
                    sku = products.article,
                    counts = products.updatedStockItems,
                    taxDependencies = products.taxDependencies
                )
            }.andThen(
                completeProductSynchronization(timestamp, data)
            ).andThen(
                rxCompletable(dispatcher) {
                    // Tabs synchronize only after the product write and its completion step; in
                    // the full sync they run beside them instead.
                    tabSynchronizer.synchronize()
                }
            ),
            rxCompletable(dispatcher) {
                customerRepository.save(data.customers.updatedCustomers)
            },
            rxCompletable(dispatcher) {
                ownerProfileRepository.saveOwnerProfile(data.ownerProfile)
            },
            saveCategoriesAndDiscounts(data, full = false),
            rxCompletable(dispatcher) {
                // Passes the payload's syncTimestamp to deleteById. This runs concurrently with
                // updateTimestamps, which archives the customers timestamp.
                lastTimeStampsRepository.deleteById(data.syncTimestamp)
            },
            rxCompletable(dispatcher) {
                // Keeps only the PredefinedTicket elements of listAdded and the Long elements of
                // setDeleted; elements of any other type are dropped without error.
                predefinedTicketRepository.updateDiscounts(data.predefinedTickets.listAdded.filterIsInstance<PredefinedTicket>(), data.predefinedTickets.setDeleted.filterIsInstance<Long>().toSet())
            },
            updateMerchantAndRoles(data.merchants, data.merchantRoles),
            savePaymentTypesAfterCleanCase.buildUseCaseObservable(data.paymentTypes),
            rxCompletable(dispatcher) {
                merchantRepository.refresh()
            },
            rxCompletable(dispatcher) {
                printerSynchronizer.synchronize()
            },
            updateShiftIfOutdated(data),
            rxCompletable(dispatcher) {
                diningOptionSynchronizer.synchronize()
            },
            rxCompletable(dispatcher) {
                customerDisplaySynchronizer.synchronize()
            },
            saudiEInvoicingCertificateSynchronizer.synchronize(),
            systemServices.getVersionCode().let { currentVersion ->
                rxCompletable(defaultDispatcher) {
                    val isVersionSupported = !versionAppRemote.isNewVersionAppExist(currentVersion)
                    credentialsRepository.setVersionOutdated(!isVersionSupported)
                }
            },
            updateTimestamps(data),
            rxCompletable(dispatcher) {
                logEventCollector.tryFlush()
            },
            Completable.fromAction {
                enableNotifications()
            }
        ).toSingle {
            buildAuthorizedResult(data)
        }
    }

    // The batch size of 1000 equals the first offset used by downloadRemainingCustomers. Any error
    // yields NOT_AUTHORIZED with CAN_RETRY rather than an exception.
    private fun makeFullSync(): Single<SyncResult> {
        return rxSingle(dispatcher) {
            syncItemsRemote.makeSyncWithBatchSize(1000)
        }.flatMap { data ->
            updateFullSyncAndBuildResult(data)
        }.onErrorReturn { error ->
            buildFullSyncRetryResult(error)
        }
    }

    /**
     * The payload's categories and modifiers (a diff sync's are the changed ones, kept with the others) and its
     * discounts.
     */
    private fun saveCategoriesAndDiscounts(data: SyncPayload, full: Boolean) = rxCompletable(dispatcher) {
        // A full sync replaces categories outright. A diff sync merges the stored categories by id
        // with the payload, and the payload wins on a shared id. Example: stored {1:A, 2:B} and
        // payload {2:B', 3:C} give [A, B', C], since new keys are appended after existing ones.
        val known = if (full) emptyMap() else productRepository.getProductCategories().associateBy { it.id }
        productRepository.updateAllProductCategories((known + data.productCategories.associateBy { it.id }).values.toList())
        val knownModifiers = if (full) emptyMap() else productRepository.getModifiers().associateBy { it.id }
        // Modifiers follow the same rule, while discounts are always replaced by the payload list.
        productRepository.saveModifiers((knownModifiers + data.optionsSets.associateBy { it.id }).values)
        productRepository.updateAllDiscounts(data.discounts)
    }

    private fun updateFullSyncAndBuildResult(data: SyncPayload): Single<SyncResult> {
        return updateFullSync(data)
            .toSingle { buildAuthorizedResult(data) }
    }

    // Validation runs on subscription before anything is merged. An empty merchant or role list
    // fails this Completable and, through the merge, the whole sync. After mergeMerchants, load()
    // runs before the shift's merchant name is updated.
    private fun updateMerchantAndRoles(
        merchants: List<Merchant>,
        merchantRoles: List<MerchantRole>
    ): Completable {
        return Completable
                .fromAction {
                    validateMerchantData(merchants, merchantRoles)
                }
                .andThen(
                    rxCompletable(dispatcher) {
                        merchantRepository.mergeMerchants(merchants, merchantRoles)
                        merchantRepository.load()
                    }
                )
                .andThen(
                    rxCompletable(dispatcher) {
                        shiftProcessor.actualizeShiftMerchantName()
                    }
                )
    }

    // The checks run in this order, so an empty merchant list is reported even when the roles are
    // empty too.
    private fun validateMerchantData(
        merchants: List<Merchant>,
        merchantRoles: List<MerchantRole>
    ) {
        if (merchants.isEmpty()) {
            throw IllegalStateException("Merchant list is empty")
        }
        if (merchantRoles.isEmpty()) {
            throw IllegalStateException("Merchant roles is empty")
        }
    }

    // ticketKey is read from the credentials when the result is built, after all sync tasks have
    // completed.
    private fun buildAuthorizedResult(data: SyncPayload): SyncResult {
        return SyncResult(
            loginStatus = LoginStatus.AUTHORIZED,
            ticketKey = credentialsRepository.credentials.ticketKey,
            ownerProfile = data.ownerProfile,
            syncStatus = SyncStatus.WITHOUT_ERROR,
            error = null
        )
    }

    private fun buildUnauthorizedResult(error: Throwable): SyncResult {
        return SyncResult(
            loginStatus = LoginStatus.NOT_AUTHORIZED,
            ticketKey = null,
            ownerProfile = null,
            syncStatus = SyncStatus.CAN_IGNORE,
            error = error
        )
    }

    // makeFullSync is the only caller.
    private fun buildFullSyncRetryResult(error: Throwable): SyncResult {
        return SyncResult(
            loginStatus = LoginStatus.NOT_AUTHORIZED,
            ticketKey = null,
            ownerProfile = null,
            syncStatus = SyncStatus.CAN_RETRY,
            error = error
        )
    }

    // Keeps AUTHORIZED but leaves ticketKey and ownerProfile null, so a failed diff sync differs
    // from a successful one only by syncStatus and error.
    private fun buildIgnorableErrorResult(error: Throwable): SyncResult {
        return SyncResult(
            loginStatus = LoginStatus.AUTHORIZED,
            ticketKey = null,
            ownerProfile = null,
            syncStatus = SyncStatus.CAN_IGNORE,
            error = error
        )
    }

    // The product write and completeProductSynchronization with timestamp 0 run in order, while
    // tab synchronization is merged alongside them rather than after them.
    private fun updateFullSync(data: SyncPayload): Completable {
        val updateProductTask = rxCompletable(dispatcher) {
            val products = data.products
            productRepository.updateProductsTaxesAndNewSku(
                products = products.updatedProducts,
                productIdsToDelete = products.deletedProducts,
                taxes = products.allTaxes,
                sku = products.article,
                counts = products.updatedStockItems,
                taxDependencies = products.taxDependencies
            )
        }.andThen(
            completeProductSynchronization(
                timestamp = 0L,
                data = data
            )
        ).mergeWith(
            rxCompletable(dispatcher) {
                tabSynchronizer.synchronize()
            }
        )

        // Saves the customers from the payload first, then pages through the rest of the changed
        // customers.
        val updateCustomersTask = rxCompletable(dispatcher) {
            customerRepository.save(data.customers.updatedCustomers)
        }.andThen(
            downloadRemainingCustomers(data)
        )

        // Unlike the diff sync, this list has no updateShiftIfOutdated or enableNotifications
        // step, but it does include valsaliaPaymentSynchronizer.
        val tasksToUpdates = listOf(
            updateProductTask,
            updateCustomersTask,
            saveCategoriesAndDiscounts(data, full = true),
            updateMerchantAndRoles(data.merchants, data.merchantRoles),
            savePaymentTypesAfterCleanCase.buildUseCaseObservable(data.paymentTypes),
            rxCompletable(dispatcher) {
                merchantRepository.refresh()
            },
            rxCompletable(dispatcher) {
                predefinedTicketRepository.updateDiscounts(data.predefinedTickets.listAdded.filterIsInstance<PredefinedTicket>(), data.predefinedTickets.setDeleted.filterIsInstance<Long>().toSet())
            },
            rxCompletable(dispatcher) {
                printerSynchronizer.synchronize()
            },
            rxCompletable(dispatcher) {
                diningOptionSynchronizer.synchronize()
            },
            rxCompletable(dispatcher) {
                customerDisplaySynchronizer.synchronize()
            },
            systemServices.getVersionCode().let { currentVersion ->
                rxCompletable(defaultDispatcher) {
                    val isVersionSupported = !versionAppRemote.isNewVersionAppExist(currentVersion)
                    credentialsRepository.setVersionOutdated(!isVersionSupported)
                }
            },
            updateTimestamps(data),
            saudiEInvoicingCertificateSynchronizer.synchronize(),
            rxCompletable(dispatcher) {
                valsaliaPaymentSynchronizer.synchronize()
            },
            rxCompletable(dispatcher) {
                logEventCollector.tryFlush()
            }
        )

        // As in the diff sync, a missing denomination is only logged.
        if (data.ownerProfile.moneyFormat.denominationValues.isEmpty()) {
            Logger.error(throwable = Exception("FullSync_Empty_denomination"))
        }

        // The owner profile save and deleteById run first and in this order. Only after both
        // complete are all listed tasks merged, so any single failure fails the full sync.
        return rxCompletable(dispatcher) {
            ownerProfileRepository.saveOwnerProfile(data.ownerProfile)
            lastTimeStampsRepository.deleteById(data.syncTimestamp)
        }.andThen(
            Completable.merge(tasksToUpdates)
        )
    }

    // Both sync paths pass the customers timestamp here, not syncTimestamp.
    private fun updateTimestamps(data: SyncPayload): Completable {
        return rxCompletable(dispatcher) {
            lastTimeStampsRepository.archiveById(data.customers.timestamp)
        }
    }

    // A missing key reads as false. Example: stored "false" and payload true gives "true"; stored
    // "true" and payload false leaves "true" unchanged.
    private fun updateShiftIfOutdated(data: SyncPayload): Completable {
        return rxCompletable(dispatcher) {
            val shiftsOutdated = keyValueRepository
                .getValue(SHIFTS_OUTDATED_KEY)
                ?.toBoolean() ?: false

            if (shiftsOutdated.not()) {
                keyValueRepository.putValue(
                    SHIFTS_OUTDATED_KEY,
                    data.outdatedInfo.shiftsOutdated.toString()
                )
            }
        }
    }

    // The diff sync passes its requested timestamp and the full sync passes 0.
    private fun completeProductSynchronization(
        timestamp: Long,
        data: SyncPayload
    ): Completable {
        return rxCompletable(dispatcher) {
            productSynchronizer.completeSynchronization(
                timeStamp = timestamp,
                data = data.products
            )
        }
    }

    private fun downloadRemainingCustomers(data: SyncPayload): Completable {
        // Pages start at offset 1000, assuming the payload held the first 1000. For a total of
        // 2500 this loads offsets 1000 and 2000.
        if (data.customers.updatedCustomers.size < data.customers.totalChangedCount) {
            // until excludes totalChangedCount, so a total of exactly 2000 loads only offset 1000.
            val customerIndexes = 1_000L until data.customers.totalChangedCount step 1_000L
            val customerDownloadTasks = customerIndexes.map { customerIndex ->
                rxSingle(dispatcher) {
                    customerRemote.syncCustomers(
                        timestamp = 0L,
                        limit = 1_000,
                        offset = customerIndex.toInt()
                    )
                }.flatMapCompletable { response ->
                    syncDownloadedCustomers(response)
                }
            }
            // concat loads the pages one after another, so a failed page skips the remaining ones
            // and fails the full sync.
            return Completable.concat(customerDownloadTasks)
        } else {
            return Completable.complete()
        }
    }

    private fun syncDownloadedCustomers(response: CustomerRemote.SyncResult): Completable {
        return rxCompletable(dispatcher) {
            customerRepository.save(response.updatedCustomers)
        }
    }

    // zip waits for both the timestamps and fetchConfig. The zipper returns a Single, which
    // flatMap then subscribes. An error from either source is not turned into a result.
    private fun makeSync(): Single<SyncResult> {
        return Single.zip(
            rxSingle(dispatcher) { getTimestamps() },
            systemServices.fetchConfig()
        ) { timestamps, resynchronized ->
            syncIfTimestampsChanged(timestamps, resynchronized)
        }.flatMap { it }
    }

    private fun syncIfTimestampsChanged(
        timestamps: Timestamps,
        resynchronized: Boolean
    ): Single<SyncResult> {
        // An incomplete set of timestamps forces a full sync, whatever fetchConfig emitted.
        return when {
            timestamps.isIncomplete -> makeFullSync()
            // This onErrorReturn covers resynchronization and the second timestamp read as well as
            // the diff sync itself.
            resynchronized -> resynchronizationIfNeeded()
                .andThen(
                    rxSingle(dispatcher) { getTimestamps() }
                ).flatMap { timestamps ->
                    makeDiffSync(
                        timestamp = timestamps.minTimestamp
                    )
                }.onErrorReturn { error ->
                    buildIgnorableErrorResult(
                        error
                    )
                }

            else -> Single.just(
                SyncResult(
                    loginStatus = LoginStatus.AUTHORIZED,
                    ticketKey = null,
                    ownerProfile = null,
                    syncStatus = SyncStatus.WITHOUT_INTERNET,
                    error = null
                )
            )
        }
    }

    private fun resynchronizationIfNeeded(): Completable {
        return rxCompletable(dispatcher) {
            productSynchronizer.resynchronizeIfNeeded()
        }
    }

    // Only the diff sync calls this.
    private fun enableNotifications() {
        jobScheduler.register(NotificationType.SaleEventSend)
        jobScheduler.register(NotificationType.SendReceiptToEmailEventUpdated)
        jobScheduler.register(NotificationType.MerchantHintStatusToUpdate)
        jobScheduler.register(NotificationType.OutletsDeleted)
    }

    // Runs on subscription, before makeSync starts.
    private fun saveLoginCredentials() {
        userDataService.setUserId(credentialsRepository.credentials.ownerId)
    }

    // postSync runs for every result of makeSync, including WITHOUT_INTERNET and failed-sync
    // results; the unauthorized branch skips it.
    private fun syncIfAuthorized(isUserAuthorized: Boolean): Single<SyncResult> {
        return if (isUserAuthorized) {
            Completable.fromAction {
                saveLoginCredentials()
            }.andThen(
                makeSync()
            ).flatMap { result ->
                postSync(result)
            }
        } else {
            Single.just(
                SyncResult(
                    loginStatus = LoginStatus.NOT_AUTHORIZED,
                    ticketKey = null,
                    ownerProfile = null,
                    syncStatus = SyncStatus.WITHOUT_ERROR,
                    error = null
                )
            )
        }
    }

    // Loads permissions, starts all services, then synchronizes payments, in that order, and
    // re-emits the given result unchanged. None of these steps has an error handler, so a failure
    // here errors the Single instead of producing a SyncResult.
    private fun postSync(result: SyncResult): Single<SyncResult> {
        return rxCompletable(dispatcher) {
            intercomService.loadPermissions()
        }.andThen(
            serviceFather.startAll()
        ).andThen(
            rxCompletable(dispatcher) {
                valsaliaPaymentSynchronizer.synchronize()
            }
        ).toSingleDefault(result)
    }
}
