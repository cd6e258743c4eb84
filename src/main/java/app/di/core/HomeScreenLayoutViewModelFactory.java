/*
 * Supplies the home-screen layout settings view model. The context, the get and save
 * general-settings cases and the MenuSettingsRouter are each drawn from a provider and handed to
 * the Kotlin companion's factory method. Instances are made only through create. The static
 * provideHomeScreenLayoutViewModel can be called directly when the four values are already at
 * hand, which skips the providers.
 */
package app.di.core;

import android.content.Context;

import app.flow.settings.MenuSettingsRouter;

import com.valsalia.domain.interactor.settings.GetGeneralSettingsCase;
import com.valsalia.domain.interactor.settings.SaveGeneralSettingsCase;
import com.valsalia.presentantion.settings.general.HomeScreenLayoutViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * This class has no module field: the view model comes from the static
 * HomeScreenLayoutModule.createHomeScreenLayoutViewModel, fed by four providers.
 */
public final class HomeScreenLayoutViewModelFactory implements Factory<HomeScreenLayoutViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<GetGeneralSettingsCase> settingsProvider;

  private final Provider<SaveGeneralSettingsCase> saveSettingsProvider;

  /**
   * Yields the MenuSettingsRouter that is handed on as the navigator argument.
   */
  private final Provider<MenuSettingsRouter> navigatorProvider;

  /**
   * Private, so wiring goes through create, which takes the providers in this same order.
   */
  private HomeScreenLayoutViewModelFactory(Provider<Context> contextProvider,
      Provider<GetGeneralSettingsCase> settingsProvider,
      Provider<SaveGeneralSettingsCase> saveSettingsProvider,
      Provider<MenuSettingsRouter> navigatorProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.saveSettingsProvider = saveSettingsProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public HomeScreenLayoutViewModel get() {
    // Each get() resolves all four providers afresh, in parameter order, and then asks
    // HomeScreenLayoutModule.createHomeScreenLayoutViewModel for a view model.
    return provideHomeScreenLayoutViewModel(contextProvider.get(), settingsProvider.get(), saveSettingsProvider.get(), navigatorProvider.get());
  }

  public static HomeScreenLayoutViewModelFactory create(Provider<Context> contextProvider,
      Provider<GetGeneralSettingsCase> settingsProvider,
      Provider<SaveGeneralSettingsCase> saveSettingsProvider,
      Provider<MenuSettingsRouter> navigatorProvider) {
    return new HomeScreenLayoutViewModelFactory(contextProvider, settingsProvider, saveSettingsProvider, navigatorProvider);
  }

  public static HomeScreenLayoutViewModel provideHomeScreenLayoutViewModel(Context context,
      GetGeneralSettingsCase settingsCase, SaveGeneralSettingsCase saveSettingsCase,
      MenuSettingsRouter navigator) {
    // Companion is the Kotlin companion object of HomeScreenLayoutModule. If it returns null, a
    // NullPointerException is thrown instead of the null reaching callers.
    return Preconditions.checkNotNullFromProvides(HomeScreenLayoutModule.Companion.createHomeScreenLayoutViewModel(context, settingsCase, saveSettingsCase, navigator));
  }
}
