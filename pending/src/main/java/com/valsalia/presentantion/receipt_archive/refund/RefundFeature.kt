/*
 * Builds the refund dependency graph from internal dependencies found in ComponentLookup plus the
 * caller's Dependencies, registers it under RefundComponent for the refund fragments to inject
 * from, and unregisters it on close.
 */
package com.valsalia.presentantion.receipt_archive.refund

import app.refund.di.DaggerRefundComponent
import di.RefundComponent
import di.RefundFeatureInternalDependencies
import feature.ComponentLookup
import com.valsalia.domain.interactor.login.onboarding.Feature

class RefundFeature(
    dependencies: Dependencies,
) : Feature<RefundComponent, RefundFeature.Dependencies>(dependencies) {

    init {
        val internalDependencies =
            ComponentLookup[RefundFeatureInternalDependencies::class] as RefundFeatureInternalDependencies

        // Built in the constructor, so the feature must exist before any refund fragment is
        // created, because their init blocks read this component.
        val component = DaggerRefundComponent.builder()
            .internalDependencies(internalDependencies)
            .dependencies(dependencies)
            .build()
        ComponentLookup.register(RefundComponent::class, component)
    }

    override fun createFactory(): FragmentFactory = RefundFeatureFragmentFactory()
    override fun close() {
        ComponentLookup.unregister(RefundComponent::class)
    }

    data class Dependencies(
        val onClose: () -> Unit,
    )

    interface FragmentFactory {
        fun create(): RefundFeatureFragment
    }

    class RefundFeatureFragmentFactory : FragmentFactory {
        override fun create(): RefundFeatureFragment {
            return RefundFeatureFragment()
        }
    }
}
