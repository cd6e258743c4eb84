/*
 * Holds which tab placement is shown and whether edit mode is on.
 */
package app.state

import com.valsalia.domain.Placement

data class TabsState(
    val currentTab: Placement,
    val isInEditMode: Boolean,
)
