/*
 * Wraps fifteen repositories and services, each usable as a Dismissible, in
 * TracedResourceInitializer objects and returns them as one set. The factory takes every instance
 * as a parameter, puts them in a list typed as Dismissible, and maps each one through the
 * TracedResourceInitializer constructor. Kotlin's toSet keeps insertion order, so the list fixes
 * the order in which the set is iterated, not the parameter list. The two orders differ in two
 * places: settings comes before merchant, and the Valsalia payment repository comes before the
 * receipt repository.
 */
package com.valsalia.data.di.module

import com.valsalia.data.repository.ValsaliaPaymentRepositoryImpl
import com.valsalia.data.repository.RootDetectionRepository
import com.valsalia.data.repository.TimeRepositoryImpl
import com.valsalia.data.repository.requery.CurrentShiftRequeryRepository
import com.valsalia.data.repository.requery.DiningOptionRequeryRepository
import com.valsalia.data.repository.requery.LastTimeStampsRequeryRepository
import com.valsalia.data.repository.requery.MerchantRequeryRepository
import com.valsalia.data.repository.requery.OwnerCredentialsRequeryRepository
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.PaymentTypeRequeryRepository
import com.valsalia.data.repository.requery.PredefinedTicketRequeryRepository
import com.valsalia.data.repository.requery.ProductRequeryRepository
import com.valsalia.data.repository.requery.ReceiptRequeryRepository
import com.valsalia.data.repository.requery.SettingsRequeryRepository
import com.valsalia.data.service.db.ReceiptMigrationService
import com.valsalia.domain.Dismissible
import com.valsalia.domain.TracedResourceInitializer

/**
 * Provides the set of [TracedResourceInitializer]s wrapping repositories and services.
 * */
internal abstract class RepositoryModule {

    /**
     * The factory sits in the companion object of an abstract class, so callers reach it through
     * the class name and never need an instance of RepositoryModule. Every argument must be a
     * Dismissible subtype, or the listOf<Dismissible> call below would not compile.
     */
    companion object {
        /**
         * Also emits a static method on RepositoryModule itself, so Java callers can write
         * RepositoryModule.createSyncTasks(...) instead of going through Companion.
         */
        @JvmStatic
        fun createSyncTasks(
                receiptMigrationService: ReceiptMigrationService,
                lastTimeStampsRepository: LastTimeStampsRequeryRepository,
                productRepository: ProductRequeryRepository,
                paymentTypeRepository: PaymentTypeRequeryRepository,
                currentShiftRepository: CurrentShiftRequeryRepository,
                ownerCredentialsRepository: OwnerCredentialsRequeryRepository,
                ownerProfileRepository: OwnerProfileRequeryRepository,
                predefinedTicketRepository: PredefinedTicketRequeryRepository,
                diningOptionRepository: DiningOptionRequeryRepository,
                receiptRepository: ReceiptRequeryRepository,
                merchantRepository: MerchantRequeryRepository,
                settingsRepository: SettingsRequeryRepository,
                valsaliaPaymentRepository: ValsaliaPaymentRepositoryImpl,
                rootDetectionRepository: RootDetectionRepository,
                timeRepository: TimeRepositoryImpl
        ): Set<TracedResourceInitializer> = listOf<Dismissible>(
                receiptMigrationService,
                lastTimeStampsRepository,
                productRepository,
                paymentTypeRepository,
                currentShiftRepository,
                ownerCredentialsRepository,
                ownerProfileRepository,
                predefinedTicketRepository,
                diningOptionRepository,
                settingsRepository,
                merchantRepository,
                valsaliaPaymentRepository,
                receiptRepository,
                rootDetectionRepository,
                timeRepository
        )
                .map(::TracedResourceInitializer)
                .toSet()
    }
}
