package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import android.os.Looper
import com.torlatro.sdk.core.devmode.DevModeCardPaymentCases
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.PaymentSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.failure.FailureReason
import java.time.Duration

/** A dev-mode sale runs through a card transaction and ends approved with the amount and tip. */
@RunWith(RobolectricTestRunner::class)
class DevModeCardPaymentViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun successfulPaymentWithGratuityEndsApprovedWithTheTotal() {
        val settings = object : PaymentSettings {
            override fun isGratuityEnabled() = true
        }
        val viewModel = DevModeCardPaymentViewModel("tx-1", 1000L, settings)

        viewModel.handleCase(DevModeCardPaymentCases.SuccessPaid, context)
        assertEquals(DevModeCardPaymentState.Loading, viewModel.state.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        val result = (viewModel.state.value as DevModeCardPaymentState.Approved).result
        assertEquals(1300L, result.amount)
        assertEquals(300L, result.gratuityAmount)
        assertEquals(CardEntryMode.Contactless, result.entryMode)
        assertEquals("tx-1", result.reference.getApiReference())
        assertEquals("300", result.reference.getExtra("gratuityAmount"))
    }

    @Test
    fun customerCancellationFailsAtOnce() {
        val viewModel = DevModeCardPaymentViewModel(null, 1000L, null)

        viewModel.handleCase(DevModeCardPaymentCases.CancelledByCustomer, context)

        val state = viewModel.state.value
        assertTrue(state is DevModeCardPaymentState.Failed)
        assertEquals(FailureReason.Cancelled, (state as DevModeCardPaymentState.Failed).reason)
    }
}
