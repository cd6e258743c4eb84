/*
 * Lists readers to pick from: position 0 is a fixed row of type FOOTER built from the header
 * layout, and each later position shows items[position - 1]. Callers replace items directly, and
 * the adapter does no diffing or notifying itself. Binding fills the name, model image, connection
 * state text and colour, and three optional status icons, each hidden together with its parent
 * when its value is null. Clicking a row passes the item's tag to the onClick given to the
 * constructor.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import app.util.AccessibilityAnnouncer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.TagIds

internal class ReaderSelectAdapter(
    private val inflater: LayoutInflater,
    private val onClick: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * No notification is sent when this is set, so the caller has to notify the adapter
     * afterwards.
     */
    var items: List<ReaderInfo> = emptyList()

    /**
     * One extra position for the FOOTER row at position 0, e.g. three readers give four positions.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only reader rows need binding; the FOOTER row is static, and position 1 maps to
        // items[0].
        when (holder) {
            is ReaderItemViewHolder -> holder.bind(items[position - 1], onClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.FOOTER -> FooterViewHolder(inflater.inflate(DrawableIds.readerSelectHeader, parent, false))
            ViewType.READER -> ReaderItemViewHolder(inflater.inflate(DrawableIds.readerSelectItem, parent, false))
            else -> throw AssertionError()
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return ViewType.FOOTER
        return ViewType.READER
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ReaderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = ViewCompat.requireViewById(itemView, TagIds.selectReaderImage)
        private val title: TextView = ViewCompat.requireViewById(itemView, TagIds.selectReaderName)
        private val subtitle: TextView = ViewCompat.requireViewById(itemView, TagIds.selectConnectionState)
        private val connectionTypeIcon: ImageView = ViewCompat.requireViewById(itemView, TagIds.selectBatteryIcon)
        private val batteryIcon: ImageView = ViewCompat.requireViewById(itemView, TagIds.selectConnectionTypeIcon)
        private val updateStateIcon: ImageView = ViewCompat.requireViewById(itemView, TagIds.selectUpdateStateIcon)

        private fun onItemClick(onClick: (String) -> Unit, item: ReaderInfo, view: View) {
            onClick(item.tag)
        }

        fun bind(item: ReaderInfo, onClick: (String) -> Unit) {
            // A new listener is set on every bind, so a recycled row always reports the tag of the
            // item it shows now.
            itemView.setOnClickListener { onItemClick(onClick, item, it) }
            FS.Resources_setImageResource(icon, item.readerImage)
            icon.contentDescription = icon.context.getString(item.readerModelName)
            // A fixed prefix is stripped from the reader name before display and announcement;
            // names without it are shown unchanged.
            val name = item.readerName.removePrefix("zalsaVel ")
            title.text = name
            AccessibilityAnnouncer.announce(title, name)
            // connectionStateDescription is a string resource id, so this uses the setText(Int)
            // overload.
            subtitle.setText(item.connectionStateDescription)
            subtitle.setTextColor(item.connectionStateTextColor)
            // The content description is set even when the image ends up hidden, and it may be
            // null.
            connectionTypeIcon.contentDescription = item.batteryStateContentDescription
            // A null image id hides the icon with GONE so it takes no space in the row.
            if (item.batteryLevelImage != null) {
                FS.Resources_setImageResource(connectionTypeIcon, item.batteryLevelImage)
                connectionTypeIcon.visibility = View.VISIBLE
            } else {
                connectionTypeIcon.visibility = View.GONE
            }
            (connectionTypeIcon.parent as View).visibility = connectionTypeIcon.visibility // with its word
            if (item.connectionTypeImage != null) {
                FS.Resources_setImageResource(batteryIcon, item.connectionTypeImage)
                batteryIcon.visibility = View.VISIBLE
            } else {
                batteryIcon.visibility = View.GONE
            }
            (batteryIcon.parent as View).visibility = batteryIcon.visibility // with its word
            if (item.updateStateImage != null) {
                updateStateIcon.setImageDrawable(item.updateStateImage)
                updateStateIcon.visibility = View.VISIBLE
                // The animation is started only if it is not already running, so rebinding the
                // same drawable does not restart it from the beginning.
                item.updateStateImage.takeUnless(AnimatedVectorDrawableCompat::isRunning)?.start()
            } else {
                updateStateIcon.visibility = View.GONE
            }
            (updateStateIcon.parent as View).visibility = updateStateIcon.visibility // with its word
        }
    }

    /**
     * A null image field hides the matching icon and its parent; tag is the value that clicks
     * report.
     */
    data class ReaderInfo(
        val tag: String,
        val readerName: String,
        @DrawableRes val readerImage: Int,
        @StringRes val readerModelName: Int,
        @ColorInt val connectionStateTextColor: Int,
        @StringRes val connectionStateDescription: Int,
        @DrawableRes val connectionTypeImage: Int?,
        @DrawableRes val batteryLevelImage: Int?,
        val updateStateImage: AnimatedVectorDrawableCompat?,
        val batteryStateContentDescription: String?,
    )

    object ViewType {
        const val FOOTER = 0
        const val READER = 1
    }
}
