/*
 * Exposes the repository's printer settings as a flow that takes no input and emits each list
 * re-sorted by name without regard to case. createFlow only delegates to an open, protected hook,
 * so a subclass can replace the source or the ordering.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

open class ObservePrinterSettingsesCase(
  private val settingsRepository: SettingsRepository,
  dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<PrinterSettings>>(dispatcher) {

  override fun createFlow(param: Unit): Flow<List<PrinterSettings>> {
    // A subclass that overrides observePrinterSettings changes what this flow emits.
    return observePrinterSettings(param)
  }

  // Printer settings sorted by name, ignoring case
  protected open fun observePrinterSettings(param: Unit) = settingsRepository.observePrinterSettings()
    .map { it.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { settings -> settings.name }) }

}
