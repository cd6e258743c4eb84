package com.valsalia.presentantion.internal.di.module

import android.content.Context
import com.valsalia.domain.cds.ChangeSource
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.AppStatusProvider
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.ReactiveStreams
import com.valsalia.domain.service.SchedulerPair
import com.valsalia.domain.service.ServiceLifecycle
import com.valsalia.presentantion.core.AndroidImageService
import com.valsalia.presentantion.core.AppStatusHolder
import com.valsalia.presentantion.core.CurrencyDateFormatter
import com.valsalia.presentantion.core.PaymentTypeLabels
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.SystemServices
import com.valsalia.presentantion.firebase.FirebaseTokenProvider
import app.display.api.PaymentState
import app.providers.SalePaymentStateRelay
import sale.PaymentStateHolder

/**
 * Provides core application services, exposing the concrete implementations
 * behind the interfaces their consumers depend on.
 */
class CoreServicesModule {

    /**
     * Exposes [AppStatusHolder] as [AppStatusProvider].
     */
    fun provideSessionService(s: AppStatusHolder): AppStatusProvider = s

    /**
     * Exposes [PaymentStateHolder] as [ChangeSource].
     */
    fun provideCdsRepository(o: PaymentStateHolder): ChangeSource = o

    /**
     * Creates the [PaymentStateHolder] instance.
     */
    fun provideCdsFactory(): PaymentStateHolder = PaymentStateHolder()

    /**
     * Supplies [MoneyFormatter] backed by [CurrencyDateFormatter].
     *
     * @param context                Context passed to the formatter.
     * @param ownerProfileRepository Repository passed to the formatter.
     */
    fun provideOwnerProfileService(
        context: Context,
        ownerProfileRepository: OwnerProfileRepository,
    ): MoneyFormatter = CurrencyDateFormatter(context, ownerProfileRepository)

    /**
     * Exposes [AndroidImageService] as [SchedulerPair].
     */
    fun provideSettingsService(s: AndroidImageService): SchedulerPair = s

    /**
     * Exposes [SalePaymentStateRelay] as [PaymentState].
     */
    fun provideImplBinding(impl: SalePaymentStateRelay): PaymentState = impl

    /**
     * Creates the [SalePaymentStateRelay] instance.
     */
    fun provideImpl(): SalePaymentStateRelay = SalePaymentStateRelay()

    /**
     * Supplies [ReactiveStreams] backed by [FirebaseTokenProvider].
     */
    fun provideFirebaseService(context: Context): ReactiveStreams =
        FirebaseTokenProvider(context)

    /**
     * Supplies [PaymentTypeResources] initialised with the device's default locale.
     */
    fun provideLocaleService(context: Context): PaymentTypeResources =
        PaymentTypeLabels(context, java.util.Locale.getDefault())

    /**
     * Exposes [SystemServices] as [ISystemServices].
     */
    fun provideSystemServices(s: SystemServices): ISystemServices = s

    /**
     * Exposes [SystemServices] as [ServiceLifecycle].
     */
    fun provideDeviceServices(s: SystemServices): ServiceLifecycle = s
}
