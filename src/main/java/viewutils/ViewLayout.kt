package viewutils

import android.view.View
import androidx.core.view.doOnLayout

/**
 * Runs action on the view's message queue once the view has been laid out, never inside this call.
 */
fun View.postWhenLaidOut(action: () -> Unit) {
    doOnLayout { post(action) }
}
