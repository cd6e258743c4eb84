package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.service.FormatterParser
import com.valsalia.sale.R
import entities.Feedback
import entities.Feedback.Rating

/**
 * The feedback rows (rating, comment, date and receipt, the owner's answer) and, under a non-empty
 * list, a row that loads more. A row click goes to [onSelected], the last row to [onReload].
 */
class FeedbackAdapter(
    context: Context,
    private val formatterParser: FormatterParser,
    private val onSelected: (Feedback) -> Unit,
    private val onReload: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<Feedback>()

    /** [feedbacks] replace the rows when [isRefresh], else they are added after them. */
    fun setItems(feedbacks: List<Feedback>, isRefresh: Boolean) {
        if (isRefresh) items.clear()
        items += feedbacks
        notifyDataSetChanged()
    }

    /** Whether the row at [position] is a feedback (not the load-more row). */
    fun isFeedback(position: Int): Boolean = position in items.indices

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size + 1

    override fun getItemViewType(position: Int): Int = if (isFeedback(position)) TYPE_FEEDBACK else TYPE_MORE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_FEEDBACK) {
            FeedbackHolder(inflater.inflate(R.layout.item_feedback, parent, false))
        } else {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_feedback_more, parent, false)) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedbackHolder) {
            holder.bind(items[position])
        } else {
            holder.itemView.setOnClickListener { onReload() }
        }
    }

    private inner class FeedbackHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rating: TextView = view.requireViewById(R.id.feedback_rating)
        private val comment: TextView = view.requireViewById(R.id.feedback_comment)
        private val date: TextView = view.requireViewById(R.id.feedback_date)
        private val response: TextView = view.requireViewById(R.id.feedback_response)

        fun bind(feedback: Feedback) {
            val resources = itemView.resources
            rating.text = when (feedback.rating) {
                Rating.EXCELLENT -> resources.getString(R.string.feedbacks_excellent)
                Rating.AVERAGE -> resources.getString(R.string.feedbacks_average)
                Rating.POOR -> resources.getString(R.string.feedbacks_poor)
                null -> ""
            }
            comment.text = feedback.comment
            date.text = "${formatterParser.formatTime(feedback.timestamp)}  #${feedback.receiptNumber}"
            response.text = feedback.response
            response.visibility = if (feedback.response.isEmpty()) View.GONE else View.VISIBLE
            itemView.setOnClickListener { onSelected(feedback) }
        }
    }

    private companion object {
        const val TYPE_FEEDBACK = 0
        const val TYPE_MORE = 1
    }
}
