/*
 * Shows shift reports as rows, optionally followed by a progress footer, diffed by
 * AsyncListDiffer. submitReports wraps each report in ListItem.Item and appends the footer when
 * asked. The differ's current list is then the one source for item count, view type and binding.
 * Clicks flow from a view holder as an adapter position, are resolved against that list, and only
 * report rows reach itemClickListener. Each report row shows a day range as the title and a
 * clock-time range as the subtitle.
 */
package app.adapter

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextItemBinding2
import app.ui.binding.ProgressBarBinding
import com.valsalia.domain.ShiftReport
import com.valsalia.presentantion.core.ViewUtils.toVisibilityOrInvisible
import java.text.SimpleDateFormat
import java.util.Date

class ReportAdapter(
    private val itemClickListener: (ShiftReport) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * AsyncListDiffer computes the diff off the main thread and swaps currentList only when
     * dispatching, so positions read through currentList() match what the RecyclerView shows.
     */
    private val differ = AsyncListDiffer(this, ReportDiffCallback())

    /**
     * One lambda is shared by every ReportViewHolder, which passes in the clicked position.
     */
    private val clickListener = { position: Int -> handleItemClick(position) }

    private fun currentList(): List<ListItem> = differ.currentList

    /**
     * getOrNull ignores stale or NO_POSITION (-1) values, and the safe cast drops clicks on the
     * footer.
     */
    private fun handleItemClick(position: Int) {
        (currentList().getOrNull(position) as? ListItem.Item)?.report?.let { itemClickListener(it) }
    }

    private sealed interface ListItem {
        // Trailing progress row shown below the reports
        object FooterItem : ListItem
        /**
         * Equality rests on the wrapped report alone, which is what areContentsTheSame relies on.
         */
        class Item(
            val report: ShiftReport
        ) : ListItem {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Item

                if (report != other.report) return false

                return true
            }

            override fun hashCode(): Int {
                return report.hashCode()
            }

            override fun toString(): String {
                return "Item(report=$report)"
            }
        }
    }

    class ReportViewHolder(
        val viewBinding: ImageTextItemBinding2,
        itemClickListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, not at bind time, so the row still
                // resolves correctly after the differ moves it.
                itemClickListener(absoluteAdapterPosition)
            }
        }
    }

    class FooterViewHolder(private val viewBinding: ProgressBarBinding) : RecyclerView.ViewHolder(viewBinding.root)

    private class ReportDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // Reports match by shiftId and any two footers match, so a footer that stays present
            // is kept, not removed and re-inserted.
            return (oldItem is ListItem.Item && newItem is ListItem.Item && oldItem.report.shiftId == newItem.report.shiftId) ||
                    (oldItem is ListItem.FooterItem && newItem is ListItem.FooterItem)
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // FooterItem is a single object, so two footers always compare equal here.
            return oldItem == newItem
        }
    }

    private fun bindReport(holder: ReportViewHolder, report: ShiftReport) {
        // Uses the default locale and time zone; an open date on Mar 03 and a close date on Mar 04
        // give "Mar 03 - Mar 04", while the same day gives just "Mar 03".
        val dateFormat = SimpleDateFormat("MMM dd")
        val start = dateFormat.format(Date(report.openDate))
        val end = dateFormat.format(Date(report.closeDate))
        val period = if (start != end) "$start - $end" else start
        holder.viewBinding.titleText.text = period
        val pattern =
            if (DateFormat.is24HourFormat(holder.viewBinding.subtitleText.context)) "HH:mm" else "hh:mm a"
        val context = SimpleDateFormat(pattern)
        // The millisecond Long values are passed straight to format, which accepts a Number as
        // well as a Date.
        val r = "${context.format(report.openDate)} - ${context.format(report.closeDate)}"
        holder.viewBinding.subtitleText.text = r
        holder.viewBinding.detailText.visibility = toVisibilityOrInvisible(report.closeDate == 0L)
    }

    fun submitReports(newRecords: List<ShiftReport>, showProgressBar: Boolean) {
        val footerItem = if (showProgressBar) ListItem.FooterItem else null
        val reports = newRecords.map { ListItem.Item(it) }
        // Three reports with showProgressBar true give four items, with the footer last.
        differ.submitList(reports + listOfNotNull(footerItem))
    }

    override fun getItemCount(): Int {
        return currentList().size
    }

    override fun getItemViewType(position: Int): Int {
        // The footer maps to type 1 and reports to 0; onCreateViewHolder builds a footer holder
        // for any type other than 0.
        return if (currentList()[position] is ListItem.FooterItem) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList()[position]
        // Both checks must pass; footer rows have nothing to bind.
        if (holder is ReportViewHolder && item is ListItem.Item) {
            bindReport(holder, item.report)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ReportViewHolder(
                ImageTextItemBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                clickListener
            )
            else -> FooterViewHolder(
                ProgressBarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
