/*
 * Component contract that returns a TradeItemsListUseCase under the name tradeItems().
 */
package app.injection.component;

import com.valsalia.domain.interactor.tradeitems.TradeItemsListUseCase;

public interface TradeItemsProvider {

    TradeItemsListUseCase tradeItems();
}
