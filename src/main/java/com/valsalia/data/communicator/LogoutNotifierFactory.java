/*
 * Builds LogoutResultHandler objects for the injection graph from a provider of the logout
 * notification use case. create() wires the provider once, and then get() or the static
 * newInstance produce the handlers.
 */
package com.valsalia.data.communicator;

import com.valsalia.domain.interactor.main.NotifyAboutLogoutEventCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for LogoutResultHandler. Each get() resolves the logout use case again and wraps
 * it in a new listener.
 */
public final class LogoutNotifierFactory implements Factory<LogoutResultHandler> {
    /**
     * Held unresolved, so the use case is looked up only when get() runs, not when the factory is
     * built.
     */
    private final Provider<NotifyAboutLogoutEventCase> notifyAboutLogoutUseCaseProvider;

    private LogoutNotifierFactory(Provider<NotifyAboutLogoutEventCase> notifyAboutLogoutUseCaseProvider) {
        this.notifyAboutLogoutUseCaseProvider = notifyAboutLogoutUseCaseProvider;
    }

    @Override
    public LogoutResultHandler get() {
        return newInstance(notifyAboutLogoutUseCaseProvider.get());
    }

    public static LogoutNotifierFactory create(Provider<NotifyAboutLogoutEventCase> notifyAboutLogoutUseCaseProvider) {
        return new LogoutNotifierFactory(notifyAboutLogoutUseCaseProvider);
    }

    /**
     * Used by get() and by callers that already hold a use case. It does no null check of its own.
     */
    public static LogoutResultHandler newInstance(NotifyAboutLogoutEventCase notifyAboutLogoutUseCase) {
        return new LogoutResultHandler(notifyAboutLogoutUseCase);
    }
}
