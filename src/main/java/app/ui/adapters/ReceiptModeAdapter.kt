/*
 * Lists both receipt modes as text choices with names taken from string resources. The items are
 * set once, at construction, from the enum's entries.
 */
package app.ui.adapters

import android.content.Context
import app.adapter.TextItemAdapter
import app.resources.StringIds
import com.valsalia.domain.PrinterSettings.Driver.Receipt

/**
 * Lists all [Receipt.Mode] values.
 */

internal class ReceiptModeAdapter(
  context: Context
) : TextItemAdapter(context) {

  init {
    setItems(Receipt.Mode.entries)
  }

  override fun formatLabel(item: Any?): CharSequence {
    return formatMode(item as Receipt.Mode)
  }

  /**
   * Format [Receipt.Mode] choice item.
   */
  @Suppress("RedundantModalityModifier")
  protected open fun formatMode(item: Receipt.Mode): CharSequence {
    return getContext().run {
      // The when has no else branch, so a new mode needs its own string here before this compiles.
      return@run when (item) {
        Receipt.Mode.ALPHA_NUMERIC -> getString(StringIds.receipt_mode_alpha_numeric)
        Receipt.Mode.GRAPHICS -> getString(StringIds.receipt_mode_graphics)
      }
    }
  }
}
