/*
 * Builds the object graph for the modifier edit screens. A builder collects the feature
 * dependencies and a screen mediator, and build creates an implementation that wires every
 * provider once in initialize. Most leaf providers read their value from the mediator on each get
 * and fail at once if it is null. The edit router and router are wrapped in DoubleCheck, so each
 * is created only once per component. The implementation serves a ViewModelProvider.Factory keyed
 * by the two view model classes and fills injected fields of fragments and views, all of which
 * need build to have run first.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.valsalia.domain.interactor.tradeitems.DeleteModifiersCase;
import com.valsalia.domain.interactor.tradeitems.DeleteModifiersCaseFactory;
import com.valsalia.domain.interactor.tradeitems.SaveModifierCase;
import com.valsalia.domain.interactor.tradeitems.SaveModifierCaseFactory;
import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.core.ProviderViewModelFactory;
import com.valsalia.presentantion.core.mediator.ScreenMediator;
import com.valsalia.presentantion.router.Router;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.events.ValueHolder;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dependency graph of the modifier edit screens.
 */
public abstract class EditComponent {

  /**
   * Returns a new, empty builder on each call; dependencies and screenMediator must both be set
   * before build, while the module may be left out.
   */
  public static EditComponentBuilder builder() {
    return new EditComponentBuilder();
  }

  public static final class EditComponentBuilder {
    /**
     * Optional; when left null, build substitutes a freshly constructed ModifiersEditModule.
     */
    private ModifiersEditModule modifiersEditModule;

    private EditModifierFeature.Dependencies dependencies;

    private ScreenMediator screenMediator;

    /**
     * Requirement checks run before any wiring, so a missing dependencies or screenMediator fails
     * here rather than later inside a provider. Each call creates an independent implementation
     * with its own single-instance router and value holder, so two components never share them.
     */
    public EditViewModelFactory build() {
      if (modifiersEditModule == null) {
        modifiersEditModule = new ModifiersEditModule();
      }
      // checkBuilderRequirement fails on null, naming the missing type, which tells the caller
      // which setter was skipped.
      Preconditions.checkBuilderRequirement(dependencies, EditModifierFeature.Dependencies.class);
      Preconditions.checkBuilderRequirement(screenMediator, ScreenMediator.class);
      return new EditComponentImpl(modifiersEditModule, dependencies, screenMediator);
    }

    /**
     * Null is rejected immediately by checkNotNull instead of at build time; calling the setter
     * again replaces the earlier value.
     */
    public EditComponentBuilder dependencies(EditModifierFeature.Dependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public EditComponentBuilder screenMediator(ScreenMediator screenMediator) {
      this.screenMediator = Preconditions.checkNotNull(screenMediator);
      return this;
    }

    /**
     * Private so that instances come only from EditComponent.builder().
     */
    private EditComponentBuilder() {
    }
  }

  /**
   * Every provider field is assigned once in initialize and only read afterwards, by the view
   * model providers and the injection methods.
   */
  private static final class EditComponentImpl implements EditViewModelFactory {
    Provider<EditModifierFeature.Dependencies> dependenciesProvider;

    Provider<CatalogRemote> remoteApiProvider;

    Provider<ProductRepository> productRepositoryProvider;

    Provider<MerchantRepository> modifierRepositoryProvider;

    Provider<CoroutineDispatcher> ioDispatcherProvider;

    Provider<SaveModifierCase> saveModifierCaseProvider;

    Provider<DeleteModifiersCase> deleteModifiersCaseProvider;

    Provider<CoroutineDispatcher> mainDispatcherProvider;

    Provider<PermissionService> permissionServiceProvider;

    Provider<ModifierEditRouter> modifierEditRouterProvider;

    Provider<Router> routerProvider;

    Provider<ValueHolder> valueHolderProvider;

    Provider<CoroutineScope> scopeProvider;

    EditModifierViewModelCreator editModifierViewModelCreator;

    Provider<EditModifierViewModel.ViewModelFactory> editModifierViewModelFactoryProvider;

    Provider<ViewModel> editModifierViewModelProvider;

    ModifierEditViewModelCreator modifierEditViewModelCreator;

    Provider<EditModifierOptionsViewModel.Factory> modifierEditViewModelFactoryProvider;

    Provider<ViewModel> modifierEditViewModelProvider;

    private final EditComponentImpl editComponentImpl = this;

    /**
     * Kept so the injection methods can read serviceAccess directly at injection time, without
     * going through a provider.
     */
    private final ScreenMediator screenMediator;

