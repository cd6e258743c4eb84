package com.torlatro.sdk

import com.torlatro.sdk.core.auth.BarcodeSource
import com.torlatro.sdk.core.auth.FragmentInjector
import com.torlatro.sdk.core.auth.ProductionSource
import com.torlatro.sdk.core.auth.StagingSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** SDK set-up picks the backend: production or test service URLs by source, the sandbox in dev mode, production for any other source. */
class BackendEnvironmentTest {

    private fun cardPaymentUrl(source: BarcodeSource, devMode: Boolean) =
        createBackendEnvironment(source, devMode, "client").fallbackUrls.getValue("CARD_PAYMENT").current.toString()

    @Test
    fun eachSourceGetsItsBackendAndDevModeTheSandbox() {
        val production = createBackendEnvironment(ProductionSource, false, "client")
        assertEquals("client", production.clientId)
        assertEquals(FragmentInjector.productionUrls().keys, production.fallbackUrls.keys)
        assertEquals(FragmentInjector.testUrls().keys, createBackendEnvironment(StagingSource, false, "client").fallbackUrls.keys)
        assertEquals(cardPaymentUrl(ProductionSource, false), cardPaymentUrl(object : BarcodeSource {}, false))
        assertNotEquals(cardPaymentUrl(ProductionSource, false), cardPaymentUrl(ProductionSource, true))
        assertEquals(cardPaymentUrl(ProductionSource, true), cardPaymentUrl(StagingSource, true))
    }
}
