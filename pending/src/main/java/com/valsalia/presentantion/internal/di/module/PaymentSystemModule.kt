/*
 * Builds the card payment back ends for the DI graph and hands each one out either wrapped or as
 * itself. Every PaymentSystemService returned here comes from createPaymentSystemService, which
 * wraps the raw system in a BufferedPaymentSystem along with the log collector, time repository
 * and PinPanel passed in. The raw SumUp, Valsalia and Zalsavel objects are also bound directly
 * under their other interfaces. Callers get the wrapper for payments and the bare object for
 * activity results, syncing or lifecycle. One ActivityHolder lives per module instance, and
 * provideActivityHolder and the SumUpPaymentSystem built here share it.
 */
package com.valsalia.presentantion.internal.di.module

import com.valsalia.domain.Syncable
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothPrinterInteractor
import com.valsalia.domain.log.LogEventCollector
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.ServiceLifecycle
import com.valsalia.presentantion.core.ActivityHolder
import com.valsalia.presentantion.core.ActivityResultHandler
import com.valsalia.presentantion.paymentsystem.BufferedPaymentSystem
import com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSystem
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaBluetoothReaderManagerImpl
import com.valsalia.presentantion.pin.panel.PinPanel
import com.valsalia.data.service.TeyaPrinterSdkCommunicator
import coordinator.Coordinator
import kotlinx.coroutines.CoroutineDispatcher
import printing.PrintingApiFactory
import app.printing.ReceiptPrinterApi
import teya.CoordinatorSource
import teya.DeviceContext
import teya.TeyaPrinterSource
import teya.TeyaSdkPaymentSystem

class PaymentSystemModule {

    /**
     * Created once with the module, so SumUp and the other users of the holder share state only
     * within one module instance; a new module instance means a new holder.
     */
    private val cache = ActivityHolder()

    fun provideActivityHolder(): ActivityHolder = cache

    fun provideTeyaSystemTimer(): ReceiptPrinterApi {
	// Builds the printer API from TeyaPrinterSource through the factory on each call; no instance
	// is kept here.
	return PrintingApiFactory.create(TeyaPrinterSource)
    }

    /**
     * The Teya, SumUp, Valsalia and Zalsavel services are all returned wrapped in
     * BufferedPaymentSystem. They share the same log collector, time repository and PinPanel, so
     * callers never receive the raw system.
     */
    fun createTeyaPaymentSystem(
	s: DeviceContext,
	buffer: LogEventCollector,
	time: TimeRepository,
	suppressor: PinPanel
    ): PaymentSystemService {
	// The same PinPanel goes both into the SDK system and into its wrapper, and each call builds a
	// fresh TeyaSdkPaymentSystem.
	return createPaymentSystemService(TeyaSdkPaymentSystem(s, suppressor), buffer, time, suppressor)
    }

    fun createSumUpSystem(
	paymentSystemRemote: PaymentSystemRemote,
	credentialsRepository: CredentialsRepository,
	formatterParser: MoneyFormatter,
	saleDispatcher: CoroutineDispatcher): SumUpPaymentSystem {
	// Returns the raw system; createSumUpPaymentSystem and provideSumUpCore take this object and
	// expose it wrapped and unwrapped.
	return SumUpPaymentSystem(
	  cache,
	  paymentSystemRemote,
	  credentialsRepository,
	  formatterParser,
	  saleDispatcher
	)
    }

    fun createSumUpPaymentSystem(
	s: SumUpPaymentSystem,
	buffer: LogEventCollector,
	time: TimeRepository,
	suppressor: PinPanel
    ): PaymentSystemService {
	return createPaymentSystemService(s, buffer, time, suppressor)
    }

    fun createTeyaSystem(
	teya: DeviceContext,
	suppressor: PinPanel
    ): TeyaPrinterSdkCommunicator {
	// Builds a TeyaSdkPaymentSystem separate from the one wrapped in createTeyaPaymentSystem,
	// typed as the printer communicator.
	return TeyaSdkPaymentSystem(
	  teya,
	  suppressor
	)
    }

    fun createValsaliaPaymentSystem(
	s: ValsaliaPaymentSystem,
	buffer: LogEventCollector,
	time: TimeRepository,
	suppressor: PinPanel
    ): PaymentSystemService {
	return createPaymentSystemService(s, buffer, time, suppressor)
    }

    /**
     * These bindings return the argument itself with no wrapping. The same ZalsavelPaymentSystem
     * instance therefore serves as Syncable, ServiceLifecycle and ActivityResultHandler.
     */
    fun provideValsaliaSystemAsset(
	s: ValsaliaPaymentSystem
    ): ValsaliaPaymentInteractor {
	return s
    }

    fun provideBluetoothReaderManager(
	impl: ValsaliaBluetoothReaderManagerImpl
    ): BluetoothPrinterInteractor {
	return impl
    }

    fun provideZalsavelPaymentSystem(
	s: ZalsavelPaymentSystem,
	buffer: LogEventCollector,
	time: TimeRepository,
	suppressor: PinPanel
    ): PaymentSystemService {
	return createPaymentSystemService(s, buffer, time, suppressor)
    }

    fun provideZalsavelAsset(
	s: ZalsavelPaymentSystem
    ): Syncable {
	return s
    }

    fun provideZalsavelAsyncSystem(
	s: ZalsavelPaymentSystem
    ): ServiceLifecycle {
	return s
    }

    fun provideZalsavelSystemCore(
	s: ZalsavelPaymentSystem
    ): ActivityResultHandler {
	return s
    }

    fun provideMetaSystem(
	impl: CoordinatorSource
    ): Coordinator {
	// Exposes the CoordinatorSource unchanged as the Coordinator.
	return impl
    }

    fun provideSumUpCore(sumUpPaymentSystem: SumUpPaymentSystem): ActivityResultHandler = sumUpPaymentSystem

    private fun createPaymentSystemService(
	  service: PaymentSystemService,
	  collector: LogEventCollector,
	  timeRepository: TimeRepository,
	  suppressor: PinPanel
    ): PaymentSystemService {
	return BufferedPaymentSystem(
	  service,
	  collector,
	  timeRepository,
	  suppressor
	)
    }
}
