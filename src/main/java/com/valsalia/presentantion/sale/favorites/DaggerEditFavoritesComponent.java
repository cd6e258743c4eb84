package com.valsalia.presentantion.sale.favorites;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.google.common.collect.ImmutableMap;
import com.valsalia.domain.interactor.sale.SaveFavoriteProductsCase;
import com.valsalia.domain.interactor.tradeitems.TradeItemsListUseCase;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.core.ProviderViewModelFactory;
import com.valsalia.presentantion.router.BaseRouter;
import com.valsalia.presentantion.router.Router;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds {@link EditFavoritesComponent} from the favorites component (the host's dispatcher,
 * permission service, formatter, cases and scope) and the session's dependencies, with
 * {@link EditFavoritesModule}. Everything the module marks {@link EditFavoritesScope} is made once
 * per component.
 */
public final class DaggerEditFavoritesComponent {
  private DaggerEditFavoritesComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private EditFavoritesModule editFavoritesModule;

    private FavoritesComponent favoritesComponent;

    private EditFavoritesFeature.Dependencies dependencies;

    private Builder() {
    }

    public Builder editFavoritesModule(EditFavoritesModule editFavoritesModule) {
      this.editFavoritesModule = Preconditions.checkNotNull(editFavoritesModule);
      return this;
    }

    public Builder favoritesComponent(FavoritesComponent favoritesComponent) {
      this.favoritesComponent = Preconditions.checkNotNull(favoritesComponent);
      return this;
    }

    public Builder dependencies(EditFavoritesFeature.Dependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public EditFavoritesComponent build() {
      if (editFavoritesModule == null) {
        this.editFavoritesModule = new EditFavoritesModule();
      }
      Preconditions.checkBuilderRequirement(favoritesComponent, FavoritesComponent.class);
      Preconditions.checkBuilderRequirement(dependencies, EditFavoritesFeature.Dependencies.class);
      return new EditFavoritesComponentImpl(editFavoritesModule, favoritesComponent, dependencies);
    }
  }

  private static final class EditFavoritesComponentImpl implements EditFavoritesComponent {
    private final FavoritesComponent favoritesComponent;

    Provider<CoroutineDispatcher> mainDispatcherProvider;

    Provider<PermissionService> permissionServiceProvider;

    Provider<BaseRouter> createRouterProvider;

    Provider<Router> provideNavigatorProvider;

    Provider<FavoritesSessionState> favoritesSessionStateProvider;

    Provider<SaveFavoriteProductsCase> saveFavoriteProductsProvider;

    Provider<CoroutineScope> scopeProvider;

    Provider<TradeItemsListUseCase> tradeItemsProvider;

    Provider<EditFavoritesFeature.Dependencies> dependenciesProvider;

    Provider<EditFavoriteItemsViewModel.Factory> editFavoriteItemsFactoryProvider;

    Provider<AddFavoriteItemViewModel.Factory> addFavoriteItemFactoryProvider;

    Provider<ViewModel> createEditFavoritesViewModelProvider;

    Provider<ViewModel> createAddItemViewModelProvider;

    EditFavoritesComponentImpl(EditFavoritesModule editFavoritesModuleParam,
        FavoritesComponent favoritesComponentParam,
        EditFavoritesFeature.Dependencies dependenciesParam) {
      this.favoritesComponent = favoritesComponentParam;
      initialize(editFavoritesModuleParam, favoritesComponentParam, dependenciesParam);
    }

    private void initialize(final EditFavoritesModule editFavoritesModuleParam,
        final FavoritesComponent favoritesComponentParam,
        final EditFavoritesFeature.Dependencies dependenciesParam) {
      this.mainDispatcherProvider = new MainDispatcherProvider(favoritesComponentParam);
      this.permissionServiceProvider = new PermissionServiceProvider(favoritesComponentParam);
      this.createRouterProvider = DoubleCheck.provider(EditFavoritesModule_CreateRouterFactory.create(editFavoritesModuleParam, mainDispatcherProvider, permissionServiceProvider));
      this.provideNavigatorProvider = DoubleCheck.provider(EditFavoritesModule_ProvideNavigatorFactory.create(editFavoritesModuleParam, createRouterProvider));
      // One session state per component: the edit list writes it, the add-item screen reads it.
      this.favoritesSessionStateProvider = DoubleCheck.provider(FavoritesSessionState_Factory.create());
      this.saveFavoriteProductsProvider = new SaveFavoriteProductsProvider(favoritesComponentParam);
      this.scopeProvider = new ScopeProvider(favoritesComponentParam);
      this.tradeItemsProvider = new TradeItemsProvider(favoritesComponentParam);
      this.dependenciesProvider = InstanceFactory.create(dependenciesParam);
      this.editFavoriteItemsFactoryProvider = EditFavoriteItemsViewModel_Factory_Impl.create(EditFavoriteItemsViewModel_Factory.create(favoritesSessionStateProvider, provideNavigatorProvider, saveFavoriteProductsProvider, scopeProvider));
      this.addFavoriteItemFactoryProvider = AddFavoriteItemViewModel_Factory_Impl.create(AddFavoriteItemViewModel_Factory.create(provideNavigatorProvider, tradeItemsProvider));
      this.createEditFavoritesViewModelProvider = DoubleCheck.provider(EditFavoritesModule_CreateEditFavoritesViewModelFactory.create(editFavoritesModuleParam, editFavoriteItemsFactoryProvider, dependenciesProvider));
      // A new add-item view model for each add screen: a screen's closing clears its view model (its scope cancelled).
      this.createAddItemViewModelProvider = EditFavoritesModule_CreateAddItemViewModelFactory.create(editFavoritesModuleParam, addFavoriteItemFactoryProvider, favoritesSessionStateProvider);
    }

