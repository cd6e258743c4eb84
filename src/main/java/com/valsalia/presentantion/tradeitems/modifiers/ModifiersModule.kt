/*
 * Supplies a ValueHolder that starts at null and exposes a ModifiersViewModel as a plain
 * ViewModel.
 */
package com.valsalia.presentantion.tradeitems.modifiers

import androidx.lifecycle.ViewModel
import app.events.ValueHolder

internal class ModifiersModule {

    fun createModel() = ValueHolder(null)

    fun asViewModel(viewModel: ModifiersViewModel): ViewModel = viewModel
}
