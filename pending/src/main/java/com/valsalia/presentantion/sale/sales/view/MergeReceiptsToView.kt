/*
 * Shows the receipts that can be merged into a target and passes the user's choices to an injected
 * presenter. The application's component injects the presenter and formatter in the init block,
 * before the list and buttons are wired. The presenter is attached with the key when the view
 * enters a window and detached when it leaves. While attached, the presenter calls showMerge to
 * fill the adapter and record how many receipts are involved. Row taps, the merge button, the back
 * button and the system back action each forward to a presenter method.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.MergeReceiptsToAdapter
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsParam
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import com.valsalia.presentantion.ViewInjectorProvider
import databinding.ViewMergeReceiptsToBinding
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject
import model.ReceiptsMerge
import navigation.CustomerView
import presenters.MergeReceiptsToPresenter
import views.MergeReceiptsToMvpView

class MergeReceiptsToView(
      val key : CustomerView.MergeReceiptsToKey ,
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MergeReceiptsToMvpView {

      @Inject
      lateinit var presenter: MergeReceiptsToPresenter

      @Inject
      lateinit var formatterParser: FormatterParser

      /**
       * The inflate call passes attachToParent = true, so the layout becomes a child of this
       * FrameLayout. It is declared before the init block, so the binding already exists when init
       * reads binding.recyclerView.
       */
      private val binding: ViewMergeReceiptsToBinding = ViewMergeReceiptsToBinding.inflate(LayoutInflater.from(context), this, true)
      val mergeReceiptsToAdapter: MergeReceiptsToAdapter
      /**
       * Holds the receipt count from the last showMerge call. If merge is tapped before any
       * showMerge, it stays 0 and the analytics report "0".
       */
      var countMergeReceipts = 0

      init {
            // This cast throws ClassCastException if the application does not implement
            // ViewInjectorProvider. Injection must run first because the presenter and
            // formatterParser are lateinit and would throw if read before it.
            val coreApp = context.applicationContext as ViewInjectorProvider
            coreApp.appComponent.inject(this)

            // The adapter calls this lambda with the uid of the tapped receipt.
            mergeReceiptsToAdapter = MergeReceiptsToAdapter(context) { selectReceipt(it) }

            with(binding.recyclerView) {
                  animation = null
                  layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                  adapter = mergeReceiptsToAdapter
                  // Tells RecyclerView that adapter changes do not change the list's own size, so
                  // it can skip re-measuring itself.
                  setHasFixedSize(true)
            }

            binding.btnMerge.setOnClickListener { completeMerge() }
            binding.btnBack.setOnClickListener { cancelMerge() }
      }

      override fun showMerge(merge: ReceiptsMerge.MergeTo) {
            mergeReceiptsToAdapter.setMerge(merge)
            countMergeReceipts = merge.receipts.size
      }

      /**
       * Returning true reports the back press as consumed. The presenter decides where to
       * navigate.
       */
      override fun onBackPressed(): Boolean {
            presenter.onBackClick()
            return true
      }

      private fun selectReceipt(uid: Long) {
            presenter.onReceiptSelected(uid)
      }

      private fun completeMerge() {
            // Both analytics calls send the same count as a string, so 3 receipts gives "3". They
            // run before presenter.onMergeClick, so they are logged even if the presenter then
            // leaves the screen.
            Analytics.logEvent(screen = AnalyticsScreen.MERGE_TICKET_COMPLETED,
                  params = mapOf(AnalyticsParam.NUMBER_OF_TICKETS to countMergeReceipts.toString()))

            AnalyticsTracker.logEvent(event = AnalyticsEvent.OTHER_POS_ACTIVITY,
                  params = mapOf(AnalyticsKey.NUMBER_OF_TICKETS to countMergeReceipts.toString()))
            presenter.onMergeClick()
      }

      private fun cancelMerge() {
            presenter.onBackClick()
      }

      override fun onAttachedToWindow() {
            // The presenter receives this view and the navigation key before the superclass attach
            // runs. It is paired with detachView in onDetachedFromWindow.
            presenter.attachView(this, key)
            super.onAttachedToWindow()
      }

      override fun onDetachedFromWindow() {
            presenter.detachView(this)
            super.onDetachedFromWindow()
      }

}
