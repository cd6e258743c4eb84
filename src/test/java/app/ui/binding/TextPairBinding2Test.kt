package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valsalia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextPairBinding2Test {

    @Test
    fun inflatesALayoutItsBindAccepts() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

        val binding = TextPairBinding2.inflate(LayoutInflater.from(context), FrameLayout(context), false)

        assertEquals(R.id.primaryText, binding.slotButton.id)
        assertEquals(R.id.secondaryText, binding.score.id)
    }
}