    EditComponentImpl(ModifiersEditModule modifiersEditModule,
        EditModifierFeature.Dependencies dependencies, ScreenMediator screenMediator) {
      this.screenMediator = screenMediator;
      initialize(modifiersEditModule, dependencies, screenMediator);
    }

    /**
     * Order matters: each factory captures the provider references passed in when it is created,
     * so a provider must be assigned before any line that passes it on. For example,
     * saveModifierCaseProvider needs the remote, product, modifier repository and io dispatcher
     * providers first; moving it above them would capture null fields.
     */
    private void initialize(ModifiersEditModule modifiersEditModule,
        EditModifierFeature.Dependencies dependencies, ScreenMediator screenMediator) {
      // Wraps the already checked dependencies, so ValueHolderFactory and
      // EditModifierViewModelFactory receive the same instance on every get.
      dependenciesProvider = InstanceFactory.create(dependencies);
      remoteApiProvider = new RemoteApiProvider(screenMediator);
      productRepositoryProvider = new ProductRepositoryProvider(screenMediator);
      modifierRepositoryProvider = new ModifierRepositoryProvider(screenMediator);
      ioDispatcherProvider = new IoDispatcherProvider(screenMediator);
      // The save and delete cases are not cached, so each new EditModifierViewModel gets freshly
      // built cases.
      saveModifierCaseProvider = SaveModifierCaseFactory.create(remoteApiProvider, productRepositoryProvider, modifierRepositoryProvider, ioDispatcherProvider);
      deleteModifiersCaseProvider = DeleteModifiersCaseFactory.create(remoteApiProvider, productRepositoryProvider, ioDispatcherProvider);
      mainDispatcherProvider = new MainDispatcherProvider(screenMediator);
      permissionServiceProvider = new PermissionServiceProvider(screenMediator);
      // DoubleCheck caches the first result, so the ModifierEditRouter injected into
      // EditModifierFeatureFragment is the same instance handed to the module's provideRouter.
      modifierEditRouterProvider = DoubleCheck.provider(ModifierEditRouterFactory.create(mainDispatcherProvider, permissionServiceProvider));
      // Cached as well, so both view models and any later creation receive one Router per
      // component.
      routerProvider = DoubleCheck.provider(RouterFactory.create(modifiersEditModule, modifierEditRouterProvider));
      // There is one ValueHolder per component, so EditModifierViewModel and EditModifierOptionsViewModel
      // receive the same holder.
      valueHolderProvider = DoubleCheck.provider(ValueHolderFactory.create(modifiersEditModule, dependenciesProvider));
      // The scope is read from the mediator on each view model creation, with no caching.
      scopeProvider = new ScopeProvider(screenMediator);
      // Forms a chain: the creator pulls the per-call values, the factory provider adapts it to
      // ViewModelFactory, and the ViewModel provider asks the module's createEditViewModel to
      // build the result.
      editModifierViewModelCreator = EditModifierViewModelCreator.create(saveModifierCaseProvider, deleteModifiersCaseProvider, routerProvider, valueHolderProvider, scopeProvider);
      editModifierViewModelFactoryProvider = EditModifierFactoryProvider.createProvider(editModifierViewModelCreator);
      editModifierViewModelProvider = EditModifierViewModelFactory.create(modifiersEditModule, dependenciesProvider, editModifierViewModelFactoryProvider);
      modifierEditViewModelCreator = ModifierEditViewModelCreator.create(routerProvider);
      modifierEditViewModelFactoryProvider = ModifierEditFactoryProvider.createProvider(modifierEditViewModelCreator);
      // The options view model receives the shared value holder rather than the feature
      // dependencies, which is how it sees the same values as the edit view model.
      modifierEditViewModelProvider = ModifierEditViewModelFactory.create(modifiersEditModule, valueHolderProvider, modifierEditViewModelFactoryProvider);
    }

    /**
     * The first call creates the edit router through DoubleCheck; later calls reuse that instance.
     */
    private EditModifierFeatureFragment injectFeatureFragmentMembers(
        EditModifierFeatureFragment fragment) {
      EditModifierFeatureFragmentMembersInjector.injectRouter(fragment, modifierEditRouterProvider.get());
      return fragment;
    }

