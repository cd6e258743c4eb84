/*
 * Keeps the selected item filter and the tabs state in two in-memory MutableStateFlows, each
 * exposed as a read-only flow, a snapshot read and a setter. Nothing is persisted, so a new store
 * starts again from the defaults. The list of offered filters is built on each call and depends on
 * whether the device is a tablet.
 */
package app.pos.state

import android.content.Context
import app.ui.state.TabsState
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.ItemFilter
import com.valsalia.domain.TabSelection
import com.valsalia.domain.repository.CashRegisterRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

// In-memory store for the current item filter and tabs state.
class PosStateStore(private val context: Context) : CashRegisterRepository {
    /**
     * Starts with the default tab selection and a false flag until updateRegister replaces it.
     */
    private val statusFlow = MutableStateFlow(
        TabsState(
            TabSelection.Default,
            false
        )
    )

    private val modeFlow = MutableStateFlow<ItemFilter>(ItemFilter.Default)

    override fun observeRegister(): Flow<ItemFilter> {
        return modeFlow.asStateFlow()
    }

    /**
     * Returns the current filter without changing or reloading it.
     */
    override suspend fun refresh(): ItemFilter {
        return modeFlow.value
    }

    /**
     * Returns the current tabs state and leaves the stored value unchanged.
     */
    override suspend fun clearRegister(): TabsState {
        return statusFlow.value
    }

    override suspend fun loadRegister(): List<ItemFilter> =
        if (DeviceUtils.isTablet(context)) {
            // Tablets get three filters, with favorites in the middle; other devices get two.
            listOf(ItemFilter.Default, ItemFilter.FavoritesFilter, ItemFilter.AllItemsFilter)
        } else {
            listOf(ItemFilter.Default, ItemFilter.AllItemsFilter)
        }

    override suspend fun updateRegister(tabsState: TabsState) {
        // A StateFlow skips equal values, so setting a state equal to the current one emits
        // nothing to observers.
        statusFlow.value = tabsState
    }

    override suspend fun saveRegister(itemFilter: ItemFilter) {
        modeFlow.value = itemFilter
    }

    override fun observeState(): Flow<TabsState> {
        return statusFlow.asStateFlow()
    }
}
