package animation

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import androidx.core.view.drawToBitmap
import com.valsalia.domain.interactor.sale.ObserveItemAddingToCurrentReceiptCase

/**
 * Carries the "item flies into the receipt" animation of the sale screen: the products pane hands
 * over the tile that was tapped, and once the sale view model learns that the item went onto the
 * receipt, the sale screen's listener gets the tile's picture and its screen position (top-left)
 * to fly from. A tap whose item was not added, or failed, leaves nothing behind.
 */
class AnimatorNotifier {

    private var pending: Pair<PointF, Bitmap>? = null
    private var listener: ((Pair<PointF, Bitmap>) -> Unit)? = null

    fun setListener(listener: ((Pair<PointF, Bitmap>) -> Unit)?) {
        this.listener = listener
    }

    /** The tile [view] was tapped: keep its picture and where it sits on the screen. */
    fun onItemAnimation(view: View) {
        if (view.width == 0 || view.height == 0) return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        pending = PointF(location[0].toFloat(), location[1].toFloat()) to view.drawToBitmap()
    }

    fun onItemAdded(result: ObserveItemAddingToCurrentReceiptCase.Result) {
        val animation = pending ?: return
        pending = null
        if (result == ObserveItemAddingToCurrentReceiptCase.Result.ADDED) listener?.invoke(animation)
    }

    fun reset() {
        pending = null
    }
}
