/*
 * Reacts to one server notification by fetching the matching data from a remote source and storing
 * it locally, and returns the work as an Rx Completable. buildUseCaseObservable first reads the
 * template count state and does nothing while it reports edit mode. Otherwise it sends the
 * notification type to one private update method or to a synchronizer. Most steps run suspend
 * calls through rxCompletable or rxSingle on the shared dispatcher and chain them with
 * flatMapCompletable and andThen, so each step starts only after the previous one succeeds, and
 * any failure ends the chain. The product, modifier, discount and category updates emit
 * saleTabItemsChangeNotifier after their local data changes.
 */
package com.valsalia.domain.interactor.notification

import api.ApiResult
import remote.MerchantRemote
import af.OwnerDataSource
import com.valsalia.domain.CashRegister
import com.valsalia.domain.DiningOptionSynchronizer
import com.valsalia.domain.FavoritesSynchronizer
import com.valsalia.domain.ProductSynchronizer
import com.valsalia.domain.TabSynchronizer
import com.valsalia.domain.Outlet
import com.valsalia.domain.cds.CustomerDisplaySynchronizer
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.customer.RemoveCustomerIfDeleteFromReceiptCase
import com.valsalia.domain.interactor.notification.NotificationType.*
import com.valsalia.domain.interactor.paymentsystems.common.SavePaymentTypesAfterCleanCase
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.model.LogoutEvent
import com.valsalia.domain.printer.PrinterSynchronizer
import com.valsalia.domain.remote.CustomerRemote
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.remote.PredefinedTickets
import com.valsalia.domain.remote.SyncItemsRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.DiscountRepository
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OrderRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.service.EventSenderService
import app.logging2.Logger
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import signals.UnitSignal
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Holds many repositories, remote sources and synchronizers as fields. threadExecutor and
 * postExecutionThread are only passed on to CompletableUseCase and are not kept.
 */
