/*
 * Builds this feature's Dependencies from a registry entry. Each method resolves
 * ModifiersViewInternalDependencies from TypeRegistry by its reified type, then either casts its
 * imageLoader's value to Modifier or forwards save to its tradeItemsFlow. createDependencies
 * resolves nothing itself, so the registry must hold that entry by the time a method runs.
 */
package com.valsalia.presentantion.tradeitems.modifiers

import di.BaseFeature
import app.di.TypeRegistry
import com.valsalia.domain.Modifier
import com.valsalia.presentantion.core.mediator.ModifiersViewInternalDependencies
import kotlin.reflect.typeOf

class ModifiersFeature(
    dependencies: Unit
) : BaseFeature<ModifiersFeature.Dependencies>(dependencies) {

    override fun createDependencies(): Dependencies {
        return object : Dependencies {
            // The dependencies are looked up again on every call
            override fun getModifier() = (TypeRegistry.resolve(typeOf<ModifiersViewInternalDependencies>())
                as ModifiersViewInternalDependencies)
                .imageLoader
                .get() as Modifier

            /**
             * If the resolved value is not ModifiersViewInternalDependencies, the cast throws
             * ClassCastException before save is reached.
             */
            override fun save() {
                (TypeRegistry.resolve(typeOf<ModifiersViewInternalDependencies>())
                    as ModifiersViewInternalDependencies)
                    .tradeItemsFlow
                    .save()
            }
        }
    }

    interface Dependencies {
        fun getModifier(): Modifier
        fun save()
    }
}
