/*
 * Applies a discount to the whole sale from an AddDiscount bus event, then records the action with
 * the general analytics tracker and with Mixpanel.
 */
package com.valsalia.presentantion.sale.activity

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.awaitSingleWith
import sale.ProductEventBus
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class AddGlobalDiscountOperation(
    private val model: SaleViewModel,
    private val request: ProductEventBus.ProductEvent.AddDiscount
) {

    suspend operator fun invoke() {
        // Tracking runs only after the discount case has finished, so if awaitSingleWith throws,
        // neither analytics event is sent.
        model.globalDiscountCase.awaitSingleWith(request.discount)
        AnalyticsTracker.track(AnalyticsEvent.APPLY_DISCOUNT_TO_SALE)
        MixpanelTracker.track(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Apply discount to sale")
        )
    }
}
