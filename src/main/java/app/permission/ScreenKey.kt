package app.permission

import com.valsalia.domain.Placement

/**
 * What the products area of the sale screen shows: the loading view, the closed-shift notice, the
 * main tab, the search, one category's items or one custom tab.
 */
sealed class ScreenKey {
    data object LoadingKey : ScreenKey()
    data object ClosedShiftKey : ScreenKey()
    data object MainTabKey : ScreenKey()
    data object SearchKey : ScreenKey()
    data class CategoryKey(val categoryId: Long) : ScreenKey()
    data class CustomTabKey(val tabId: Placement.Custom) : ScreenKey()
}
