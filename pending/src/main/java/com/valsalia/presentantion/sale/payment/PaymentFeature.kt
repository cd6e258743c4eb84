package com.valsalia.presentantion.sale.payment

import androidx.fragment.app.Fragment
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.sale.UnsetProcessingPaymentStateCase
import com.valsalia.presentantion.core.getExceptionHandler
import com.valsalia.presentantion.core.mediator.MediatorManager
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature
import di.ComponentLocator
import feature.FeatureComponent
import featurelifecycle.FeatureLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import paymentdi.DaggerPaymentFeatureComponent
import app.payment.di.PaymentFeatureComponent
import paymentdi.PaymentFeatureInternalDependencies
import kotlin.reflect.typeOf

class PaymentFeature(dependencies: Dependencies) : FeatureComponent<PaymentFeature.Dependencies>(dependencies) {

    private val unsetProcessingPaymentStateCase: UnsetProcessingPaymentStateCase

    private val scope: CoroutineScope
    private val lifecycle: FeatureLifecycle

    /**
     * The cast throws if the locator returns something other than
     * PaymentFeatureInternalDependencies.
     */
    init {
        val component = DaggerPaymentFeatureComponent.builder()
            .setPaymentFeature(dependencies)
            .setDependencies(
                ComponentLocator.get(typeOf<PaymentFeatureInternalDependencies>())
                    as PaymentFeatureInternalDependencies
            )
            .build()

        unsetProcessingPaymentStateCase = component.provideUnsetProcessingPaymentStateCase()

        scope = component.scope()
        // The fragment and the default provider look the component up here, so they fail before
        // this runs or after close.
        ComponentLocator.register(typeOf<PaymentFeatureComponent>(), component)

        lifecycle = component.lifecycle()
        lifecycle.start()
    }

    override fun close() {
        super.close()
        ComponentLocator.unregister(typeOf<PaymentFeatureComponent>())
        lifecycle.close()

        // Clears POS link state so a later payment does not see screens left by this one.
        MediatorManager.posLinkMediator.reset()

        // Clearing the processing-payment state runs asynchronously on the component scope, and
        // errors go to the shared handler.
        scope.launch(getExceptionHandler()) {
            execute(unsetProcessingPaymentStateCase)
        }
    }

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
         * Resolved on every access, so the feature must still be open when this is read.
         */
        override val dependencies
            get() = (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentFeatureComponent)
                .posLinkDependencies()

        override fun createFragment() = PaymentFeatureFragment()
    }
}
