/*
 * Holds the selected placement tab and whether edit mode is on.
 */
package app.ui.state

import com.valsalia.domain.Placement

data class TabsState(
    val currentTab: Placement,
    val isInEditMode: Boolean,
)
