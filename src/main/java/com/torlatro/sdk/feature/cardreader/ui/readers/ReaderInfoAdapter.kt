/*
 * Shows a reader-selection list in a RecyclerView with a fixed header row first, one row per
 * ReaderInfo, and a button row last. getItemViewType turns each adapter position into one of three
 * view types, and onCreateViewHolder inflates the matching layout. onBindViewHolder subtracts one
 * from the position so the header does not use up a list index. updateItems replaces the whole
 * list and rebinds every row. Reader rows pass their ReaderModel to the item's own callback, while
 * the button row calls the adapter-level onClick.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds

internal class ReaderInfoAdapter(
    val inflater: LayoutInflater,
    val onClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A data class, so updateItems compares entries field by field; lambda fields compare by
     * reference, so a freshly built lambda makes two otherwise equal entries differ. The Int
     * fields are resource ids given to setImageResource and setText.
     */
    data class ReaderInfo(
        val readerModel: ReaderModel,
        val onClick: (ReaderModel) -> Unit,
        val readerImage: Int,
        val readerModelName: Int,
        val connectionTypeName: Int,
        val detectedReaders: String?,
        val detectedReadersDrawable: AnimatedVectorDrawableCompat?
    )

    var items: List<ReaderInfo> = emptyList()

    fun updateItems(items: List<ReaderInfo>) {
        /**
         * Structural list equality lets an identical list skip the full rebind below.
         */
        if (this.items == items) {
            return
        }
        this.items = items
        /**
         * This rebinds every row, including the header and button rows, because no finer change
         * information is tracked.
         */
        notifyDataSetChanged()
    }

    // One header row, the readers, then one button row
    override fun getItemCount(): Int {
        // An empty list still yields two rows: the header at 0 and the button at 1.
        return items.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            // With 3 items, position 0 is the header, 1 to 3 are readers, and 4 (items.size + 1)
            // is the button.
            items.size + 1 -> TYPE_BUTTON
            else -> TYPE_READER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 1 maps to items[0]; header holders have nothing to bind.
        when (holder) {
            is ReaderViewHolder -> holder.bind(items[position - 1])
            is ButtonViewHolder -> holder.bind(onClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(inflater.inflate(CardReaderLayoutIds.header_item, parent, false))
            TYPE_BUTTON -> ButtonViewHolder(inflater.inflate(CardReaderLayoutIds.button_item, parent, false))
            TYPE_READER -> ReaderViewHolder(inflater.inflate(CardReaderLayoutIds.reader_item, parent, false))
            else -> throw AssertionError()
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * requireViewById throws if the inflated layout lacks this id, so each view type's layout
         * must contain its views.
         */
        private val button = ViewCompat.requireViewById<Button>(itemView, ViewIds.button)

        fun bind(onClick: () -> Unit) {
            button.setOnClickListener { onClick() }
        }
    }

    class ReaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val readerImage = ViewCompat.requireViewById<ImageView>(itemView, ViewIds.readerImage)

        private val readerModelName = ViewCompat.requireViewById<TextView>(itemView, ViewIds.readerModelName)

        private val connectionTypeName = ViewCompat.requireViewById<TextView>(itemView, ViewIds.connectionTypeName)

        private val detectedReaders = ViewCompat.requireViewById<TextView>(itemView, ViewIds.detectedReaders)

        fun bind(reader: ReaderInfo) {
            // The listener is set again on every bind because recycled holders may show a
            // different reader.
            itemView.setOnClickListener { reader.onClick(reader.readerModel) }

            FS.Resources_setImageResource(readerImage, reader.readerImage)

            readerModelName.setText(reader.readerModelName)

            connectionTypeName.setText(reader.connectionTypeName)

            // Detected-reader text replaces the connection type label; INVISIBLE rather than GONE
            // keeps the row's layout space unchanged.
            if (reader.detectedReaders != null) {
                detectedReaders.text = reader.detectedReaders
                detectedReaders.visibility = View.VISIBLE
                connectionTypeName.visibility = View.INVISIBLE
                detectedReaders.setCompoundDrawablesWithIntrinsicBounds(
                    reader.detectedReadersDrawable, null, null, null
                )
                // Starting only when not already running keeps a rebind from restarting an
                // animation that is in progress.
                reader.detectedReadersDrawable?.takeUnless { it.isRunning }?.start()
                return
            }

            // Both visibilities are reset here because a recycled holder may still carry the
            // detected-reader state.
            detectedReaders.visibility = View.INVISIBLE
            connectionTypeName.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val TYPE_HEADER = 0

        private const val TYPE_BUTTON = 1

        private const val TYPE_READER = 2
    }
}
