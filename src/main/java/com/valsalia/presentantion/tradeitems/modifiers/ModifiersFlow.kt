/*
 * Supplies the modifiers feature with its dependencies. Each call to create returns a fresh
 * ModifiersDependencies. Its state reads the modifier state from the ViewMediator found in
 * ComponentLocator, and its onDismiss sends that mediator's dismiss action. The constructor input
 * is Unit, so no outside dependencies are passed in.
 */
package com.valsalia.presentantion.tradeitems.modifiers

import com.valsalia.domain.Modifier
import com.valsalia.presentantion.core.mediator.ViewMediator
import di.ComponentLocator
import feature.FeatureComponent
import kotlin.reflect.typeOf

internal class ModifiersFlow(dependencies: Unit) : FeatureComponent<Unit>(dependencies) {
    interface ModifiersDependencies {
        val state: Modifier?
        fun onDismiss()
    }

    /**
     * Every access resolves ViewMediator from ComponentLocator again, so
     * nothing is cached. The cast throws if another type comes back.
     */
    private class DefaultModifiersDependencies : ModifiersDependencies {
        override val state: Modifier?
            get() = (ComponentLocator.get(typeOf<ViewMediator>()) as ViewMediator)
                .modifierState().requireValue()

        override fun onDismiss() {
            (ComponentLocator.get(typeOf<ViewMediator>()) as ViewMediator)
                .dismissAction().accept()
        }
    }

    override fun create(): ModifiersDependencies =
        DefaultModifiersDependencies()
}
