/*
 * Shows a notification button with a count text and, on tap, a focusable popup listing no-internet
 * and new-version items. updateBadges controls which items are visible and what the count reads.
 * The popup is placed near the right edge of the parent, just below this view. It is dismissed on
 * item taps, on detach and when the view becomes GONE. Tapping the new-version item tries the Play
 * Store app, then any app able to open the link.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import bindings.NotificationBinding
import bindings.PopupNotificationBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.core.ViewUtils
import util.DensityUtils
import resources2.DimenRes

class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null whenever no popup is up; dismissPopup clears it, so each showPopup builds a new window.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the view's top on screen.
     */
    private val scrMapping = IntArray(2)

    private val viewBinding = NotificationBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Inflated without a parent because it becomes the PopupWindow content. It lives as long as
     * the view, so updateBadges can change it while the popup is hidden.
     */
    private val popupBinding = PopupNotificationBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // Listeners are skipped in the layout editor preview.
        if (!isInEditMode) {
            viewBinding.notificationButton.setOnClickListener { showPopup() }
            popupBinding.newVersionItem.setOnClickListener {
                dismissPopup()
                openPlayStore()
            }
            popupBinding.noInternetItem.setOnClickListener { dismissPopup() }
        }
    }

    private fun dismissPopup() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Only ActivityNotFoundException yields false. NEW_TASK lets startActivity work from a
     * non-Activity context, and a null package leaves the target app unrestricted.
     */
    private fun openUri(uri: String, packageName: String? = null): Boolean {
        return try {
            val action = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setPackage(packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(action)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    // Tries the Play Store app first, then any app that can open the link
    private fun openPlayStore() {
        if (!openUri(uri = PLAY_MARKET_KEY, packageName = "com.android.vending")) {
            openUri(uri = PLAY_STORE_KEY)
        }
    }

    private fun showPopup() {
        if (popupWindow?.isShowing == true) return
        getLocationOnScreen(scrMapping)
        // The popup width and x position depend on the parent's width; without a View parent
        // nothing is shown.
        val parentView = this.parent as? View ?: return
        val layoutView = popupBinding.root
        // Tablet portrait: with a parent 1200 px wide and EDGE_MARGIN 16 px, the width is 1168 and
        // x is 1200 - 1168 - 16 = 16, so equal margins on both sides.
        val popupWidth = if (DeviceUtils.isTablet(context) && ViewUtils.isPortrait(context)) {
            parentView.measuredWidth - (EDGE_MARGIN * 2)
        } else {
            POPUP_WIDTH
        }
        popupWindow = PopupWindow(layoutView, popupWidth, LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = resources.getDimension(DimenRes.popupElevation)
            showAtLocation(
                this@NotificationView,
                Gravity.TOP or Gravity.START,
                parentView.measuredWidth - popupWidth - EDGE_MARGIN,
                scrMapping[1] + measuredHeight - VERTICAL_OFFSET,
            )
        }
    }

    fun updateBadges(
        hasNoInternet: Boolean,
        isNewVersionAvailable: Boolean,
        count: String,
    ) {
        popupBinding.noInternetItem.visibility = ViewUtils.toVisibility(hasNoInternet)
        popupBinding.newVersionItem.visibility = ViewUtils.toVisibility(isNewVersionAvailable)
        viewBinding.countText.text = count
    }

    override fun onDetachedFromWindow() {
        // Dismissed before detaching so the popup does not stay on screen after its anchor is
        // gone.
        dismissPopup()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only GONE closes the popup; INVISIBLE leaves it open.
        if (visibility == GONE) {
            dismissPopup()
        }
    }

    companion object {
        const val BASE_SPACING = 8

        /**
         * Converted to pixels once, when the companion loads: 8 dp, 12 dp and 320 dp.
         */
        private val EDGE_MARGIN = DensityUtils.dpToPx(BASE_SPACING)
        private val VERTICAL_OFFSET = DensityUtils.dpToPx(BASE_SPACING + 4)
        private val POPUP_WIDTH = DensityUtils.dpToPx(BASE_SPACING * 40)

        private const val PLAY_MARKET_KEY = "https://play.google.com/store/apps/details?id=com.example.app"
        private const val PLAY_STORE_KEY = "https://play.google.com/store/apps/details?id=com.example.app"
    }
}
