package com.valsalia.presentantion.core.mediator;

import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

/**
 * What the view component hands out beside its injections: the trade-items router and the
 * presenter providers the older screens pull by hand. The providers are raw javax.inject.Provider:
 * get() returns Object and callers cast it.
 */
public interface MediatorInjector {

    TradeItemsDorviVo tradeItemsFlow();

    javax.inject.Provider fragmentPresenterProvider();

    javax.inject.Provider activityPresenterProvider();

    javax.inject.Provider primaryProvider();

    javax.inject.Provider secondaryProvider();
}
