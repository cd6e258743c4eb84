/*
 * Builds the objects the modifier edit screen is wired from. createDependencies turns the
 * feature's modifier into a list of editable options and wraps it in a ViewModelDependencies
 * holder, which createStateViewModel later unwraps for its factory.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import androidx.lifecycle.ViewModel
import com.valsalia.presentantion.router.Router
import app.events.ValueHolder as ViewModelDependencies
import kotlinx.coroutines.channels.Channel

class ModifiersEditModule {

    fun createDependencies(dependencies: EditModifierFeature.Dependencies): ViewModelDependencies {
        with(dependencies) {
            return ViewModelDependencies(
                EditModifierOptionsViewModel.Dependencies(
                    options = modifier?.let {
                        // A null modifier or null mapModifierOptions both give an empty list. Each
                        // call also creates a new onSave Channel.
                        it.mapModifierOptions?.values?.map { mapModifierOption ->
                            EditOption.fromOriginal(mapModifierOption)
                        }
                    } ?: emptyList(), onSave = Channel(), scrollToTheEnd = false
                )
            )
        }
    }

    fun createStateViewModel(
        dependencies: ViewModelDependencies, factory: EditModifierOptionsViewModel.Factory
    ): ViewModel = factory.create(dependencies.value as EditModifierOptionsViewModel.Dependencies)

    fun createEditViewModel(
        dependencies: EditModifierFeature.Dependencies, factory: EditModifierViewModel.ViewModelFactory
    ): ViewModel {
        return factory.create(dependencies)
    }

    fun provideRouter(r: ModifierEditRouter): Router = r
}
