/*
 * Shows a list of card reader rows of three kinds: detail text, reader presentation and reader
 * updating. Each ReaderInfoItemType subclass carries a fixed viewType (0, 1 or 2). getItemViewType
 * passes that value to onCreateViewHolder, which picks the layout and holder. onBindViewHolder
 * then casts the item to the type that holder expects. Presentation and updating rows send their
 * reader to onItemClick when the action button is tapped, and the caller fills items.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.util.AccessibilityAnnouncer
import com.fullstory.FS
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.torlatro.sdk.feature.cardreader.readers.CardReader
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import ui.ViewVisibility

internal class ReaderInfoAdapter2(private val inflater: LayoutInflater, private val onItemClick: (CardReader) -> Unit) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * A plain var with no setter, so assigning a new list does not notify the RecyclerView; the
     * caller must trigger the notify calls itself.
     */
    var items: List<ReaderInfoItemType> = emptyList()

    /**
     * The 0, 1 and 2 passed to the base constructor must match the branches of onCreateViewHolder,
     * or creation ends in its AssertionError.
     */
    sealed class ReaderInfoItemType(val viewType: Int) {
        class DetailTextItem(
            val textResId: Int,
            val text: String
        ) : ReaderInfoItemType(0)

        class InfoPresentationItem(
            val iconResId: Int,
            val title: String,
            val clickable: Boolean,
            val reader: CardReader,
            val subtitleVisible: Boolean
        ) : ReaderInfoItemType(1)

        // A progress of -1 means indeterminate, and a null messageResId hides the message row.
        class UpdatingItem constructor(
            val progress: Int,
            val status: String,
            @ColorRes val tintColorResId: Int,
            val iconResId: Int,
            @StringRes val messageResId: Int?,
            val title: String,
            val clickable: Boolean,
            val reader: CardReader
        ) : ReaderInfoItemType(2)
    }

    class UpdatingViewHolder(view: View) : ViewHolder(view) {

        /**
         * Each lookup uses !!, so a layout without one of these ids fails when the holder is
         * created, not later at bind time.
         */
        private val icon: ImageView = view.findViewById(ViewIds.readerUpdatingIcon)!!
        private val title: TextView = view.findViewById(ViewIds.readerInfoTitle)!!
        private val status: TextView = view.findViewById(ViewIds.readerUpdatingStatus)!!
        private val progressBar: ProgressBar = view.findViewById(ViewIds.readerUpdatingProgress)!!
        private val progressText: TextView = view.findViewById(ViewIds.readerUpdatingMessage)!!
        private val actionButton: Button = view.findViewById(ViewIds.readerInfoActionButton)!!

        fun bind(item: ReaderInfoItemType.UpdatingItem, onItemClick: (CardReader) -> Unit) {
            // The button is shown again on every bind because holders are recycled, and an earlier
            // non-clickable item may have set it to GONE.
            ViewVisibility.show(actionButton)
            FS.Resources_setImageResource(icon, item.iconResId)
            title.setText(item.title)
            status.setText(item.status)
            tintProgressBar(progressBar, item.tintColorResId)
            if (item.clickable) {
                actionButton.setOnClickListener {
                    onItemClick(item.reader)
                }
            } else {
                actionButton.visibility = View.GONE
            }
            // For example, progress 40 makes the bar determinate at 40, while -1 sets
            // indeterminate mode, but only if the bar is currently determinate.
            if (item.progress != -1) {
                progressBar.isIndeterminate = false
                progressBar.progress = item.progress
            } else if (!progressBar.isIndeterminate) {
                progressBar.isIndeterminate = true
            }
            // Both branches set visibility, so a recycled row never keeps the previous item's
            // message.
            if (item.messageResId != null) {
                progressText.setText(item.messageResId)
                progressText.visibility = View.VISIBLE
            } else {
                progressText.visibility = View.GONE
            }
        }

        /**
         * Tints both the progress and the indeterminate drawable with the same resolved color, so
         * either mode shows the item's tint.
         */
        private fun tintProgressBar(bar: ProgressBar, @ColorRes color: Int) {
            // The applied color resource is kept in a tag so the drawables are only tinted when it changes
            if (bar.getTag(ViewIds.progressTintTag) == color) return

            val colorInt = ContextCompat.getColor(bar.context, color)
            val backgroundWrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(bar.progressDrawable)
            val progressWrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(bar.indeterminateDrawable)

            androidx.core.graphics.drawable.DrawableCompat.setTint(backgroundWrapped, colorInt)
            androidx.core.graphics.drawable.DrawableCompat.setTint(progressWrapped, colorInt)

            // Stored only after tinting, so a later bind with the same resource returns at the tag
            // check; on the first bind the tag is null and tinting always runs.
            bar.setTag(ViewIds.progressTintTag, color)
        }
    }

    class InfoPresentationViewHolder(view: View) : ViewHolder(view) {

        private val icon: ImageView = view.findViewById(ViewIds.readerInfoIcon)!!
        private val title: TextView = view.findViewById(ViewIds.readerInfoTitle)!!
        private val subtitle: TextView = view.findViewById(ViewIds.readerInfoSubtitle)!!
        private val arrow: ImageView = view.findViewById(ViewIds.readerInfoIndicator)!!
        private val actionButton: Button = view.findViewById(ViewIds.readerInfoActionButton)!!

        fun bind(item: ReaderInfoItemType.InfoPresentationItem, onItemClick: (CardReader) -> Unit) {
            ViewVisibility.show(actionButton)
            FS.Resources_setImageResource(icon, item.iconResId)
            title.setText(item.title)
            // subtitleVisible drives both the subtitle and the arrow indicator, so they always
            // appear or hide together.
            subtitle.visibility = when (item.subtitleVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            arrow.visibility = when (item.subtitleVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            if (item.clickable) {
                actionButton.setOnClickListener {
                    onItemClick(item.reader)
                }
            } else {
                actionButton.visibility = View.GONE
            }
        }
    }

    class DetailTextViewHolder(itemView: View) : ViewHolder(itemView) {

        private val listItem: OttoListItemComponent = itemView.findViewById(ViewIds.readerInfoListItem)!!

        /**
         * The leading text comes from a string resource and the trailing text is used as given;
         * the announcement runs on every bind, including rebinds while scrolling.
         */
        fun bind(item: ReaderInfoItemType.DetailTextItem) {
            listItem.setLeadingPrimaryText(itemView.context.getString(item.textResId))
            listItem.setTrailingPrimaryText(item.text)
            AccessibilityAnnouncer.announce(listItem.getTrailingPrimaryTextView(), item.text)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the type stored in the item, so the view type always follows whatever list is
        // currently assigned.
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts assume the holder was created for this position's view type; a mismatch throws
        // ClassCastException.
        when (holder) {
            is DetailTextViewHolder -> holder.bind(items[position] as ReaderInfoItemType.DetailTextItem)
            is UpdatingViewHolder -> holder.bind(items[position] as ReaderInfoItemType.UpdatingItem, onItemClick)
            is InfoPresentationViewHolder -> holder.bind(items[position] as ReaderInfoItemType.InfoPresentationItem, onItemClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // The view is inflated with attachToRoot false because the RecyclerView attaches it
            // itself.
            0 -> DetailTextViewHolder(inflater.inflate(CardReaderLayoutIds.readerInfoDetailTextItem, parent, false))
            1 -> InfoPresentationViewHolder(inflater.inflate(CardReaderLayoutIds.readerInfoPresentationItem, parent, false))
            2 -> UpdatingViewHolder(inflater.inflate(CardReaderLayoutIds.readerInfoUpdatingItem, parent, false))
            else -> throw AssertionError()
        }
    }
}
