/*
 * Keeps two in-memory state flows, a main tab filter and a tabs state, behind the template
 * repository interface. Each setter replaces its flow's value, and observers get the current value
 * and every later change. Nothing is persisted, so a new instance starts from the initial values
 * again.
 */
package app.injection.context

import android.content.Context
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.Placement
import com.valsalia.domain.repository.ReceiptTemplateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.state.TabsState

internal class PaymentOptionRepositoryImpl(
    private val context: Context
) : ReceiptTemplateRepository {

    private val orderOptions = MutableStateFlow(
        TabsState(Placement.Default, false)
    )

    private val tabFilter = MutableStateFlow<MainTabFilter>(MainTabFilter.AllItemsFilter)

    override fun observeTemplates(): Flow<MainTabFilter> = tabFilter.asStateFlow()

    override suspend fun saveTemplate(template: MainTabFilter) {
        tabFilter.value = template
    }

    override fun observeActiveTemplate(): Flow<TabsState> = orderOptions.asStateFlow()

    override suspend fun deleteTemplate(template: TabsState) {
        orderOptions.value = template
    }

    /**
     * Tablets get three filters including favorites, while other devices get only all items and
     * discounts.
     */
    override suspend fun loadDefaults(): List<MainTabFilter> =
        if (DeviceUtils.isTablet(context)) listOf(
            MainTabFilter.AllItemsFilter,
            MainTabFilter.FavoritesFilter,
            MainTabFilter.DiscountsFilter,
        )
        else listOf(
            MainTabFilter.AllItemsFilter,
            MainTabFilter.DiscountsFilter,
        )

    /**
     * Returns the current filter without changing it.
     */
    override suspend fun resetTemplates(): MainTabFilter = tabFilter.value

    override suspend fun getTemplateCount(): TabsState = orderOptions.value
}
