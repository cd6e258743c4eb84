/*
 * A feedback list and its current rating filter, driven by an injected presenter. On inflation,
 * the view injects its dependencies and builds an adapter. The adapter forwards item selection and
 * reload requests to the presenter. The presenter attaches on window attach and detaches on window
 * detach, then pushes items, the filter label and empty-state changes back through the
 * FeedbackView methods.
 */
package com.valsalia.presentantion.feedback.view

import adapters.FeedbackAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.sale.R
import decorations.AdapterDecoration
import entities.Feedback
import entities.Feedback.Rating
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject
import presenters.FeedbackPresenter
import res.ViewIds
import views.FeedbackView

/** View for showing the [Feedback] list with its rating filter */
class FeedbackListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FeedbackView {

    private val feedbackAdapter: FeedbackAdapter

    @Inject
    lateinit var presenter: FeedbackPresenter

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Injection must happen before the adapter is built, because formatterParser is passed to it
     * right away. The presenter is only read later, when a callback lambda runs.
     */
    init {
        View.inflate(context, R.layout.view_feedback_list, this)
        (context.applicationContext as AndroidApplication).getAppComponent().inject(this)
        feedbackAdapter = FeedbackAdapter(
            context,
            formatterParser,
            { feedback -> presenter.onFeedbackSelected(feedback) },
            { presenter.onReload() })
        requireViewById<RecyclerView>(ViewIds.feedback_list).adapter = feedbackAdapter
        val decoration = AdapterDecoration(feedbackAdapter)
        requireViewById<RecyclerView>(ViewIds.feedback_list).addItemDecoration(decoration)
    }

    /**
     * isRefresh is passed on to the adapter unchanged, and the adapter decides whether to replace
     * or extend its items.
     */
    override fun showFeedbacks(feedbacks: List<Feedback>, isRefresh: Boolean) {
        feedbackAdapter.setItems(feedbacks, isRefresh)
    }

    override fun showFilter(ratingFilter: Rating?) {
        // A null filter means no rating filter, shown as the "all" label.
        val filterName = when (ratingFilter) {
            null -> resources.getString(R.string.feedbacks_all)
            Rating.EXCELLENT -> resources.getString(R.string.feedbacks_excellent)
            Rating.AVERAGE -> resources.getString(R.string.feedbacks_average)
            Rating.POOR -> resources.getString(R.string.feedbacks_poor)
        }
        findViewById<TextView>(ViewIds.text_filter)?.text = filterName
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout editor preview, where no presenter is injected.
        if (!isInEditMode) presenter.onAttach(this)
    }

    override fun onDetachedFromWindow() {
        // Detaches before the base call, mirroring the attach order.
        if (!isInEditMode) presenter.onDetach(this)
        super.onDetachedFromWindow()
    }

    /**
     * Exactly one of the empty page and the list container is visible at a time.
     */
    override fun setEmptyPageFeedback(isEmpty: Boolean) {
        findViewById<FrameLayout>(ViewIds.empty_page)?.visibility = isEmpty.toVisibility()
        findViewById<FrameLayout>(ViewIds.list_container)?.visibility = isEmpty.not().toVisibility()
    }
}