    private Map<Class<?>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      return ImmutableMap.<Class<?>, javax.inject.Provider<ViewModel>>of(AddFavoriteItemViewModel.class, createAddItemViewModelProvider, EditFavoriteItemsViewModel.class, createEditFavoritesViewModelProvider);
    }

    private ProviderViewModelFactory providerViewModelFactory() {
      return new ProviderViewModelFactory(mapOfClassOfAndProviderOfViewModel(), Collections.<Class<?>, ViewModelProvider.Factory>emptyMap());
    }

    @Override
    public ViewModelProvider.Factory viewModelFactory() {
      return providerViewModelFactory();
    }

    @Override
    public ViewModelProvider.Factory getViewModel() {
      return providerViewModelFactory();
    }

    @Override
    public void inject(AddFavoriteItemFragment fragment) {
      injectAddFavoriteItemFragment(fragment);
    }

    @Override
    public void inject(EditFavoriteItemsFragment fragment) {
      injectEditFavoriteItemsFragment(fragment);
    }

    @Override
    public void inject(EditFavoritesFeatureFragment fragment) {
      injectEditFavoritesFeatureFragment(fragment);
    }

    private AddFavoriteItemFragment injectAddFavoriteItemFragment(AddFavoriteItemFragment instance) {
      AddFavoriteItemFragmentMembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(favoritesComponent.serviceAccess()));
      return instance;
    }

    private EditFavoriteItemsFragment injectEditFavoriteItemsFragment(
        EditFavoriteItemsFragment instance) {
      EditFavoriteItemsFragmentMembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(favoritesComponent.serviceAccess()));
      return instance;
    }

    private EditFavoritesFeatureFragment injectEditFavoritesFeatureFragment(
        EditFavoritesFeatureFragment instance) {
      EditFavoritesFeatureFragmentMembersInjector.injectRouter(instance, createRouterProvider.get());
      return instance;
    }

    private static final class MainDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final FavoritesComponent favoritesComponent;

      MainDispatcherProvider(FavoritesComponent favoritesComponent) {
        this.favoritesComponent = favoritesComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(favoritesComponent.mainDispatcher());
      }
    }

    private static final class PermissionServiceProvider implements Provider<PermissionService> {
      private final FavoritesComponent favoritesComponent;

      PermissionServiceProvider(FavoritesComponent favoritesComponent) {
        this.favoritesComponent = favoritesComponent;
      }

      @Override
      public PermissionService get() {
        return Preconditions.checkNotNullFromComponent(favoritesComponent.permissionService());
      }
    }

    private static final class SaveFavoriteProductsProvider implements Provider<SaveFavoriteProductsCase> {
      private final FavoritesComponent favoritesComponent;

      SaveFavoriteProductsProvider(FavoritesComponent favoritesComponent) {
        this.favoritesComponent = favoritesComponent;
      }

      @Override
      public SaveFavoriteProductsCase get() {
        return Preconditions.checkNotNullFromComponent(favoritesComponent.saveFavoriteProducts());
      }
    }

    private static final class ScopeProvider implements Provider<CoroutineScope> {
      private final FavoritesComponent favoritesComponent;

      ScopeProvider(FavoritesComponent favoritesComponent) {
        this.favoritesComponent = favoritesComponent;
      }

      @Override
      public CoroutineScope get() {
        return Preconditions.checkNotNullFromComponent(favoritesComponent.scope());
      }
    }

    private static final class TradeItemsProvider implements Provider<TradeItemsListUseCase> {
      private final FavoritesComponent favoritesComponent;

      TradeItemsProvider(FavoritesComponent favoritesComponent) {
        this.favoritesComponent = favoritesComponent;
      }

      @Override
      public TradeItemsListUseCase get() {
        return Preconditions.checkNotNullFromComponent(favoritesComponent.tradeItems());
      }
    }
  }
}
