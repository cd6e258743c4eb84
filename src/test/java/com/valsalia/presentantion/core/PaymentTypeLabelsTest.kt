package com.valsalia.presentantion.core

import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentType.Method.ConnectionType
import com.valsalia.domain.PaymentTypeWithConfigurationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PaymentTypeLabelsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val labels = PaymentTypeLabels(context, Locale.ENGLISH)

    private fun type(method: PaymentType.Method, configured: Boolean?) = PaymentTypeWithConfigurationStatus(
        PaymentType(1, method, null, 0, false, false, null, null, false, PaymentType.TipCalculationBase.values().first()),
        configured,
    )

    @Test
    fun posLinkHintFollowsConnectionTypeThenConfiguration() {
        val androidPos = context.getString(resources2.ResourceIds2.sale_payment_hint_android_pos)
        val connected = context.getString(resources2.ResourceIds2.sale_payment_hint_remote_connected)
        val disconnected = context.getString(resources2.ResourceIds2.sale_payment_hint_remote_disconnected)

        // An Android-based terminal gets its own hint whatever the configuration says.
        assertEquals(androidPos, labels.getLabel(type(PaymentType.Method.PosLink(ConnectionType.ANDROID_BASED), false)))
        assertEquals(connected, labels.getLabel(type(PaymentType.Method.PosLink(ConnectionType.API_BASED), true)))
        // Unknown configuration counts as disconnected.
        assertEquals(disconnected, labels.getLabel(type(PaymentType.Method.PosLink(ConnectionType.API_BASED), null)))
        assertEquals(context.getString(resources2.ResourceIds2.sale_payment_hint), labels.getLabel(type(PaymentType.Method.Cash, true)))
    }

    @Test
    fun cashHasItsOwnIconAndCardLikeMethodsShareOne() {
        val card = labels.getMethodTitleRes(PaymentType.Method.SumUp)
        assertEquals(card, labels.getMethodTitleRes(PaymentType.Method.PosLink(ConnectionType.API_BASED)))
        assertEquals(card, labels.getMethodTitleRes(PaymentType.Method.ValsaliaPayment))
        assertNotEquals(card, labels.getMethodTitleRes(PaymentType.Method.Cash))
        assertEquals("Cash", labels.getMethodName(PaymentType.Method.Cash))
    }
}
