/*
 * Shows discovered card readers in a RecyclerView as a header row, one row per reader and a
 * trailing invisible placeholder row. Callers set newItems and then call updateItems, which diffs
 * the old and new lists by address, flags readers not seen before for a reveal animation and
 * dispatches the changes. onBindViewHolder hands each reader to ReaderViewHolder.bind and then
 * clears its animate flag, so the reveal plays only on the first bind. Clicks go to the item's own
 * onClick with its address.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import app.util.AccessibilityAnnouncer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.TagIds
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds

class ReaderListAdapter(
    private val inflater: LayoutInflater,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Pending list; it takes effect only when updateItems runs and moves it into items.
     */
    internal var newItems: List<ReaderInfo> = emptyList()
    /**
     * Readers currently shown, at adapter positions 1 through items.size; the header and
     * placeholder rows are not part of it.
     */
    internal var items: List<ReaderInfo> = emptyList()
    fun updateItems() {
        // The diff must be computed while items still holds the old list, because calculateDiff
        // calls back into items and newItems synchronously; items is replaced only afterwards.
        val diff = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                // Position 0 is the header row, so reader positions are shifted by one.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // The two header rows always match each other and never match a reader, so the
                    // diff never moves or rebinds the header.
                    if (oldItemPosition == 0 && newItemPosition == 0) return true
                    if (oldItemPosition == 0 && newItemPosition != 0) return false
                    if (oldItemPosition != 0 && newItemPosition == 0) return false

                    // Readers with the same address count as unchanged, e.g. old position 3
                    // (items[2]) and new position 1 (newItems[0]) with the same address give a
                    // move with no rebind.
                    return items[oldItemPosition - 1].address == newItems[newItemPosition - 1].address
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    if (oldItemPosition == 0 && newItemPosition == 0) return true
                    if (oldItemPosition == 0 && newItemPosition != 0) return false
                    if (oldItemPosition != 0 && newItemPosition == 0) return false

                    return items[oldItemPosition - 1].address == newItems[newItemPosition - 1].address
                }

                override fun getNewListSize(): Int {
                    // The trailing placeholder row is left out of both sizes, so only the header
                    // and readers take part in the diff.
                    return newItems.size + 1
                }

                override fun getOldListSize(): Int {
                    return items.size + 1
                }
            }
        )
        // A reader is flagged to animate when its address was absent from the old list, or when
        // the old list was empty, so the first fill animates every row; e.g. old addresses A,B and
        // new A,C flag only C.
        items = newItems.map { item ->
            if (items.isEmpty() || items.none { it.address == item.address }) item.copy(animate = true)
            else item
        }
        // Dispatching after items is replaced means any rebind it triggers reads the new list with
        // its animate flags.
        diff.dispatchUpdatesTo(this)
    }

    /**
     * One header plus the readers plus one placeholder: two readers give four positions, 0 header,
     * 1 and 2 readers, 3 placeholder.
     */
    override fun getItemCount(): Int = items.size + 2

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return ViewType.HEADER
        if (position == items.size + 1) return ViewType.PLACEHOLDER
        return ViewType.READER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReaderViewHolder -> {
                val index = position - 1
                val item = items[index]
                holder.bind(item, item.animate)
                // The flag is cleared on a copy after the first bind, so later rebinds of the same
                // position, such as after scrolling, show the image without replaying the reveal.
                if (item.animate) items = items
                    .toMutableList()
                    .also { it[index] = item.copy(animate = false) }
            }

            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HEADER -> HeaderViewHolder(inflater.inflate(DrawableIds.readerListHeader, parent, false))
            ViewType.PLACEHOLDER -> PlaceholderViewHolder(inflater.inflate(DrawableIds.readerListItem, parent, false))
            ViewType.READER -> ReaderViewHolder(inflater.inflate(DrawableIds.readerListItem, parent, false))
            else -> throw AssertionError()
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The placeholder reuses the reader row layout but is INVISIBLE, so it keeps a row's
            // space without showing anything.
            view.visibility = View.INVISIBLE
        }
    }

    class ReaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val readerImage: ImageView = ViewCompat.requireViewById(itemView, TagIds.readerImage)
        private val readerName: TextView = ViewCompat.requireViewById(itemView, TagIds.readerName)
        private val background: View = ViewCompat.requireViewById(itemView, TagIds.readerBackground)
        private val imageContainer: ViewGroup = ViewCompat.requireViewById(itemView, TagIds.readerImageContainer)

        /**
         * Inflated once per holder and reused for every reveal in this row.
         */
        private val imageTransition: Transition =
            TransitionInflater.from(view.context).inflateTransition(TransitionIds.readerImageReveal)

        /**
         * Starting a delayed transition on the container before making it visible lets the change
         * from invisible to visible play the inflated reveal transition.
         */
        private fun revealContainer(holder: ReaderViewHolder) {
            TransitionManager.beginDelayedTransition(holder.imageContainer, holder.imageTransition)
            holder.imageContainer.visibility = View.VISIBLE
        }

        private fun onItemClick(item: ReaderInfo, view: View) {
            item.onClick(item.address)
        }

        fun bind(item: ReaderInfo, animate: Boolean) {
            // A recycled holder may still be mid-reveal from an earlier item; ending transitions
            // first stops it from finishing over the new binding.
            TransitionManager.endTransitions(imageContainer)
            if (animate) {
                imageContainer.visibility = View.INVISIBLE
                // Hidden now and revealed on the next animation frame, so the transition sees the
                // invisible state as its starting point.
                imageContainer.postOnAnimation { revealContainer(this) }
            } else {
                imageContainer.visibility = View.VISIBLE
            }
            // Per-item transition names let the reader image and background be matched by name in
            // a shared-element transition.
            ViewCompat.setTransitionName(readerImage, item.readerImageTransitionName)
            ViewCompat.setTransitionName(background, item.backgroundTransitionName)
            itemView.setOnClickListener { onItemClick(item, it) }
            FS.Resources_setImageResource(readerImage, item.readerImage)
            readerImage.contentDescription = readerImage.context.getString(item.readerModelName)
            readerName.text = item.code
            AccessibilityAnnouncer.announce(readerName, item.code)
        }
    }

    /**
     * animate is set by updateItems for new addresses and cleared by onBindViewHolder after the
     * first bind.
     */
    data class ReaderInfo(
        val onClick: (String) -> Unit,
        val address: String,
        val code: String,
        val readerImageTransitionName: String,
        val backgroundTransitionName: String,
        @DrawableRes val readerImage: Int,
        @StringRes val readerModelName: Int,
        var animate: Boolean = false,
    )

    object ViewType {
        const val HEADER = 0
        const val PLACEHOLDER = 1
        const val READER = 2
    }
}
