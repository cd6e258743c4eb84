package com.valsalia.presentantion.sale.sales.receipt

import app.state.TabsState
import com.valsalia.domain.Placement
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import com.valsalia.presentantion.sale.sales.presenter.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which screen the sale pane shows, and the receipt is read-only while a payment is taken. */
class ReceiptViewStateTest {

    private val drinks = Placement.Custom(name = "Drinks", position = 1)

    @Test
    fun theScreenFollowsLoadingShiftAndTabs() {
        val open = CurrentReceiptViewModel.ReceiptState(isInitialized = true, isShiftOpen = true)

        assertEquals(Screen.FirstLoading, CurrentReceiptViewModel.ReceiptState().screen)
        assertEquals(Screen.ClosedShift, open.copy(isShiftOpen = false).screen)
        assertEquals(Screen.MainTab, open.screen)
        assertEquals(Screen.CustomTab, open.copy(tabsState = TabsState(drinks, false)).screen)
        assertEquals(Screen.EditCustomTab, open.copy(tabsState = TabsState(drinks, true)).screen)
        assertEquals(Screen.Search, open.copy(isSearchActive = true).screen)
    }

    @Test
    fun theReceiptIsReadOnlyWhileAPaymentIsTaken() {
        val open = CurrentReceiptViewModel.ReceiptState(isInitialized = true, isShiftOpen = true)

        assertFalse(open.isReadOnlyMode)
        assertTrue(open.copy(paymentStatus = PaymentStatusNotifier.Status.PAYMENT_PROCESSING).isReadOnlyMode)
    }
}
