package accessibility

import com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType.HighContrast
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType.Speech
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType.HighContrastBlackOnYellow
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType.HighContrastWhiteOnBlack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** Card payment > the reader's accessibility: speech is preferred, its first high-contrast option is used. */
class AccessibilityPaymentStateTest {

    private val options = mapOf(
        Speech to listOf("voice", HighContrastWhiteOnBlack, HighContrastBlackOnYellow),
        HighContrast to listOf(HighContrastBlackOnYellow),
    )

    private fun state(vararg modes: Any) =
        PaymentStateSource.FACTORY.create({ modes.toList() }) { mode: Any? -> options[mode].orEmpty() }

    @Test
    fun speechIsPreferredAndItsFirstHighContrastOptionUsed() {
        val config = state(HighContrast, Speech).paymentState as AccessibilityConfig.HighContrastConfig
        assertEquals(HighContrastWhiteOnBlack, config.highContrastModeType)
    }

    @Test
    fun otherwiseTheFirstModeDecides() {
        val config = state(HighContrast).paymentState as AccessibilityConfig.HighContrastConfig
        assertEquals(HighContrastBlackOnYellow, config.highContrastModeType)
    }

    @Test
    fun noModesGiveTheDefault() {
        assertSame(AccessibilityConfig.DefaultAccessibility, state().paymentState)
    }
}
