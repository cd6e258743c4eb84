/*
 * Component contract returning a SaveFavoriteProductsCase under the name saveFavoriteProducts().
 */
package app.injection.component;

import com.valsalia.domain.interactor.sale.SaveFavoriteProductsCase;

public interface FavoriteProductsProvider {

    SaveFavoriteProductsCase saveFavoriteProducts();
}
