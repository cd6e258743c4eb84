/*
 * Help banner that inflates its own layout and exposes two buttons. A click on either button first
 * records its analytics event and then calls a callback supplied by the host. Injection is skipped
 * in the layout editor so previews still render.
 */
package com.valsalia.presentantion.trade_items.view.impl

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import com.valsalia.R.id as ViewIds
import com.valsalia.presentantion.AnalyticsEvent
import analytics.AnalyticsTracker
import com.valsalia.AndroidApplication
import com.valsalia.sale.R

class BackOfficeTradeItemsBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // attachToRoot is true, so the inflated buttons become children of this layout and the
        // setters below can find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_back_office_banner_items, this, true)

        if (isInEditMode.not()) {
            (context.applicationContext as AndroidApplication)
                    .viewComponent()
                    .inject(this)
        }
    }

    fun setGotItButtonClickListener(listener: () -> Unit) {
        val button = findViewById<Button>(ViewIds.button_got_it)
        // Setting a listener again replaces the previous one, and the analytics event is always
        // tracked before the caller's callback runs.
        button.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.BANNER_ITEMS_GOT_IT)
            listener()
        }
    }

    fun setGoToBackofficeButtonClickListener(listener: () -> Unit) {
        val button = findViewById<Button>(ViewIds.button_go_to_back_office)
        // Follows the same pattern as the got-it button but records the back-office event instead.
        button.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.BANNER_ITEMS_GO_TO_BACK_OFFICE)
            listener()
        }
    }
}
