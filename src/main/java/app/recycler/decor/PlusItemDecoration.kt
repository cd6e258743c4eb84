/*
 * For each attached row with a valid adapter position, draws the background drawable over the
 * row's hit rectangle, then a plus icon plusSize wide centered in it, all beneath the rows.
 */
package app.recycler.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

class PlusItemDecoration(
  private val background: Drawable,
  private val plusDrawable: Drawable,
  private val plusSize: Int,
) : RecyclerView.ItemDecoration() {

  private val hitRect = Rect()

  /**
   * Example: bounds 0,0,100,60 with plusSize 24 become 38,18,62,42; centerY still reads the
   * unchanged top and bottom.
   */
  fun centerBounds(bounds: Rect) {
    bounds.left = bounds.centerX() - plusSize / 2
    bounds.right = bounds.left + plusSize
    bounds.top = bounds.centerY() - plusSize / 2
    bounds.bottom = bounds.top + plusSize
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val lm = parent.layoutManager ?: return
    for (i in 0 until lm.childCount) {
      val view = lm.getChildAt(i) ?: continue
      val holder = parent.getChildViewHolder(view)?.takeIf { it.bindingAdapterPosition != -1 } ?: continue
      holder.itemView.getHitRect(hitRect)
      background.bounds = hitRect
      background.draw(c)
      // place plus in view
      centerBounds(hitRect)
      plusDrawable.bounds = hitRect
      plusDrawable.draw(c)
    }
  }

}
