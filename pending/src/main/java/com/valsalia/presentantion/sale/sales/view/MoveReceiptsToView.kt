/*
 * Shows the tickets that receipts can be moved to, split into the user's own, other users' and
 * predefined tickets. It also offers mode options, search and a filter, and forwards every choice
 * to an injected presenter. The presenter is attached with the key on window attach and pushes
 * state back through the MvpView overrides: the list data, the move button state, list or
 * empty-view visibility, option-four visibility, the back icon and the options popup. popupWindow
 * holds the single open popup. It is closed when an option is picked, when a new popup is shown,
 * when the view becomes GONE, and on detach.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.MoveReceiptsToAdapter
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsParam
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import com.fullstory.FS
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.AlertHolder
import com.valsalia.presentantion.core.isRTL
import com.valsalia.presentantion.core.toVisibility
import databinding.PopupReceiptsBinding
import databinding.ViewMoveReceiptsToBinding
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject
import model.CustomerReceipt
import model.ReceiptsMerge
import navigation.CustomerView
import presenters.MoveReceiptsToPresenter
import resources.R
import util.DisplayUnits
import views.MoveReceiptsToMvpView

class MoveReceiptsToView(
      val key : CustomerView.MoveReceiptsToKey,
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MoveReceiptsToMvpView {

      @Inject
      lateinit var presenter: MoveReceiptsToPresenter

      @Inject
      lateinit var formatterParser: FormatterParser

      /**
       * The inflate call attaches the layout to this FrameLayout. It is declared before the init
       * block, so init can already read its views.
       */
      private val binding: ViewMoveReceiptsToBinding = ViewMoveReceiptsToBinding.inflate(LayoutInflater.from(context), this, true)
      private val mergeReceiptsToAdapter: MoveReceiptsToAdapter
      /**
       * Set only by showPopup and reset to null by dismissPopup. Null means no popup is open.
       */
      private var popupWindow: PopupWindow? = null
      /**
       * Holds the receipt count from the last showReceipts call and is sent with the analytics in
       * onMergeCompleted. It stays 0 if showReceipts has not run.
       */
      private var countMergeTickets = 0

      /**
       * Cleared in onDetachedFromWindow.
       */
      private val helper = AlertHolder()
      /**
       * Inflated once with no parent and reused as the content of every popup. dismissPopup
       * detaches its root from the previous popup's container so that a new PopupWindow can take
       * it, because a view can have only one parent.
       */
      private val popupBinding = PopupReceiptsBinding.inflate(LayoutInflater.from(context), null, false)
      /**
       * Reused buffer: getLocationOnScreen writes x into index 0 and y into index 1, and showPopup
       * then turns these into popup offsets.
       */
      private val location: IntArray = IntArray(2)

      init {
            val coreApp = context.applicationContext as ViewInjectorProvider
            // The presenter and formatterParser are lateinit, so injection must come before the
            // adapter, which receives formatterParser.
            coreApp.appComponent.inject(this)

            // A clickable view consumes touches, so taps on empty areas do not reach views
            // underneath this one.
            this.isClickable = true

            // The first callback receives the uid of a receipt from another user's list, the
            // second the uid of a ticket.
            mergeReceiptsToAdapter = MoveReceiptsToAdapter(context,
                  formatterParser,
                  { selectOtherReceipt(it) },
                  { selectTicket(it) })

            with(binding.recyclerView) {
                  animation = null
                  layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                  adapter = mergeReceiptsToAdapter
                  setHasFixedSize(true)
            }

            // rgOptions and btnOptions are nullable in the binding, so these listeners are set
            // only when the layout contains those views. The radio group passes the checked
            // button's id.
            binding.rgOptions?.setOnCheckedChangeListener { _, uid -> onModeChanged(uid) }

            binding.btnOptions?.setOnClickListener { onActionClick() }

            // The four popup entries call the same presenter methods as the matching radio buttons
            // in onModeChanged, and also close the popup.
            popupBinding.optionOne.setOnClickListener { onOptionOneClick() }
            popupBinding.optionTwo.setOnClickListener { onOptionTwoClick() }
            popupBinding.optionThree.setOnClickListener { onOptionThreeClick() }
            popupBinding.optionFour.setOnClickListener { onOptionFourClick() }

            // Each user input forwards the query text. The search listener reports a Boolean,
            // which is passed on as the filter state.
            binding.searchView.setOnUserInputListener { onSearchInput(it) }
            binding.searchView.setOnSearchListener { onFilterChanged(it) }

            binding.btnMove.setOnClickListener { onMergeCompleted() }
            binding.btnBack.setOnClickListener { cancelMove() }

            mergeReceiptsToAdapter.setOnDismissListener { onDismissRequested() }
      }

      override fun setIsMoveButtonEnabled(isEnabled: Boolean) {
            binding.btnMove.isEnabled = isEnabled
      }

      override fun showReceipts(merge: ReceiptsMerge.MoveTo,
                                myTicket: List<CustomerReceipt?>,
                                otherTicket: List<CustomerReceipt?>,
                                predefinedTickets: List<CustomerReceipt?>,
                                hasAccessToSeeOtherReceipt: Boolean) {
            mergeReceiptsToAdapter.setData(merge, myTicket, otherTicket, predefinedTickets, hasAccessToSeeOtherReceipt)
            // merge.receipts.size becomes the ticket count that onMergeCompleted reports.
            countMergeTickets = merge.receipts.size
      }

      override fun onBackPressed(): Boolean {
            presenter.onBackClick()
            return true
      }

      private fun selectOtherReceipt(uid: Long) {
            presenter.onOtherReceiptSelected(uid)
      }

      private fun selectTicket(uid: Long) {
            presenter.onTicketSelected(uid)
      }

      private fun onFilterChanged(isChecked: Boolean) {
            presenter.onFilterChanged(isChecked)
      }

      override fun updateNavigationIcon(mode: MoveReceiptsToPresenter.NavigationMode) {
            when (mode) {
                  // The when covers both NavigationMode values, choosing the back or close
                  // drawable for btnBack through the FS resource helper.
                  MoveReceiptsToPresenter.NavigationMode.BACK -> FS.Resources_setImageResource(binding.btnBack, R.drawable.ic_back)
                  MoveReceiptsToPresenter.NavigationMode.CLOSE -> FS.Resources_setImageResource(binding.btnBack, R.drawable.ic_close)
            }
      }

      /**
       * Does nothing when no popup is open, because every step goes through popupWindow?.
       */
      fun dismissPopup() {
            (popupWindow?.contentView?.parent as? ViewGroup)?.removeAllViews()
            popupWindow?.dismiss()
            popupWindow = null
      }

      override fun setPanelVisible(visible: Boolean) {
            // Option four is hidden in both the tab and the popup when visible is true, and shown
            // when it is false.
            binding.optionFourTab?.visibility = (!visible).toVisibility()
            popupBinding.optionFour.visibility = (!visible).toVisibility()
      }

      override fun showPopup() {
            // Closes any open popup and frees popupBinding.root before positions are computed for
            // a new one.
            dismissPopup()

            // Anchor the popup to the options button on screen
            binding.btnOptions?.let {
                  it.getLocationOnScreen(location)

                  // For left-to-right layouts, x becomes the distance from the button's right edge
                  // to the screen's right edge, to pair with END gravity. For example, a 1080 px
                  // screen with a 120 px button at x = 900 gives 1080 - 900 - 120 = 60. In RTL, x
                  // is kept as measured.
                  if (!it.context.isRTL()) {
                        val screenWidth = it.resources.displayMetrics.widthPixels
                        location[0] = screenWidth - location[0] - it.measuredWidth
                  }

                  // y is raised by the popup_offset_y dimension, lowered by the button's y inside
                  // its parent, then shifted down 8 dp. For example, 200 - 40 - 16 + 24 = 168 if 8
                  // dp is 24 px.
                  location[1] -= it.context.resources.getDimension(R.dimen.popup_offset_y).toInt()
                  location[1] = location[1] - it.y.toInt() + DisplayUnits.dpToPx(8)
            }

            dismissPopup()
            // The fourth constructor argument makes the popup focusable. Together with
            // isOutsideTouchable and a background, a touch outside the popup dismisses it.
            PopupWindow(popupBinding.root, WRAP_CONTENT, WRAP_CONTENT, true).let { popup ->
                  popup.isOutsideTouchable = true
                  popup.isFocusable = true
                  setPadding(0, 0, 0, 0)

                  // Gravity TOP|END, or TOP|START in RTL, makes showAtLocation measure the offsets
                  // from the top and from that side.
                  var gravity = Gravity.TOP.or(Gravity.END)
                  popup.setBackgroundDrawable(ColorDrawable(Color.WHITE))

                  if (context.isRTL()) {
                        gravity = Gravity.TOP.or(Gravity.START)
                  }

                  // The condition is true only above API 21. On API 21 and below the else branch
                  // runs.
                  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        popup.elevation = resources.getDimension(R.dimen.popup_elevation)
                  } else {
                        // No elevation: use a drawable background and shift by its padding
                        val background = ResourcesCompat.getDrawable(resources, R.drawable.bg_popup, null)

                        // The drawable's padding is subtracted from the offsets so that its
                        // visible edge lines up with the button. For example, a right padding of
                        // 12 moves x from 60 to 48.
                        val padding = Rect()
                        background?.getPadding(padding)

                        popup.setBackgroundDrawable(background)

                        if (context.isRTL()) {
                              location[0] -= padding.left
                        } else {
                              location[0] -= padding.right
                        }

                        location[1] -= padding.top
                  }

                  popup.animationStyle = android.R.style.Animation_Dialog
                  popup.showAtLocation(this, gravity, location[0], location[1])
                  // Stored so that dismissPopup can close this popup later.
                  popupWindow = popup
            }
      }

      /**
       * Passing true shows the list and hides the empty view; false does the reverse.
       */
      override fun setListVisible(visible: Boolean) {
            binding.emptyView.visibility = (!visible).toVisibility()
            binding.recyclerView.visibility = visible.toVisibility()
      }

      private fun onModeChanged(uid: Int) {
            // A checked id that matches none of the four buttons does nothing.
            when (uid) {
                  R.id.rb_option_one -> presenter.selectOptionOne()
                  R.id.rb_option_two -> presenter.selectOptionTwo()
                  R.id.rb_option_three -> presenter.selectOptionThree()
                  R.id.rb_option_four -> presenter.selectOptionFour()
            }
      }

      private fun onActionClick() {
            presenter.onActionClick()
      }

      private fun onOptionOneClick() {
            presenter.selectOptionOne()
            dismissPopup()
      }

      private fun onOptionTwoClick() {
            presenter.selectOptionTwo()
            dismissPopup()
      }

      private fun onOptionThreeClick() {
            presenter.selectOptionThree()
            dismissPopup()
      }

      private fun onOptionFourClick() {
            presenter.selectOptionFour()
            dismissPopup()
      }

      private fun onSearchInput(query: String) {
            presenter.onSearchInput(query)
      }

      private fun onDismissRequested() {
            presenter.onDismissRequested()
      }

      private fun onMergeCompleted() {
            // Both analytics calls send the count as a string. The second adds a fixed EVENT_TYPE.
            // Both run before presenter.onMoveClick.
            Analytics.logEvent(screen = AnalyticsScreen.MERGE_TICKET_COMPLETED,
                  params = mapOf(AnalyticsParam.NUMBER_OF_TICKETS to countMergeTickets.toString()))

            AnalyticsTracker.logEvent(event = AnalyticsEvent.OTHER_POS_ACTIVITY,
                  params = mapOf(AnalyticsKey.EVENT_TYPE to "Merge ticket completed",
                        AnalyticsKey.NUMBER_OF_TICKETS to countMergeTickets.toString()))
            presenter.onMoveClick()
      }

      private fun cancelMove() {
            presenter.onBackClick()
      }

      /**
       * A PopupWindow lives in its own window, so it is closed explicitly when this view goes
       * GONE. INVISIBLE or VISIBLE leave it open.
       */
      override fun setVisibility(visibility: Int) {
            super.setVisibility(visibility)

            if (visibility == View.GONE) {
                  dismissPopup()
            }
      }

      override fun onAttachedToWindow() {
            presenter.attachView(this, key)
            super.onAttachedToWindow()
      }

      override fun onDetachedFromWindow() {
            // Order on detach: the presenter stops addressing the view, then the popup is closed
            // and helper is cleared, and only then does the superclass detach run.
            presenter.detachView(this)
            dismissPopup()
            helper.clear()
            super.onDetachedFromWindow()
      }

}
