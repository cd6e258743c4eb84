/*
 * Sets up the payment feature's dependency graph when constructed and tears it down on close. The
 * init block builds a PaymentFeatureComponent from the host callbacks and the AppComponent found
 * in ComponentLocator, then registers it there. The provider and the payment fragment reach this
 * component only through ComponentLocator, so they rely on it being registered. close unregisters
 * the component, resets the POS link mediator and clears the processing-payment state.
 */
package com.valsalia.presentantion.sale.payment

import androidx.fragment.app.Fragment
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.sale.UnsetProcessingPaymentStateCase
import com.valsalia.presentantion.core.exceptionHandler
import com.valsalia.presentantion.core.mediator.MediatorManager
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature
import di.ComponentLocator
import feature.FeatureComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.payment.di.AppComponent
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import kotlin.reflect.typeOf

class PaymentFeature(dependencies: Dependencies) : FeatureComponent<PaymentFeature.Dependencies>(dependencies) {

    private val unsetProcessingPaymentStateCase: UnsetProcessingPaymentStateCase

    private val scope: CoroutineScope

    /**
     * The cast throws if the locator returns something other than the payment feature's
     * AppComponent.
     */
    init {
        val component = PaymentFeatureComponent.builder()
            .setFeature(dependencies)
            .setDependencies(ComponentLocator.get(typeOf<AppComponent>()) as AppComponent)
            .build()

        // Both fields are taken from the built component before it is registered, so close always
        // has a use case and a scope to launch it in.
        unsetProcessingPaymentStateCase = component.unsetProcessingPaymentStateCase

        scope = component.coroutineScope
        ComponentLocator.register(typeOf<PaymentFeatureComponent>(), component)
    }

    override fun close() {
        super.close()
        // After this line, lookups of PaymentFeatureComponent no longer find this feature's
        // component, so no new provider dependencies or payment fragments should be resolved once
        // close has run.
        ComponentLocator.unregister(typeOf<PaymentFeatureComponent>())

        MediatorManager.posLinkMediator.reset()

        // The processing-payment state is cleared within this call (undispatched, the case runs
        // unconfined), so a Charge tapped next prepares its payment types after the clear, never
        // before it. Errors go to the shared handler.
        scope.launch(exceptionHandler, CoroutineStart.UNDISPATCHED) {
            unsetProcessingPaymentStateCase.execute()
        }
    }

    /**
     * Every call returns a new provider; the provider keeps no state of its own and resolves
     * everything through ComponentLocator.
     */
    override fun create(): PaymentFeatureProvider {
        return PaymentFeatureDefaultProvider()
    }

    data class Dependencies(
        val onFinish: (Any) -> Any,
        val saBoardingRequired: () -> Any,
        val openValsaliaPaymentSettings: () -> Any,
        val openSettings: () -> Any,
    )

    interface PaymentFeatureProvider {
        val dependencies: PosLinkConfigurationFeature.Dependencies

        fun createFragment(): Fragment
    }

    class PaymentFeatureDefaultProvider : PaymentFeatureProvider {
        /**
         * The getter looks the component up again on every read and casts it to PaymentComponent,
         * so it throws if the registered component does not implement that interface.
         */
        override val dependencies
            get() = (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent)
                .posLinkDependencies

        override fun createFragment() = PaymentFeatureFragment()
    }
}
