package com.valsalia.presentantion.tradeitems.modifiers

import com.valsalia.domain.Modifier
import com.valsalia.presentantion.core.mediator.ModifiersViewInternalDependencies
import di.ComponentLocator
import di.FeatureComponent
import kotlin.reflect.typeOf

internal class ModifiersFlow(dependencies: Unit) : FeatureComponent<Unit>(dependencies) {
    interface ModifiersDependencies {
        val state: Modifier
        fun onDismiss()
    }

    /**
     * Every access resolves ModifiersViewInternalDependencies from ComponentLocator again, so
     * nothing is cached. The cast throws if another type comes back.
     */
    private class DefaultModifiersDependencies : ModifiersDependencies {
        /**
         * Read on every get and never stored.
         */
        override val state: Modifier
            get() = (ComponentLocator.resolve(typeOf<ModifiersViewInternalDependencies>()) as ModifiersViewInternalDependencies)
                .modifierState().requireValue()

        override fun onDismiss() {
            (ComponentLocator.resolve(typeOf<ModifiersViewInternalDependencies>()) as ModifiersViewInternalDependencies)
                .dismissAction().accept()
        }
    }

    override fun createDependencies(): ModifiersDependencies =
        DefaultModifiersDependencies()
}
