/*
 * Combines five provider interfaces into the one contract the favorites component reads from
 * outside, including mainDispatcher, permissionService, serviceAccess, tradeItems,
 * saveFavoriteProducts and scope.
 */
package com.valsalia.presentantion.sale.favorites;

import app.injection.component.DispatcherProvider;
import app.injection.component.FavoriteProductsProvider;
import app.injection.component.PermissionServiceProvider;
import app.injection.component.ServiceAccessProvider;
import app.injection.component.TradeItemsProvider;

public interface FavoritesDependencies extends DispatcherProvider, PermissionServiceProvider, ServiceAccessProvider, FavoriteProductsProvider, TradeItemsProvider {
}
