/*
 * Gathers fifteen startup stores and services into a set of TracedInitializer wrappers. Each input
 * becomes a Refreshable, either directly or by wrapping one of its methods. Each Refreshable is
 * wrapped once, in list order, before the list collapses into a set.
 */
package com.valsalia.data.di.module

import com.valsalia.data.repository.ValsaliaPaymentRepositoryImpl
import com.valsalia.data.repository.RootDetector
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
import com.valsalia.domain.Refreshable
import com.valsalia.domain.TracedInitializer

/**
 * Never instantiated because it is abstract; it only carries the static factory below. Internal,
 * like the stores it names.
 */
internal abstract class RepositorySetModule {

    companion object {

        /**
         * JvmStatic lets Java call the factory as a static method of RepositorySetModule without
         * going through Companion. Bound references such as currentShiftRepository::dismiss
         * capture the instance passed in. Each wrapper therefore calls back into the exact object
         * supplied here, not into a copy or a fresh lookup.
         */
        @JvmStatic
        fun provideRepositorySet(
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
            rootDetectionRepository: RootDetector,
            timeRepository: TimeRepositoryImpl,
        ): Set<TracedInitializer> {
            // Every entry is a Refreshable; the stores whose load step is named dismiss or
            // initResource are listed by that step. All fifteen are taken together; adding a
            // repository means adding a parameter and an entry.
            val componentsForBecameOnline = listOf<Refreshable>(
                Refreshable(receiptMigrationService::dismiss),
                Refreshable(lastTimeStampsRepository::dismiss),
                productRepository,
                paymentTypeRepository,
                Refreshable(currentShiftRepository::dismiss),
                Refreshable(ownerCredentialsRepository::dismiss),
                ownerProfileRepository,
                predefinedTicketRepository,
                diningOptionRepository,
                Refreshable(settingsRepository::initResource),
                Refreshable(merchantRepository::initResource),
                Refreshable(valsaliaPaymentRepository::dismiss),
                Refreshable(receiptRepository::initResource),
                rootDetectionRepository,
                timeRepository
            )

            // toSet keeps the list's iteration order, because Kotlin returns a LinkedHashSet for
            // more than one element. Entries collapse only when TracedInitializer's own equality
            // says two of them match.
            return componentsForBecameOnline
                .map { TracedInitializer(it) }
                .toSet()
        }
    }
}
