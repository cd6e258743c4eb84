package com.valsalia.presentantion.internal.di.module

import com.valsalia.domain.cds.ChangeSource
import com.valsalia.domain.service.AppStatusProvider
import com.valsalia.presentantion.core.AppStatusHolder
import sale.PaymentStateHolder

/**
 * Hands presentation-side holders to the domain under the interfaces it reads: the payment state
 * holder as the customer display's change source, the app status holder as its status provider.
 */
class DomainModule {

    fun provideCdsRepository(holder: PaymentStateHolder): ChangeSource = holder

    fun provideSessionService(appStatusHolder: AppStatusHolder): AppStatusProvider = appStatusHolder
}
