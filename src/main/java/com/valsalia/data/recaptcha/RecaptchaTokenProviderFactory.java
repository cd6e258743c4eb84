/*
 * Assembles a RecaptchaTokenProvider from a RecaptchaClientFactory, a coroutine dispatcher and a
 * coroutine scope. The three providers are stored at create() time and queried only inside get().
 * get() hands their values, in order, to newInstance and returns a new RecaptchaTokenProvider per
 * call.
 */
package com.valsalia.data.recaptcha;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class RecaptchaTokenProviderFactory implements Factory<RecaptchaTokenProvider> {
  private final Provider<RecaptchaClientFactory> recaptchaClientProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private RecaptchaTokenProviderFactory(Provider<RecaptchaClientFactory> recaptchaClientProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineScope> scopeProvider) {
    this.recaptchaClientProvider = recaptchaClientProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RecaptchaTokenProvider get() {
    // Arguments are evaluated left to right, so the client provider is queried before the
    // dispatcher and scope providers. These positions must stay aligned with newInstance's
    // parameter list.
    return newInstance(recaptchaClientProvider.get(), dispatcherProvider.get(), scopeProvider.get());
  }

  public static RecaptchaTokenProviderFactory create(
      Provider<RecaptchaClientFactory> recaptchaClientProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineScope> scopeProvider) {
    return new RecaptchaTokenProviderFactory(recaptchaClientProvider, dispatcherProvider, scopeProvider);
  }

  public static RecaptchaTokenProvider newInstance(RecaptchaClientFactory recaptchaClient,
      CoroutineDispatcher dispatcher, CoroutineScope scope) {
    return new RecaptchaTokenProvider(recaptchaClient, dispatcher, scope);
  }
}
