package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The integrator's reference travels with a charge and comes back with its result or from storage. */
@RunWith(RobolectricTestRunner::class)
class TransactionReferenceTest {

    @Test
    fun referenceSurvivesTheIntentAndTheOfflineStore() {
        val reference = TransactionReference.Builder("receipt-7").put("TRANSACTION_NO_KEY", "42").build()

        val parcel = Parcel.obtain()
        parcel.writeParcelable(reference, 0)
        parcel.setDataPosition(0)
        val unparcelled = parcel.readParcelable<TransactionReference>(TransactionReference::class.java.classLoader)!!
        parcel.recycle()
        assertEquals(reference, unparcelled)
        assertEquals("42", unparcelled.getExtra("TRANSACTION_NO_KEY"))

        val json = JSONObject().also { reference.writeToJson(it) }
        val stored = TransactionReference.fromJson(JSONObject(json.toString()))
        assertEquals(reference, stored)
        assertEquals("receipt-7", stored.getApiReference())
        assertNull(TransactionReference.fromJson(JSONObject()).getApiReference())
    }
}
