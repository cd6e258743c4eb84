/*
 * Lists every print width as a text choice, labelled either as characters per line or as dots per
 * line. The label depends on the current paper width and receipt mode, which start as 80 mm and
 * graphics. setConfig changes both and redraws all rows.
 */
package app.ui.adapters

import android.content.Context
import app.adapter.TextItemAdapter
import app.resources.PluralIds
import app.resources.StringIds
import com.valsalia.domain.PrinterSettings.Driver.Receipt

/**
 * Lists all [Receipt.PrintWidth] values.
 */

internal class PaperWidthAdapter(
  context: Context
) : TextItemAdapter(context) {

  private var paperWidth: Receipt.PaperWidth = Receipt.PaperWidth.MM80
  private var mode: Receipt.Mode = Receipt.Mode.GRAPHICS

  init {
    setItems(Receipt.PrintWidth.entries)
  }

  override fun formatLabel(item: Any?): CharSequence {
    return formatPrintWidth(item as Receipt.PrintWidth)
  }

  /**
   * Format [Receipt.PrintWidth] choice item.
   */
  @Suppress("RedundantModalityModifier")
  protected open fun formatPrintWidth(item: Receipt.PrintWidth): CharSequence {
    // The metric depends on paperWidth, so the same print width shows different numbers on
    // different paper.
    val metric = item.getMetric(paperWidth)
    return when (mode) {
      // charsPerLine is both the quantity that picks the plural form and the number put into it,
      // so a value of 1 selects the singular text.
      Receipt.Mode.ALPHA_NUMERIC -> getContext().resources.getQuantityString(PluralIds.print_width_characters, metric.charsPerLine, metric.charsPerLine)
      Receipt.Mode.GRAPHICS -> getContext().resources.getString(StringIds.print_width_dots, metric.dotsPerLine)
    }
  }

  fun setConfig(paperWidth: Receipt.PaperWidth, mode: Receipt.Mode) {
    this.paperWidth = paperWidth
    this.mode = mode
    // The items stay the same and only their labels change, so every row is redrawn.
    notifyDataSetChanged()
  }
}