    private EditModifierFragment injectFragmentMembers(EditModifierFragment fragment) {
      // The formatter parser comes from the mediator's serviceAccess and is checked for null at
      // injection time, so a null value fails here rather than when the fragment uses it.
      EditModifierFragmentMembersInjector.injectFormatterParser(fragment, Preconditions.checkNotNullFromComponent(screenMediator.serviceAccess()));
      return fragment;
    }

    private OptionsView injectOptionsViewMembers(OptionsView view) {
      OptionsViewMembersInjector.injectFormatterParser(view, Preconditions.checkNotNullFromComponent(screenMediator.serviceAccess()));
      return view;
    }

    /**
     * Injects no fields into EditModifierOptionFragment; the method exists to satisfy
     * EditViewModelFactory.
     */
    @Override
    public void injectEditModifierOptionFragment(EditModifierOptionFragment fragment) {
    }

    @Override
    public void injectOptionsView(OptionsView view) {
      injectOptionsViewMembers(view);
    }

    @Override
    public void injectEditModifierFeatureFragment(EditModifierFeatureFragment fragment) {
      injectFeatureFragmentMembers(fragment);
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      // Returns a new ProviderViewModelFactory on each call, but the providers it wraps are the
      // shared fields, so cached objects stay shared.
      return newViewModelFactory();
    }

    ProviderViewModelFactory newViewModelFactory() {
      return new ProviderViewModelFactory(viewModelProviders(), ImmutableMap.of());
    }

    Map viewModelProviders() {
      // Maps EditModifierViewModel to the edit provider and EditModifierOptionsViewModel to the
      // options provider.
      return ImmutableMap.of(EditModifierViewModel.class, editModifierViewModelProvider, EditModifierOptionsViewModel.class, modifierEditViewModelProvider);
    }

    @Override
    public void injectEditModifierFragment(EditModifierFragment fragment) {
      injectFragmentMembers(fragment);
    }

    /**
     * Like the other nested providers below, it reads the mediator on every get with no caching,
     * and checkNotNullFromComponent turns a null from the mediator into an immediate failure.
     */
    private static final class RemoteApiProvider implements Provider<CatalogRemote> {
      private final ScreenMediator screenMediator;

      RemoteApiProvider(ScreenMediator screenMediator) {
        this.screenMediator = screenMediator;
      }

      @Override
      public CatalogRemote get() {
        return Preconditions.checkNotNullFromComponent(screenMediator.getRemoteDataSource());
      }
    }

    private static final class ProductRepositoryProvider implements Provider<ProductRepository> {
      private final ScreenMediator screenMediator;

      ProductRepositoryProvider(ScreenMediator screenMediator) {
        this.screenMediator = screenMediator;
      }

      @Override
      public ProductRepository get() {
        return Preconditions.checkNotNullFromComponent(screenMediator.getProductRepository());
      }
    }

    /**
     * Supplies the mediator's roleRepository as the MerchantRepository that the save case
     * receives.
     */
    private static final class ModifierRepositoryProvider implements Provider<MerchantRepository> {
      private final ScreenMediator screenMediator;

      ModifierRepositoryProvider(ScreenMediator screenMediator) {
        this.screenMediator = screenMediator;
      }

      @Override
      public MerchantRepository get() {
        return Preconditions.checkNotNullFromComponent(screenMediator.roleRepository());
      }
    }

    private static final class IoDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final ScreenMediator screenMediator;

      IoDispatcherProvider(ScreenMediator screenMediator) {
        this.screenMediator = screenMediator;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(screenMediator.ioDispatcher());
      }
    }

    /**
     * Feeds only the edit router factory; the io dispatcher above goes to the save and delete
     * cases.
     */
    private static final class MainDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final ScreenMediator screenMediator;

      MainDispatcherProvider(ScreenMediator screenMediator) {
        this.screenMediator = screenMediator;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(screenMediator.mainDispatcher());
      }
    }

    private static final class PermissionServiceProvider implements Provider<PermissionService> {
      private final ScreenMediator screenMediator;

      PermissionServiceProvider(ScreenMediator screenMediator) {
        this.screenMediator = screenMediator;
      }

      @Override
      public PermissionService get() {
        return Preconditions.checkNotNullFromComponent(screenMediator.permissionService());
      }
    }

    private static final class ScopeProvider implements Provider<CoroutineScope> {
      private final ScreenMediator screenMediator;

      ScopeProvider(ScreenMediator screenMediator) {
        this.screenMediator = screenMediator;
      }

      @Override
      public CoroutineScope get() {
        return Preconditions.checkNotNullFromComponent(screenMediator.scope());
      }
    }
  }
}
