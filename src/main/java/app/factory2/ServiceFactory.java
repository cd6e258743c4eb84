/*
 * Dagger factory that builds a RegistrationViewModel. It holds two providers, and each get() call
 * takes a fresh value from both and passes them to newInstance, which runs the view model's
 * constructor. The constructor is private, so the injection graph obtains instances through
 * create.
 */
package app.factory2;

import app.dispatch2.LoginRootFlow;

import com.valsalia.domain.service.ConfigHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceFactory implements Factory<RegistrationViewModel> {
    private final Provider<LoginRootFlow> firstProvider;
    private final Provider<ConfigHolder> secondProvider;

    private ServiceFactory(
        Provider<LoginRootFlow> firstProvider,
        Provider<ConfigHolder> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ServiceFactory create(
        Provider<LoginRootFlow> firstProvider,
        Provider<ConfigHolder> secondProvider) {
        return new ServiceFactory(firstProvider, secondProvider);
    }

    public static RegistrationViewModel newInstance(LoginRootFlow loginRootFlow, ConfigHolder configHolder) {
        return new RegistrationViewModel(loginRootFlow, configHolder);
    }

    @Override public RegistrationViewModel get() {
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
