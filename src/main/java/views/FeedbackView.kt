package views

import entities.Feedback
import entities.Feedback.Rating

/** What the feedback list shows: the feedback, the rating filter in force and the empty page. */
interface FeedbackView {
    /** [feedbacks] replace what is shown when [isRefresh], else they are added after it. */
    fun showFeedbacks(feedbacks: List<Feedback>, isRefresh: Boolean)

    /** Null: every rating is shown. */
    fun showFilter(ratingFilter: Rating?)

    fun setEmptyPageFeedback(isEmpty: Boolean)
}
