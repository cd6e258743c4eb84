package com.torlatro.sdk.feature.cardreader.payment

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Whether a card payment offers a tip, from the integrator's tipping configuration. */
class TippingConfigurationTest {

    @Test
    fun noStyleOnEitherReaderMeansNoTipping() {
        assertFalse(TippingConfiguration(TorlatroReaderTippingStyle.None).toInternalConfiguration().isTippingEnabled)
    }

    @Test
    fun anyStyleOnEitherReaderTurnsTippingOn() {
        assertTrue(TippingConfiguration(TorlatroReaderTippingStyle.Percentage).toInternalConfiguration().isTippingEnabled)
        assertTrue(TippingConfiguration(payPalReaderTippingStyle = TipChoice.CustomTip).toInternalConfiguration().isTippingEnabled)
    }
}
