/*
 * Assembles the favorites feature's object graph. A Builder collects the feature args and the
 * outer FavoritesDependencies, and FavoritesComponentImpl wires providers for the router,
 * navigator, item helper and the two view models. Outside values arrive through small provider
 * classes that read FavoritesDependencies on each get(). Fragments get their fields set through
 * the inject methods, and getViewModelFactory exposes a ViewModelFactory keyed by view model
 * class. The router, navigator and ItemHelper sit in DoubleCheck, so each is created once per
 * component, while the view model providers are not cached.
 */
package com.valsalia.presentantion.sale.favorites;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.valsalia.domain.interactor.sale.SaveFavoriteProductsCase;
import com.valsalia.domain.interactor.tradeitems.TradeItemsListUseCase;
import com.valsalia.domain.service.PermissionService;
import app.providers.ViewModelFactory;
import com.valsalia.presentantion.router.BaseRouter;
import com.valsalia.presentantion.router.Router;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public abstract class DaggerFavoritesComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * setArgs and setDependencies must both be called before build; the module is optional and
   * defaults to a fresh FavoritesModule.
   */
  public static final class Builder {
    private FavoritesModule module;

    private FavoritesFeature.FavoritesBuilder args;

    private FavoritesDependencies dependencies;

    public FavoritesComponent build() {
      // No method of Builder assigns module, so this branch always runs and each component gets
      // its own FavoritesModule.
      if (module == null) {
        this.module = new FavoritesModule();
      }
      // These throw IllegalStateException naming the missing type if setArgs or setDependencies
      // was never called.
      Preconditions.checkBuilderRequirement(args, FavoritesFeature.FavoritesBuilder.class);
      Preconditions.checkBuilderRequirement(dependencies, FavoritesDependencies.class);
      return new FavoritesComponentImpl(module, args, dependencies);
    }

    public Builder setDependencies(FavoritesDependencies dependencies) {
      // Null is rejected at set time with a NullPointerException, so a null can never be set
      // explicitly.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder setArgs(FavoritesFeature.FavoritesBuilder args) {
      this.args = Preconditions.checkNotNull(args);
      return this;
    }

    private Builder() {}
  }

  /**
   * Holds each provider of the graph as a field so later providers can take earlier ones;
   * initialize fills them once, during construction.
   */
  private static final class FavoritesComponentImpl implements FavoritesComponent {
    private final FavoritesDependencies dependencies;

    private final FavoritesComponentImpl self = this;

    Provider<TradeItemsListUseCase> tradeItemsProvider;

    Provider<AddFavoriteItemViewModel.Factory> addItemViewModelBindingProvider;

    Provider<ItemHelper> itemHelperProvider;

    Provider<ViewModel> addItemViewModelProvider;

    Provider<SaveFavoriteProductsCase> saveFavoritesCaseProvider;

    Provider<CoroutineScope> scopeProvider;

    Provider<EditFavoriteItemsViewModel.Factory> editItemsBindingProvider;

    Provider<FavoritesFeature.FavoritesBuilder> argsProvider;

    Provider<ViewModel> editItemsViewModelProvider;

    Provider<Router> navigatorProvider;

    Provider<CoroutineDispatcher> dispatcherProvider;

    Provider<PermissionService> permissionProvider;

    Provider<BaseRouter> routerProvider;

    AddFavoriteItemViewModelFactory addItemViewModelFactory;

    EditFavoriteItemsViewModelFactory editItemsViewModelFactory;

    FavoritesComponentImpl(FavoritesModule favoritesModuleParam,
        FavoritesFeature.FavoritesBuilder argsParam, FavoritesDependencies dependenciesParam) {

      // Only dependencies is kept past construction; the module and args live on inside the
      // providers built by initialize.
      this.dependencies = dependenciesParam;
      initialize(favoritesModuleParam, argsParam, dependenciesParam);
    }

    private void initialize(final FavoritesModule favoritesModuleParam,
        final FavoritesFeature.FavoritesBuilder argsParam,
        final FavoritesDependencies dependenciesParam) {
      // Order matters: each provider is created after the ones it takes. Dispatcher and permission
      // come before the router, the router before the navigator, and the navigator and helper
      // before the view model factories.
      this.dispatcherProvider = new DispatcherProvider(dependenciesParam);
      this.permissionProvider = new PermissionServiceProvider(dependenciesParam);
      // DoubleCheck caches the first result, so one BaseRouter serves both the navigator and
      // EditFavoritesFeatureFragment.
      this.routerProvider = DoubleCheck.provider(BaseRouterProvider.create(favoritesModuleParam, dispatcherProvider, permissionProvider));
      // The navigator wraps the cached router and is cached itself, so both view models receive
      // the same Router.
      this.navigatorProvider = DoubleCheck.provider(NavigatorProvider.create(favoritesModuleParam, routerProvider));
      this.tradeItemsProvider = new TradeItemsProvider(dependenciesParam);
      this.addItemViewModelFactory = AddFavoriteItemViewModelFactory.create(navigatorProvider, tradeItemsProvider);
      this.addItemViewModelBindingProvider = AddFavoriteItemViewModelBinding.create(addItemViewModelFactory);
      // ItemHelper is cached so the add and edit view models share one helper within this
      // component.
      this.itemHelperProvider = DoubleCheck.provider(ItemHelperFactory.create());
      this.addItemViewModelProvider = AddFavoriteItemViewModelProvider.create(favoritesModuleParam, addItemViewModelBindingProvider, itemHelperProvider);
      this.saveFavoritesCaseProvider = new SaveFavoriteProductsProvider(dependenciesParam);
      this.scopeProvider = new ScopeProvider(dependenciesParam);
      this.editItemsViewModelFactory = EditFavoriteItemsViewModelFactory.create(itemHelperProvider, navigatorProvider, saveFavoritesCaseProvider, scopeProvider);
      this.editItemsBindingProvider = EditFavoriteItemsViewModelBinding.create(editItemsViewModelFactory);
      // The builder's args become a constant provider, so every edit view model is created from
      // the same FavoritesBuilder.
      this.argsProvider = InstanceFactory.create(argsParam);
      this.editItemsViewModelProvider = EditFavoriteItemsViewModelProvider.create(favoritesModuleParam, editItemsBindingProvider, argsProvider);
    }

    private AddFavoriteItemFragment injectAddFavoriteItemFragment(
        AddFavoriteItemFragment instance) {
      // The service is read from the outer dependencies on every injection, and a null from
      // serviceAccess throws through checkNotNullFromComponent.
      AddFavoriteItemFragmentMembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(dependencies.serviceAccess()));
      return instance;
    }

    private EditFavoriteItemsFragment injectEditFavoriteItemsFragment(
        EditFavoriteItemsFragment instance) {
      EditFavoriteItemsFragmentMembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(dependencies.serviceAccess()));
      return instance;
    }

    private EditFavoritesFeatureFragment injectEditFavoritesFeatureFragment(
        EditFavoritesFeatureFragment instance) {
      EditFavoritesFeatureFragmentMembersInjector.injectRouter(instance, routerProvider.get());
      return instance;
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      // A new ViewModelFactory is built on each call, but it wraps the same providers, and the
      // second map passed is empty.
      return createViewModelFactory();
    }

    ViewModelFactory createViewModelFactory() {
      return new ViewModelFactory(buildViewModelMap(), ImmutableMap.of());
    }

    @Override
    public void injectEditFavoritesFeature(EditFavoritesFeatureFragment instance) {
      injectEditFavoritesFeatureFragment(instance);
    }

    Map buildViewModelMap() {
      // Keys are view model classes, and each value is an uncached provider, so the module method
      // runs every time the factory asks for that class.
      return ImmutableMap.of(AddFavoriteItemViewModel.class, addItemViewModelProvider, EditFavoriteItemsViewModel.class, editItemsViewModelProvider);
    }

    @Override
    public void injectAddFavoriteItem(AddFavoriteItemFragment instance) {
      injectAddFavoriteItemFragment(instance);
    }

    @Override
    public void injectEditFavoriteItems(EditFavoriteItemsFragment instance) {
      injectEditFavoriteItemsFragment(instance);
    }

    /**
     * The adapter classes below each expose one FavoritesDependencies method as a provider. None
     * of them caches, so each get() calls the outer dependency again and throws if it returns
     * null.
     */
    private static final class DispatcherProvider implements Provider<CoroutineDispatcher> {
      private final FavoritesDependencies dependencies;

      DispatcherProvider(FavoritesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(dependencies.mainDispatcher());
      }
    }

    private static final class PermissionServiceProvider implements Provider<PermissionService> {
      private final FavoritesDependencies dependencies;

      PermissionServiceProvider(FavoritesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PermissionService get() {
        return Preconditions.checkNotNullFromComponent(dependencies.permissionService());
      }
    }

    private static final class TradeItemsProvider implements Provider<TradeItemsListUseCase> {
      private final FavoritesDependencies dependencies;

      TradeItemsProvider(FavoritesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public TradeItemsListUseCase get() {
        return Preconditions.checkNotNullFromComponent(dependencies.tradeItems());
      }
    }

    private static final class SaveFavoriteProductsProvider implements Provider<SaveFavoriteProductsCase> {
      private final FavoritesDependencies dependencies;

      SaveFavoriteProductsProvider(FavoritesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SaveFavoriteProductsCase get() {
        return Preconditions.checkNotNullFromComponent(dependencies.saveFavoriteProducts());
      }
    }

    private static final class ScopeProvider implements Provider<CoroutineScope> {
      private final FavoritesDependencies dependencies;

      ScopeProvider(FavoritesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CoroutineScope get() {
        // Only EditFavoriteItemsViewModelFactory consumes this scope.
        return Preconditions.checkNotNullFromComponent(dependencies.scope());
      }
    }
  }
}
