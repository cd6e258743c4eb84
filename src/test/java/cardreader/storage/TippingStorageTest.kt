package cardreader.storage

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tipping settings kept per reader model and merchant session. */
@RunWith(RobolectricTestRunner::class)
class TippingStorageTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("zalsaVel-SDK-Tipping", Context.MODE_PRIVATE)
    private val storage = TippingStorage.factory.create(context)

    @Test
    fun settingsOfTheV2ReaderAlsoApplyToV1AndOtherModelsStayApart() {
        storage.putInt2(ReaderModel.MirivoV2, "s1", 2)
        storage.putBoolean2(ReaderModel.MirivoV2, "s1", true)
        storage.putTipList(ReaderModel.MirivoV2, "s1", listOf(5, 10))

        assertEquals(2, storage.getInt(ReaderModel.MirivoV1, "s1"))
        assertTrue(storage.hasValue(ReaderModel.MirivoV1, "s1"))
        assertEquals(listOf(5, 10), storage.getTipList(ReaderModel.MirivoV2, "s1"))
        assertEquals(0, storage.getInt(ReaderModel.MirivoV3, "s1"))
        assertFalse(storage.hasValue(ReaderModel.MirivoV3, "s1"))
        assertNull(storage.getTipList(ReaderModel.MirivoV3, "s1"))
        assertEquals(0, storage.getInt(ReaderModel.MirivoV2, "s2"))
    }

    @Test
    fun settingsStoredBeforeModelsExistedMoveToTheReadersOnce() {
        prefs.edit().putInt("tipping-style-s1", 1).putString("tipping-percentages-s1", "10,12").commit()

        assertEquals(1, storage.getInt(ReaderModel.MirivoV3, "s1"))
        assertFalse(prefs.contains("tipping-style-s1"))
        assertEquals(1, storage.getInt(ReaderModel.MirivoV1, "s1"))
        assertEquals(1, storage.getInt(ReaderModel.MirivoTouchV1, "s1"))

        assertEquals(listOf(10, 12), storage.mergeTipList(ReaderModel.MirivoV3, "s1", listOf(30)))
        assertEquals(listOf(10, 12), storage.getTipList(ReaderModel.MirivoTouchV1, "s1"))
    }

    @Test
    fun tipPercentagesFallBackToTheConfigurationThenToDefaults() {
        assertEquals(listOf(30), storage.mergeTipList(ReaderModel.MirivoV2, "s1", listOf(30)))
        assertEquals(listOf(15, 20, 25), storage.mergeTipList(ReaderModel.MirivoV2, "s1", null))
        storage.putTipList(ReaderModel.MirivoV2, "s1", listOf(7))
        assertEquals(listOf(7), storage.mergeTipList(ReaderModel.MirivoV2, "s1", listOf(30)))
    }
}
