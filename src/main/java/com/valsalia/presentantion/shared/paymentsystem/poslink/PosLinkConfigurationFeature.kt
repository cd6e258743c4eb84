/*
 * Builds the Dagger component for the POSLink configuration feature from the registered
 * PosLinkComponent plus the caller's Dependencies, publishes it in ComponentLocator, injects the
 * service and starts it. close undoes this by unregistering the component and stopping the
 * service. The feature must be constructed before its view is created, because the view pulls this
 * component from ComponentLocator.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import androidx.fragment.app.Fragment
import com.valsalia.domain.service.PosLinkConfigurationService
import di.ComponentLocator
import feature.FeatureComponent
import java.util.UUID
import javax.inject.Inject
import kotlin.reflect.typeOf

class PosLinkConfigurationFeature(
    dependencies: Dependencies
) : FeatureComponent<PosLinkConfigurationFeature.Dependencies>(dependencies) {

    @Inject
    lateinit var service: PosLinkConfigurationService

    init {
        // The parent is looked up in ComponentLocator, so PosLinkComponent must already be
        // registered (the application does it at start) or the cast fails.
        val posLinkConfigurationComponent = DaggerPosLinkConfigurationComponent.builder()
            .setComponentDependencies(
                ComponentLocator.get(typeOf<PosLinkComponent>())
                    as PosLinkComponent
            )
            .setFeatureDependencies(dependencies)
            .build()

        // Registered before anything else runs so that PosLinkConfigurationFeatureView, which
        // looks this component up in its init, can inject from it.
        ComponentLocator.register(typeOf<PosLinkConfigurationComponent>(), posLinkConfigurationComponent)
        posLinkConfigurationComponent.inject(this)

        // Runs only after inject, since touching the lateinit service earlier would throw.
        service.start()
    }

    data class Dependencies(
        val paymentUuid: UUID?,
        val resumePayment: Boolean,
        val onClose: () -> Unit,
        val onSuccess: () -> Unit
    )

    /**
     * After the unregister, constructing a new configuration view fails its cast, so the view must
     * not be recreated once the feature is closed.
     */
    override fun close() {
        super.close()
        ComponentLocator.unregister(typeOf<PosLinkConfigurationComponent>())
        service.stop()
    }

    override fun create(): FragmentProvider {
        return DefaultFragmentProvider()
    }

    interface FragmentProvider {
        fun createFragment(): Fragment
    }

    class DefaultFragmentProvider : FragmentProvider {
        override fun createFragment(): Fragment {
            return PosLinkConfigurationFeatureFragment()
        }
    }
}
