package app.ui.binding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import app.payment.cardreader.ResourceIds
import com.valsalia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app R, the layouts, the binding classes and the id holders are one set of resources. */
@RunWith(RobolectricTestRunner::class)
class CardToolbarBindingTest {

    @Test
    fun inflatesTheLayoutThroughItsBindingAndReadsAStringThroughAHolder() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val parent = FrameLayout(context)

        val binding = CardToolbarBinding.inflate(LayoutInflater.from(context), parent, true)

        assertTrue(binding.root.parent === parent)
        assertEquals(R.id.toolbar_menu_button, binding.toolbar.id)
        assertEquals("First", binding.firstButton.text.toString())
        assertEquals("Error", context.getString(ResourceIds.genericErrorTitle))
    }
}
