/*
 * Plugs the modifier editor into ComponentLocator. Constructing the feature builds an
 * EditComponent from the application's ScreenMediator and the given Dependencies, and registers it
 * under the EditViewModelFactory type. Closing the feature removes that entry again. The screen
 * itself comes from the FragmentProvider returned by create.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import com.valsalia.domain.Modifier
import com.valsalia.presentantion.core.mediator.ApplicationMediator
import com.valsalia.presentantion.core.mediator.ScreenMediator
import di.ComponentLocator
import feature.FeatureComponent
import kotlin.reflect.typeOf

class EditModifierFeature(dependencies: Dependencies) : FeatureComponent<EditModifierFeature.Dependencies>(dependencies) {

    /**
     * A null modifier means a new one is being created. The view model calls close to leave the
     * editor after a save, a removal or a discard.
     */
    data class Dependencies(
        val modifier: Modifier?,
        val close: () -> Unit,
    )

    interface FragmentProvider {
        fun createFragment(): EditModifierFeatureFragment
    }

    class DefaultFragmentProvider : FragmentProvider {
        override fun createFragment(): EditModifierFeatureFragment {
            return EditModifierFeatureFragment()
        }
    }

    /**
     * Registers this feature's Dagger component on construction. ApplicationMediator
     * must already be in ComponentLocator, or the cast fails.
     */
    init {
        ComponentLocator.register(
            typeOf<EditViewModelFactory>(),
            EditComponent.builder()
                .screenMediator(
                    ComponentLocator.get(typeOf<ApplicationMediator>()) as ScreenMediator
                )
                .dependencies(dependencies)
                .build()
        )
    }

    override fun create(): FragmentProvider {
        return DefaultFragmentProvider()
    }

    override fun close() {
        super.close()
        ComponentLocator.unregister(typeOf<EditViewModelFactory>())
    }
}
