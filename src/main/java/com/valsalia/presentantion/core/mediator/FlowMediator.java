/*
 * Exposes a TradeItemsDorviVo and a ValueHolder to callers that hold only this interface.
 */
package com.valsalia.presentantion.core.mediator;

import app.events.ValueHolder;

import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

public interface FlowMediator {

    TradeItemsDorviVo getTradeItemsFlow();

    ValueHolder getImageLoader();

}
