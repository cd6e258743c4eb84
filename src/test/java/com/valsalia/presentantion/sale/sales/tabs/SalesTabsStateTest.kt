package com.valsalia.presentantion.sale.sales.tabs

import com.valsalia.domain.Placement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** In edit mode the home tab is hidden and at most six custom tabs are offered; disabled tabs select nothing. */
class SalesTabsStateTest {

    private val custom = (1..5).map { Placement.Custom(name = "T$it", position = it) }

    @Test
    fun editModeHidesTheHomeTabAndCapsTheTabsAtSix() {
        val five = SalesTabsViewModel.State(allTabs = listOf(Placement.Default) + custom, isInEditMode = true, areTabsEnabled = true)

        assertEquals(custom, five.visibleTabs)
        assertTrue(five.canAddTab)
        assertFalse(five.copy(allTabs = five.allTabs + Placement.Custom(name = "T6", position = 6)).canAddTab)
        assertNull(five.copy(areTabsEnabled = false).selectedTab)
    }
}
