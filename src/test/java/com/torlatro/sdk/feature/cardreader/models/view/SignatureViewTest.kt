package com.torlatro.sdk.feature.cardreader.models.view

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The signature pad keeps each stroke and tells whether what is drawn is long enough to count. */
@RunWith(RobolectricTestRunner::class)
class SignatureViewTest {

    private fun SignatureView.stroke(vararg points: Pair<Float, Float>) {
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            onTouchEvent(MotionEvent.obtain(0, i * 10L, action, x, y, 0))
        }
    }

    @Test
    fun strokesAreKeptAndAShortScribbleIsTooShort() {
        val view = SignatureView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 200)
        val tooShort = mutableListOf<Boolean>()
        view.setOnContentChangedListener(SignatureView.OnContentChangedListener { tooShort += it })

        view.stroke(10f to 10f, 11f to 10f)
        view.stroke(20f to 20f, 120f to 60f, 240f to 120f, 380f to 180f)

        assertEquals(2, view.getSignature().strokes.size)
        assertTrue(tooShort.first())
        assertFalse(tooShort.last())

        view.clear()
        assertTrue(view.getSignature().strokes.isEmpty())
        assertTrue(tooShort.last())
    }

    @Test
    fun aCancelledGestureLeavesNoPointsInTheNextStroke() {
        val view = SignatureView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 200)
        // A scrolling parent takes the gesture over mid-stroke.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200f, 100f, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 200f, 100f, 0))

        view.stroke(20f to 150f, 380f to 150f)

        val strokes = view.getSignature().strokes.map { stroke -> (stroke as List<*>).map { (it as Triple<*, *, *>).run { first to second } } }
        assertEquals(listOf(listOf(20 to 150, 380 to 150)), strokes)
    }
}
