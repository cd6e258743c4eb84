package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapters.FeedbackAdapter

/** Leaves a one-pixel gap above each feedback row of [adapter] but the first; the load-more row gets none. */
class AdapterDecoration(private val adapter: FeedbackAdapter) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (position > 0 && adapter.isFeedback(position)) 1 else 0, 0, 0)
    }
}
