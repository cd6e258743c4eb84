/*
 * Supplies the edit-favorites graph with a router and two view models. A single scoped BaseRouter,
 * built from the main dispatcher and the permission service, is served both as BaseRouter and as
 * Router. The add-item view model is unscoped, so each request builds a new one. Its
 * PersistentState, however, comes from this module's one store and carries over between requests
 * while the session id stays the same.
 */
package com.valsalia.presentantion.sale.favorites

import androidx.lifecycle.ViewModel
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.BaseRouter
import com.valsalia.presentantion.router.Router
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher

@Module
class EditFavoritesModule {

    private val stateHolder = AddFavoriteItemStore()

    @Provides
    @EditFavoritesScope
    fun provideNavigator(baseRouter: BaseRouter): Router = baseRouter

    @Provides
    @EditFavoritesScope
    fun createRouter(
        @Named(DispatcherName.MAIN) coroutineDispatcher: CoroutineDispatcher,
        permissionService: PermissionService
    ): BaseRouter = object: BaseRouter(coroutineDispatcher,  permissionService) {}

    @Provides
    @EditFavoritesScope
    internal fun createEditFavoritesViewModel(
        factory: EditFavoriteItemsViewModel.Factory,
        p: EditFavoritesFeature.Dependencies,
    ): ViewModel {
        return factory.create(p)
    }

    @Provides
    internal fun createAddItemViewModel(
        factory: AddFavoriteItemViewModel.Factory,
        provider: FavoritesSessionState,
    ): ViewModel {
        return factory.create(provider.dependencies, stateHolder.stateFor(provider.sessionId))
    }
}
