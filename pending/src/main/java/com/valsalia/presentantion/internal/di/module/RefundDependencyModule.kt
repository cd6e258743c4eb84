package com.valsalia.presentantion.internal.di.module

import com.valsalia.presentantion.sale.flow.SaleDestination
import android.content.Context
import archive.ArchiveRouter
import pricing.RefundCalculator
import com.valsalia.domain.interactor.belrorio.PerformRefundCase
import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.domain.repository.RefundRepository
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.isTabletLayout
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.belrorio.refund.RefundFeature
import com.valsalia.presentantion.sale.flow.SaleRouter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import refund.RefundDependencies
import app.transaction.ApiRefundTransactionStateInteractor

class RefundDependencyModule {

    /**
     * Builds the refund screen's dependencies. The only callback is onClose, which leaves the
     * refund flow by routing on the main menu state.
     */
    fun provideDependency(context: Context,
			  menuRouter: MainDorviVo,
			  saleRouter: SaleRouter,
			  archiveRouter: ArchiveRouter): RefundFeature.Dependencies {

	return RefundFeature.Dependencies(
	  onClose = {
	      routeMenuState(menuRouter, saleRouter, context, archiveRouter)
	  }
	)
    }

    // After a refund, returns to the screen that matches the current main menu state
    private fun routeMenuState(menuRouter: MainDorviVo,
			       saleRouter: SaleRouter,
			       context: Context,
			       archiveRouter: ArchiveRouter) {
	// The state is read when onClose runs, not when the dependencies are built, so the route
	// follows the menu as it is at close time. Any state other than these two leaves navigation as
	// it is.
	when (menuRouter.currentState()) {
	    FlowScreen.Sale -> saleRouter.navigate(SaleDestination.OpenTabs())

	    FlowScreen.Receipts -> if (context.isTabletLayout()) {
		archiveRouter.execute { }
	    } else {
		archiveRouter.execute { }
	    }

	    else -> Unit
	}
    }

    fun provideRefundDependencies(refundDependencies: RefundDependenciesImpl): RefundDependencies = refundDependencies

    /**
     * Adapts injected values to RefundDependencies. The IO dispatcher, task executor and scheduler
     * are held here but no member shown exposes them.
     */
    class RefundDependenciesImpl(
	    override val permissionService: PermissionService,
	    override val refundReceiptCalculator: RefundCalculator,
	    override val formatterParser: MoneyFormatter,
	    private val ioDispatcher: CoroutineDispatcher,
	    override val defaultDispatcher: CoroutineDispatcher,
	    override val mainDispatcher: CoroutineDispatcher,
	    private val scope: CoroutineScope,
	    private val threadExecutor: TaskExecutor,
	    private val postExecutionThread: SchedulerProvider,
	    override val observeApiBasedRefundTransactionCase: ApiRefundTransactionStateInteractor,
	    private val openBackOfficePaymentSettingCaseProvider: Provider<OpenBackOfficeUrlPaymentTypeCase>,
	    private val performRefundCaseProvider: Provider<PerformRefundCase>,
	    private val performSplitRefundCaseProvider: Provider<PerformSplitRefundCase>,
	    override val paymentTypeResources: PaymentTypeResources,
	    override val refundMainStateRepository: RefundRepository
    ) : RefundDependencies {

	/**
	 * Each read of these three properties calls Provider.get(), so a case is resolved only when
	 * first used, not at construction. Whether repeated reads return the same instance depends on
	 * the provider's scope.
	 */
	override val openBackOfficePaymentSettingCase: OpenBackOfficeUrlPaymentTypeCase
	    get() = openBackOfficePaymentSettingCaseProvider.get()
	override val performRefundCase: PerformRefundCase
	    get() = performRefundCaseProvider.get()
	override val performSplitRefundCase: PerformSplitRefundCase
	    get() = performSplitRefundCaseProvider.get()

	/**
	 * Returns the injected scope itself, so coroutines launched through it share that scope's
	 * lifetime and cancellation.
	 */
	override fun scope(): CoroutineScope = scope

    }
}