class SynchronizeCase constructor(
    private val tabsStateRepository: ReceiptTemplateRepository,
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemoteSource,
    private val customerRepository: CustomerRepository,
    private val customerRemote: CustomerRemote,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val ownerRemote: OwnerDataSource,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val outletRepository: OrderRepository,
    private val merchantRepository: MerchantRepository,
    private val merchantRemote: MerchantRemote,
    private val predefinedTicketsRemote: PredefinedTickets,
    private val syncItemsRemote: SyncItemsRemote,
    private val predefinedTicketRepository: DiscountRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val keyValueRepository: KeyValueRepository,
    private val saleTabItemsChangeNotifier: UnitSignal,
    private val diningOptionSynchronizer: DiningOptionSynchronizer,
    private val printerSynchronizer: PrinterSynchronizer,
    private val tabSyncSynchronizer: TabSynchronizer,
    private val customerDisplaySynchronizer: CustomerDisplaySynchronizer,
    private val shiftProcessor: ShiftProcessor,
    private val eventSenderService: EventSenderService,
    private val favoritesSynchronizer: FavoritesSynchronizer,
    private val eventSendingScheduler: TaskExecutor,
    private val savePaymentTypesAfterCleanCase: SavePaymentTypesAfterCleanCase,
    private val productSynchronizer: ProductSynchronizer,
    private val removeCustomerIfDeleteFromReceiptCase: RemoveCustomerIfDeleteFromReceiptCase,
    threadExecutor: TaskExecutor, postExecutionThread: SchedulerProvider
) : CompletableUseCase<NotificationType>(threadExecutor, postExecutionThread) {

    // The template count state is read again on every call, so the edit-mode check reflects the
    // moment the notification is handled. The inner when is an expression with no else branch, so
    // every NotificationType value must be listed. Types mapped to Completable.complete() are
    // accepted but change nothing here.
    override fun buildUseCaseObservable(param: NotificationType): Completable {
        return rxSingle(dispatcher) { tabsStateRepository.getTemplateCount() }
            .flatMapCompletable {
                when {
                    //  If client in edit tab mode,
                    //  automatic sync not allowed
                    it.isInEditMode -> Completable.complete()
                    else -> when (param) {
                        WaresUpdated -> updateProducts()
                        CategoriesUpdated -> updateCategories()
                        ClientBaseUpdated -> updateCustomers()
                        // ProfileUpdated and EmailConfirmed both fetch the whole owner profile
                        // again.
                        ProfileUpdated -> updateOwnerProfile()
                        // OutletsDeleted, UnmappedNotification and CashRegistersUpdated all reload
                        // outlets. That reload can also log out if the stored outlet or cash
                        // register is gone.
                        OutletsDeleted -> updateOutlets()
                        NewUnreadRecalls -> Completable.complete()
                        EmailConfirmed -> updateOwnerProfile()
                        // MerchantsUpdated and RolesUpdated run the same merchant-and-roles
                        // refresh.
                        MerchantsUpdated -> updateMerchantsAndRoles()
                        UnmappedNotification -> updateOutlets()
                        RolesUpdated -> updateMerchantsAndRoles()
                        DiscountsUpdated -> updateDiscount()
                        ModifiersUpdated -> updateModifiers()
                        PaymentTypesUpdated -> updatePaymentTypes()
                        KitchenPrinterUpdated -> rxCompletable(dispatcher) { printerSynchronizer.synchronize() }
                        CashRegistersUpdated -> updateOutlets()
                        NewOutdatedInfo -> updateOutdatedInfo()
                        BrivoTraUpdated -> rxCompletable(dispatcher) { diningOptionSynchronizer.synchronize() }
                        PredefinedTicketsUpdated -> updatePredefinedTickets()
                        // Both calls run in order inside one coroutine, so
                        // tabSyncSynchronizer.synchronize starts only after resetTimestamp
                        // returns.
                        SaleTabUpdated -> rxCompletable(dispatcher) {
                            resetTimestamp()
                            tabSyncSynchronizer.synchronize()
                        }
                        CustomerDisplayUpdated -> rxCompletable(dispatcher) { customerDisplaySynchronizer.synchronize() }
                        SaleEventSend -> Completable.complete()
                        SendReceiptToEmailEventUpdated -> Completable.complete()
                        MerchantHintStatusToUpdate -> Completable.complete()
                        // Only requests synchronization. The Completable completes as soon as
                        // requestSynchronization returns.
                        FavouritesUpdated -> rxCompletable(dispatcher) { favoritesSynchronizer.requestSynchronization() }
                    }
                }
            }
    }

    // If synchronizeNow throws, the emit is skipped and the Completable fails.
    private fun updateProducts(): Completable = rxCompletable(dispatcher) {
        productSynchronizer.synchronizeNow()
        saleTabItemsChangeNotifier.emit()
    }

    // Modifiers are fetched and saved in one coroutine. The change signal is emitted only after
    // the save completes without error.
    private fun updateModifiers(): Completable =
        rxCompletable(dispatcher) {
            productRepository.saveModifiers(productsRemote.getModifiers())
        }.andThen(Completable.fromAction { saleTabItemsChangeNotifier.emit() })

    // The remote discount list goes to updateAllDiscounts, and the signal follows only if that
    // call succeeds.
    private fun updateDiscount(): Completable =
        rxCompletable(dispatcher) {
        productRepository.updateAllDiscounts(productsRemote.getDiscounts())
    }.andThen(Completable.fromAction { saleTabItemsChangeNotifier.emit() })

    // Sends an empty list to updateProductCategories and stores only the categories returned
    // inside an Ok result.
    private fun updateCategories(): Completable = rxCompletable(dispatcher) {
        // Failure and CategoryDeleted are both swallowed. The block still completes, so the emit
        // below fires even when no categories were saved.
        when (val result = productsRemote.updateProductCategories(emptyList())) {
            is ApiResult.Success -> {
                when (val deleteResult = result.value) {
                    is CatalogRemoteSource.ProductCategoryDeleteResult.Ok ->
                        productRepository.updateAllProductCategories(deleteResult.categories)
                    is CatalogRemoteSource.ProductCategoryDeleteResult.CategoryDeleted -> Unit
                }
            }
            is ApiResult.Failure -> Unit
        }
    }.andThen(Completable.fromAction { saleTabItemsChangeNotifier.emit() })

    // Awaits lastTimeStampsRepository.getById with 0L and discards whatever it returns.
    private suspend fun resetTimestamp() {
        lastTimeStampsRepository.getById(0L)
    }

    // Runs three steps in order: load the stored timestamps, send them to syncCustomers, then
    // apply the result. Deletions are applied before saves. Removal from the receipt runs only
    // after the timestamp is archived, and it uses the same deleted ids. If deletedCustomerIds is
    // empty, both deleteCustomers and the removal case are still called with the empty list.
    private fun updateCustomers(): Completable {
        return rxSingle(dispatcher) { lastTimeStampsRepository.loadAll() }
            .flatMapCompletable {
                rxSingle(dispatcher) { customerRemote.syncCustomers(it) }
                    .flatMapCompletable { result ->
                        rxCompletable(dispatcher) {
                            customerRepository.deleteCustomers(result.deletedCustomerIds)
                            customerRepository.save(result.updatedCustomers)
                            // The timestamp is stored last, so a failed write syncs the same
                            // changes again next time.
                            lastTimeStampsRepository.archiveById(result.timestamp)
                        }
                            .andThen(removeCustomerIfDeleteFromReceiptCase.buildCustomerRemovalObservable(result.deletedCustomerIds))
                    }
            }
    }

    // Keeps the current outlet and cash register if they still exist, otherwise logs out
    private suspend fun updateModifierInTab(
        outlets: List<Outlet>,
        currentOutlet: Outlet,
        currentCashRegister: CashRegister
    ) {
        // An id of 0 in either stored value skips the whole check, so nothing is saved and no
        // logout happens.
        if (currentOutlet.id == 0L || currentCashRegister.id == 0L) return
        val sameOutlet =
            outlets.firstOrNull { outlet -> outlet.id == currentOutlet.id }
        // The register is looked up only inside the matching outlet. For example, if the stored
        // outlet is 5 with register 9, and register 9 is now listed under outlet 6, the register
        // counts as missing and the code logs out.
        val sameCashRegister = sameOutlet
            ?.listRegisters
            ?.firstOrNull { register -> register.id == currentCashRegister.id }
        if (sameOutlet != null && sameCashRegister != null) {
            // Stores the fetched outlet and register objects, so later reads see their current
            // fields.
            ownerCredentialsRepository.saveOutletAndCashRegister(sameOutlet, sameCashRegister)
        } else {
            ownerCredentialsRepository.handleLogout(LogoutEvent.OUTLET_OR_CACH_REGISTER_DELETED)
        }
    }

    // The fetched payment types are handed to SavePaymentTypesAfterCleanCase. Its Completable is
    // subscribed as part of this chain, so a failure there fails this update.
    private fun updatePaymentTypes(): Completable {
        return rxSingle(dispatcher) { ownerRemote.getPaymentTypes() }
            .flatMapCompletable {
                savePaymentTypesAfterCleanCase.buildUseCaseObservable(it)
            }
    }

    private fun updateOutlets(): Completable {
        return rxCompletable(dispatcher) {
            // The stored outlet and register are loaded after the fetch but before saveOrders. The
            // fetched list is saved even when the check below ends in logout.
            val outlets = ownerRemote.getOutlets()
            val outlet = ownerCredentialsRepository.loadOutlet()
            val register = ownerCredentialsRepository.loadCashRegister()
            outletRepository.saveOrders(outlets)
            // Nothing is checked while no outlet or cash register is stored yet.
            if (outlet != null && register != null) updateModifierInTab(outlets, outlet, register)
        }
    }

    // A response with no merchants, or with no roles, makes error() throw IllegalStateException
    // inside the mapper, and the chain fails. Nothing is merged and the shift merchant name is not
    // updated. The merchants check comes first, so an empty merchant list is reported even when
    // roles are also empty.
    private fun updateMerchantsAndRoles(): Completable =
        rxSingle(dispatcher) {
            merchantRemote.getMerchantsAndRoles()
        }
            .flatMapCompletable {
                when {
                    it.merchants.isEmpty() -> error("Merchant list is empty")
                    it.roles.isEmpty() -> error("Merchant roles is empty")
                    else -> rxCompletable(dispatcher) {
                        // mergeMerchants must finish before refresh starts, because the second
                        // rxCompletable is subscribed only after the first completes.
                        merchantRepository.mergeMerchants(it.merchants, it.roles)
                    }.andThen(rxCompletable(dispatcher) {
                        merchantRepository.refresh()
                    })
                }
            }
            .andThen(rxCompletable(dispatcher) {
                // This runs only after roles are persisted and merchants are refreshed without
                // error: the open shift shows the merchant's new name.
                shiftProcessor.actualizeShiftMerchantName()
            })

    private fun updateOwnerProfile(): Completable =
        rxSingle(dispatcher) { ownerRemote.getOwnerProfile() }.flatMapCompletable { result ->
            when (result.profile.moneyFormat.denominationValues.isEmpty()) {
                // An empty profile is only logged. The profile is still persisted below.
                true -> Logger.error(throwable = Exception("UpdateOwnerProfile_Empty"))
                false -> Unit
            }
            return@flatMapCompletable rxCompletable(dispatcher) {
                ownerProfileRepository.saveOwnerProfile(result.profile)
            }
        }

    // Completes when the stream from observePredefinedTickets completes, and each emitted change
    // runs its own updateDiscounts call. filterIsInstance drops any entry of listAdded that is not
    // a PredefinedTicket and any entry of setDeleted that is not a Long.
    private fun updatePredefinedTickets(): Completable {
        return predefinedTicketsRemote.observePredefinedTickets()
            .flatMapCompletable {
                rxCompletable(dispatcher) {
                    predefinedTicketRepository.updateDiscounts(it.listAdded.filterIsInstance<PredefinedTicket>(), it.setDeleted.filterIsInstance<Long>().toSet())
                }
            }
    }

    // Runs three stages in order: flushLocal yields the last sync value, getOutdatedInfo receives
    // that value, and the response is stored. Event sending is requested only after both writes
    // succeed, and its completion is observed on a scheduler built from eventSendingScheduler.
    private fun updateOutdatedInfo(): Completable =
        rxSingle(dispatcher) {
            lastTimeStampsRepository.flushLocal()
        }.flatMap { lastSync ->
            rxSingle(dispatcher) { syncItemsRemote.getOutdatedInfo(lastSync) }
        }.flatMapCompletable { response ->
            rxCompletable(dispatcher) {
                // The flag is stored as its string form under the key shiftsOutdated, so true is
                // saved as the text true.
                keyValueRepository.putValue("shiftsOutdated", response.shiftsOutdated.toString())
                // Runs after the flag is written and receives syncTS from the same response.
                lastTimeStampsRepository.deleteById(response.syncTS)
            }.andThen(eventSenderService.requestSync()
                .observeOn(Schedulers.from(eventSendingScheduler)))
        }


}
