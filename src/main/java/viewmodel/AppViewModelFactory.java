package viewmodel;

import app.dispatch2.LoginRootFlow;
import app.factory2.RegistrationViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppViewModelFactory implements Factory<AppViewModel> {
  private final Provider<LoginRootFlow> flowProvider;

  private final Provider<RegistrationViewModel> registrationProvider;

  private AppViewModelFactory(Provider<LoginRootFlow> flowProvider, Provider<RegistrationViewModel> registrationProvider) {
    this.flowProvider = flowProvider;
    this.registrationProvider = registrationProvider;
  }

  @Override
  public AppViewModel get() {
    return newInstance(flowProvider.get(), registrationProvider.get());
  }

  public static AppViewModelFactory create(Provider<LoginRootFlow> flowProvider, Provider<RegistrationViewModel> registrationProvider) {
    return new AppViewModelFactory(flowProvider, registrationProvider);
  }

  public static AppViewModel newInstance(LoginRootFlow flow, RegistrationViewModel registration) {
    return new AppViewModel(flow, registration);
  }
}
