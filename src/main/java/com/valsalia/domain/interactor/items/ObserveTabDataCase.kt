/*
 * Builds the sale-tab screen state from the active receipt template, the sale tab list, the
 * main-tab display mode and whether sale operations are allowed. The tab list is fetched again on
 * each signal from the bus, and once at start.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import signals.UnitSignalBus
import app.state.TabsState

class ObserveTabDataCase(
  private val tabStateChangeNotifier: UnitSignalBus,
  private val getSaleTabCase: GetSaleTabsCase,
  private val tabsStateRepository: ReceiptTemplateRepository,
  private val settingsRepository: SettingsRepository,
  private val observeAreSaleOperationsAllowedCase: ObserveSaleOperationsAllowedCase,
  dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveTabDataCase.Result>(dispatcher) {

  /**
   * Tab actions are enabled when selling is allowed or the template is in edit mode. For example,
   * if shifts are used and there are no totals, selling is not allowed, but edit mode still
   * enables the actions.
   */
  data class Result(
    val state: TabsState,
    val tabs: List<Placement>,
    val areTabActionsEnabled: Boolean,
    val mainTabMode: MainTabDisplayingMode
  )

    override fun createFlow(param: Unit): Flow<Result> {
        /**
         * combine emits only after all four flows have produced a value. onStart makes the tabs
         * flow emit without waiting for a first signal. distinctUntilChanged keeps settings
         * changes that leave the mode the same from rebuilding the result.
         */
        return combine(
            tabsStateRepository.observeActiveTemplate(),
            tabStateChangeNotifier.flow.onStart { emit(Unit) }.map { getSaleTabCase.awaitSingle() },
            settingsRepository.observeGeneralSettings().map { it.mainTabDisplayingMode }.distinctUntilChanged(),
            observeAreSaleOperationsAllowedCase.observe()
        ) { state, tabs, mainTabMode, saleOperationsAllowed ->
            Result(
                state = state,
                tabs = tabs,
                mainTabMode = mainTabMode,
                areTabActionsEnabled = saleOperationsAllowed || state.isInEditMode
            )
        }
    }
}
