/*
 * Supplies text labels for connection interface choices, turning each item into the string its
 * label extension gives for the adapter's context.
 */
package app.ui.adapters

import android.content.Context
import app.adapter.TextItemAdapter
import com.valsalia.domain.PrinterSettings.ConnectionInterface
import com.valsalia.presentantion.settings.label

/**
 * Lists [ConnectionInterface] items.
 */

internal class ConnectionAdapter(
  context: Context
) : TextItemAdapter(context) {

  override fun formatLabel(item: Any?): CharSequence {
    // The cast is unchecked, so a null item or an item of any other type throws here.
    return formatConnection(item as ConnectionInterface)
  }

  /**
   * Format [ConnectionInterface] choice item.
   */
  @Suppress("RedundantModalityModifier")
  protected open fun formatConnection(item: ConnectionInterface): String {
    return item.label(getContext())
  }
}
