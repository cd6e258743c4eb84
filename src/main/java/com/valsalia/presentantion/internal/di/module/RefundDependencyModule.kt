/*
 * Supplies the refund feature with a close callback and with RefundDependencies. When the callback
 * fires, it reads the main menu's current key and either sends the sale router to open tabs or
 * moves the archive router back. RefundDependenciesImpl holds injected services, dispatchers and
 * providers. Most of its accessors return a stored value, while the three refund-case accessors
 * fetch from a Provider on each call.
 */
package com.valsalia.presentantion.internal.di.module

import com.valsalia.presentantion.sale.flow.SaleDestination
import android.content.Context
import app.domain.permission.RefundDorviVo
import pricing.RefundCalculator
import com.valsalia.domain.interactor.belrorio.PerformRefundCase
import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.domain.repository.RefundRepository
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.belrorio.refund.RefundFeature
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import app.refund.di.RefundDependencies
import app.transaction.ApiRefundTransactionStateInteractor

class RefundDependencyModule {

    fun provideDependency(context: Context,
			  menuRouter: MainDorviVo,
			  saleRouter: SaleDorviVo,
			  archiveRouter: RefundDorviVo): RefundFeature.Dependencies {

	// The lambda captures the routers and context, so routing reads their state when the refund
	// screen closes, not when the dependencies are created.
	return RefundFeature.Dependencies(
	  onClose = {
	      routeMenuState(menuRouter, saleRouter, context, archiveRouter)
	  }
	)
    }

    // After a refund, returns to the screen that matches the current main menu state
    private fun routeMenuState(menuRouter: MainDorviVo,
			       saleRouter: SaleDorviVo,
			       context: Context,
			       archiveRouter: RefundDorviVo) {
	// Sale opens the open-tabs destination; Receipts goes back on the archive router on both
	// tablets and phones; any other key does nothing.
	when (menuRouter.currentKey) {
	    FlowScreen.Sale -> saleRouter.goTo(SaleDestination.OpenTabs())

	    FlowScreen.Receipts -> if (context.isTablet()) {
		archiveRouter.goBack()
	    } else {
		archiveRouter.goBack()
	    }

	    else -> Unit
	}
    }

    /**
     * Binds the implementation below as the RefundDependencies interface.
     */
    fun provideRefundDependencies(refundDependencies: RefundDependenciesImpl): RefundDependencies = refundDependencies

    /**
     * Adapts injected values to RefundDependencies. The task executor and scheduler are held here
     * but no member exposes them.
     */
    class RefundDependenciesImpl(
	    private val permissionService: PermissionService,
	    private val refundReceiptCalculator: RefundCalculator,
	    private val formatterParser: MoneyFormatter,
	    private val ioDispatcher: CoroutineDispatcher,
	    private val defaultDispatcher: CoroutineDispatcher,
	    private val mainDispatcher: CoroutineDispatcher,
	    private val scope: CoroutineScope,
	    private val threadExecutor: TaskExecutor,
	    private val postExecutionThread: SchedulerProvider,
	    private val observeApiBasedRefundTransactionCase: ApiRefundTransactionStateInteractor,
	    private val openBackOfficePaymentSettingCaseProvider: Provider<OpenBackOfficeUrlPaymentTypeCase>,
	    private val performRefundCaseProvider: Provider<PerformRefundCase>,
	    private val performSplitRefundCaseProvider: Provider<PerformSplitRefundCase>,
	    private val paymentTypeResources: PaymentTypeResources,
	    private val refundMainStateRepository: RefundRepository
    ) : RefundDependencies {

	/**
	 * Each call of these three accessors calls Provider.get(), so a case is resolved only when
	 * first used, not at construction. Whether repeated calls return the same instance depends on
	 * the provider's scope.
	 */
	override fun openBackOfficePaymentSettingCase(): OpenBackOfficeUrlPaymentTypeCase = openBackOfficePaymentSettingCaseProvider.get()
	override fun performRefundCase(): PerformRefundCase = performRefundCaseProvider.get()
	override fun performSplitRefundCase(): PerformSplitRefundCase = performSplitRefundCaseProvider.get()

	/**
	 * Each accessor here returns its constructor value unchanged; by type, employeeService yields
	 * the MoneyFormatter, settingsService the PaymentTypeResources and refundSettings the refund
	 * transaction state interactor.
	 */
	override fun permissionService(): PermissionService = permissionService
	override fun refundCalculator(): RefundCalculator = refundReceiptCalculator
	override fun employeeService(): MoneyFormatter = formatterParser
	override fun settingsService(): PaymentTypeResources = paymentTypeResources
	override fun refundRepository(): RefundRepository = refundMainStateRepository
	override fun refundSettings(): ApiRefundTransactionStateInteractor = observeApiBasedRefundTransactionCase

	/** The main dispatcher, which the refund flow's permission router runs on. */
	override fun dispatcher(): CoroutineDispatcher = mainDispatcher
	/**
	 * Kept apart from dispatcher(), which returns the main dispatcher; this one returns the
	 * injected IO dispatcher.
	 */
	override fun ioDispatcher(): CoroutineDispatcher = ioDispatcher

	/**
	 * The scope is returned as injected; this class neither creates nor cancels it.
	 */
	override fun scope(): CoroutineScope = scope

    }
}
