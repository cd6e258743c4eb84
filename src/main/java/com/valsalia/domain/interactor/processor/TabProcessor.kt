/*
 * Manages custom placement tabs through Rx wrappers around coroutine calls. It adds a custom tab
 * while the count is under a page cap, re-points the stored current tab after the tabs change, and
 * sets a sync flag from the returned sales map. Only the current-tab update emits a signal on the
 * bus, once it completes.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.Placement
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import signals.UnitSignalBus

class TabProcessor(
    private val tabsStateRepository: ReceiptTemplateRepository,
    private val customTabRepository: SaleRepository,
    private val tabStateChangeNotifier: UnitSignalBus,
    private val credentialsRepository: CredentialsRepository,
) {

    fun addNewTabWhenPageNumberNotMaximal() = rxSingle<RxNullable<Placement.Custom>> {

        val counts = customTabRepository.clearSales()

        // With MAX_PAGE 6, six or more entries give an empty result; five entries store and return
        // a new tab at position 6.
        if (counts.size >= MAX_PAGE) return@rxSingle RxNullable.empty()

        Placement.Custom(name = "", position = counts.size + 1)
            .apply { customTabRepository.updateSale(this) }
            .toRxNullable()
    }

    fun actualizeCurrentTab() = rxCompletable {
        val state = tabsStateRepository.getTemplateCount()
        val currentTab = state.currentTab
        // A Default tab is left as it is, but completion still emits the signal.
        when (currentTab) {
            is Placement.Default -> {
            }

            is Placement.Custom -> {
                val allTabs = customTabRepository.getAllSales()
                // Same tab by id, else the first tab from the previous position on, else the last tab
                val newTab = allTabs.firstOrNull { it.id == currentTab.id }
                    ?: allTabs.firstOrNull { currentTab.position - 1 <= it.position }
                    ?: allTabs.last()
                tabsStateRepository.deleteTemplate(state.copy(currentTab = newTab))
            }
        }
    }.doOnComplete { notifyTabStateChanged() }

    fun actualizeCurrentTabBannerState() = rxCompletable {
        val allReceipt = customTabRepository.clearSales()

        // One key whose value is empty counts as not required, and so does no key at all.
        val syncRequired = allReceipt.keys.size > 1
                || allReceipt.keys.size == 1 && allReceipt.values.first().isNotEmpty()

        // The negation is stored: two keys store false, one empty key stores true.
        credentialsRepository.setSyncRequired(!syncRequired)
    }

    private fun notifyTabStateChanged() {
        tabStateChangeNotifier.emit()
    }

    companion object {
        const val MAX_PAGE = 6
    }
}
