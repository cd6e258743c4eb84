/*
 * Builds the pieces of the modifier editing screen: an options view model's dependencies from the
 * feature input, the two view models through their factories, and the router binding.
 * createDependencies must run first, because createViewModel reads the holder it returns.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import androidx.lifecycle.ViewModel

import com.valsalia.presentantion.router.Router

import di.ModifierEditDependencyHolder

import kotlinx.coroutines.channels.Channel

class ModifierEditModule {
    fun createDependencies(dependencies: EditModifierFeature.FeatureDependencies): ModifierEditDependencyHolder {
        // Options follow the iteration order of the map's values, each turned into an EditOption.
        // A null modifier or null option map gives an empty list, and every call makes a fresh
        // rendezvous Channel for routing.
        val model = ModifierOptionsViewModel.Dependencies(
            options = dependencies.modifier?.mapModifierOptions?.values?.map { o -> EditOption.from(o) }
                ?: emptyList(),
            routerDataSource = Channel(),
            isClose = false
        )
        return ModifierEditDependencyHolder(dependencies = model)
    }

    fun createViewModel(
        dependencies: ModifierEditDependencyHolder,
        factory: ModifierOptionsViewModel.Factory,
    ): ViewModel {
        // Expects a holder built by createDependencies, whose dependencies are
        // ModifierOptionsViewModel.Dependencies, since the cast accepts nothing else.
        return factory.create(dependencies.dependencies as ModifierOptionsViewModel.Dependencies)
    }

    fun createEditViewModel(
        dependencies: EditModifierFeature.FeatureDependencies,
        factory: EditModifierViewModel.Factory2,
    ): ViewModel {
        return factory.create(dependencies)
    }

    fun provideRouter(r: EditModifierRouter): Router = r

}
