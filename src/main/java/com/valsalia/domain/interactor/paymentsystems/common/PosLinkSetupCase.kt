/*
 * Works out how a POSLink payment type connects: it finds the payment system service registered
 * under the method's server name, asks whether that system is supported, and rewrites the type's
 * method as a PosLink with the matching connection type.
 */
package com.valsalia.domain.interactor.paymentsystems.common

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.service.PaymentSystemService
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Single

class PosLinkSetupCase(
    private val paymentSystems: Map<String, @JvmSuppressWildcards PaymentSystemService>,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<PaymentType, PaymentType>(threadExecutor, postExecutionThread) {

    private fun withConnectionType(paymentType: PaymentType, isSdkAvailable: Boolean): Single<PaymentType> {
        // A supported system maps to ANDROID_BASED and anything else to API_BASED, so isSupported
        // emitting false yields PosLink(API_BASED).
        val connectionType = when {
            isSdkAvailable -> PaymentType.Method.ConnectionType.ANDROID_BASED
            else -> PaymentType.Method.ConnectionType.API_BASED
        }

        return Single.just(paymentType.copy(method = PaymentType.Method.PosLink(connectionType)))
    }

    override fun buildUseCaseObservable(param: PaymentType): Single<PaymentType> {
        // This throws while the Single is being built, not as an onError signal, so callers see it
        // at build time.
        val sdkService = paymentSystems[param.method.name.serverName]
            ?: throw IllegalArgumentException("No external poslink system provided!")

        return sdkService.isSupported()
            .flatMap { isSdkAvailable ->
                withConnectionType(param, isSdkAvailable)
            }
    }
}
