/*
 * Lists found devices as caption rows and reports the tapped one. setDevices hands the old and new
 * lists to updateWithDiff, together with a lambda that stores the new list and a check that treats
 * two pairs as the same item when their first values are equal. A Device is a pair of untyped
 * values, and its first value is also the text shown in the row.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CaptionBinding
import com.valsalia.presentantion.core.updateWithDiff

internal class PrinterDeviceAdapter(private val context: Context, private val onDeviceClick: (Device) -> Unit) :
  RecyclerView.Adapter<PrinterDeviceAdapter.PrinterDeviceViewHolder>() {

  private var devices = listOf<Device>()

  fun setDevices(listDevices: List<Device>) {
    updateWithDiff(
      devices,
      listDevices,
      { devices = listDevices },
      { first, second -> first.first == second.first },
      notifyTypeRefreshIfAreContentsTheSameNull = true,
    )
  }

  override fun getItemCount(): Int {
    return devices.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrinterDeviceViewHolder {
    return PrinterDeviceViewHolder(CaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  override fun onBindViewHolder(holder: PrinterDeviceViewHolder, position: Int) {
    val device = devices[position]
    // The first value must be a CharSequence, or binding the row throws.
    holder.binding.captionText.text = device.first as CharSequence
    // The listener is set again on every bind, so a recycled row reports the device now at its
    // position.
    holder.itemView.setOnClickListener { onDeviceClick(device) }
  }

  internal class PrinterDeviceViewHolder(val binding: CaptionBinding) : RecyclerView.ViewHolder(binding.root)
}

/**
 * Both values are untyped, so the first value's type is checked only by the cast made when a row
 * is bound.
 */
typealias Device = Pair<Any, Any>
