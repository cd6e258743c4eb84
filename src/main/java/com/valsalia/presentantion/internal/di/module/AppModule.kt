package com.valsalia.presentantion.internal.di.module

import app.display.api.PaymentState
import app.providers.CDSPaymentStateSource
import app.providers.SalePaymentStateRelay
import com.valsalia.domain.Dismissible
import com.valsalia.domain.cds.CustomerDisplayStateSource
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.SchedulerPair
import com.valsalia.presentantion.EmptyDismissListener
import com.valsalia.presentantion.core.AndroidImageService
import com.valsalia.presentantion.core.SystemServices

/**
 * Application-wide bindings of the presentation layer. The sale's payment state lives in one
 * SalePaymentStateRelay and the customer display's in one CDSPaymentStateSource (the component keeps
 * each once); the other bindings hand the given object out under the interface its users ask for.
 */
class AppModule {

    fun salePaymentStateRelay(): SalePaymentStateRelay = SalePaymentStateRelay()

    fun paymentState(relay: SalePaymentStateRelay): PaymentState = relay

    fun cdsPaymentStateSource(): CDSPaymentStateSource = CDSPaymentStateSource()

    fun provideCustomerDisplayStateSource(source: CDSPaymentStateSource): CustomerDisplayStateSource = source

    fun dismissible(emptyDismissListener: EmptyDismissListener): Dismissible = emptyDismissListener

    fun schedulerPair(androidImageService: AndroidImageService): SchedulerPair = androidImageService

    fun systemServices(systemServices: SystemServices): ISystemServices = systemServices
}
