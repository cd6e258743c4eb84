package viewmodel;

import app.dispatch2.LoginRootFlow;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppViewModelFactory implements Factory<AppViewModel> {
  private final Provider<LoginRootFlow> flowProvider;

  private AppViewModelFactory(Provider<LoginRootFlow> flowProvider) {
    this.flowProvider = flowProvider;
  }

  @Override
  public AppViewModel get() {
    return newInstance(flowProvider.get());
  }

  public static AppViewModelFactory create(Provider<LoginRootFlow> flowProvider) {
    return new AppViewModelFactory(flowProvider);
  }

  public static AppViewModel newInstance(LoginRootFlow flow) {
    return new AppViewModel(flow);
  }
}
