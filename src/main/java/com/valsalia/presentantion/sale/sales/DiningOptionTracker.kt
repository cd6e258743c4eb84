/*
 * Reports a ticket's dining option change to both analytics hubs, each with its own event.
 */
package com.valsalia.presentantion.sale.sales

import analytics.AnalyticsHub
import analytics.MixpanelHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.DiningOption

internal fun trackDiningOptionChange(option: DiningOption?, newDiningOption: DiningOption) {
    // A null previous option, or picking the same option again, emits nothing, so setting the
    // first option on a ticket is never counted as an edit.
    if (option != null && option != newDiningOption) {
        AnalyticsHub.emit(AnalyticsEvent.DINING_OPTION_IN_TICKET_EDITED)
        MixpanelHub.emit(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Sales/Edit dining option in ticket"
            )
        )
    }
}
