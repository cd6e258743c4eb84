package com.valsalia.presentantion.belrorio.refund

import app.refund.di.DaggerRefundComponent
import app.refund.di.RefundComponent
import app.refund.di.RefundDependencies
import di.ComponentLocator
import feature.FeatureComponent
import kotlin.reflect.typeOf

/**
 * Feature-модуль возвратов: регистрирует DI-компонент на время жизни фичи.
 */
class RefundFeature(
    dependencies: Dependencies,
) : FeatureComponent<RefundFeature.Dependencies>(dependencies) {

    interface FragmentProvider {
        fun createFragment(): RefundFeatureFragment
    }

    data class Dependencies(
        val onClose: () -> Unit,
    )

    /**
     * This runs on construction, so RefundDependencies must already be registered
     * in ComponentLocator. The component then stays registered until close().
     */
    init {
        val componentType = typeOf<RefundComponent>()
        val refundComponent = DaggerRefundComponent.builder()
            .dependencies(ComponentLocator.get(typeOf<RefundDependencies>()) as RefundDependencies)
            .refundFeatureModule(dependencies)
            .build()
        ComponentLocator.register(componentType, refundComponent)
    }

    override fun create(): FragmentProvider = DefaultFragmentProvider()

    /**
     * This removes the component under the same type key that init registered, so its lifetime
     * ends with the feature.
     */
    override fun close() {
        ComponentLocator.unregister(typeOf<RefundComponent>())
    }

    private class DefaultFragmentProvider : FragmentProvider {
        override fun createFragment(): RefundFeatureFragment = RefundFeatureFragment()
    }
}
