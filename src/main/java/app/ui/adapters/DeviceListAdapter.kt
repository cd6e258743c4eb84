/*
 * Lists devices as caption rows built from string pairs. Each row shows the pair's first value and
 * hands the whole pair to the listener when tapped, and setDevices replaces the list through
 * updateWithDiff.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CaptionBinding
import com.valsalia.presentantion.core.updateWithDiff

class DeviceListAdapter(
    private val context: Context,
    private val customerSettingsClickedListener: (Pair<String, String>) -> Unit
) : RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    private var devices: List<Pair<String, String>> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = CaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val pair = devices.get(position)
        holder.binding.captionText.text = pair.first
        holder.itemView.setOnClickListener { customerSettingsClickedListener(pair) }

    }

    fun setDevices(listDevices: List<Pair<String, String>>) {
        updateWithDiff(
            devices,
            listDevices,
            update = {
                devices = it
            },
            areItemsTheSame = { o, n -> o.first == n.first },
        )
    }

    class DeviceViewHolder(val binding: CaptionBinding) : RecyclerView.ViewHolder(binding.root)
}
