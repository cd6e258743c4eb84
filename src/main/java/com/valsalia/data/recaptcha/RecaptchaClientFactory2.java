/*
 * Supplies RecaptchaClientFactory objects built around an Android Context obtained from a
 * provider; each get() call reads the provider again and constructs a new RecaptchaClientFactory.
 */
package com.valsalia.data.recaptcha;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecaptchaClientFactory2 implements Factory<RecaptchaClientFactory> {
  private final Provider<Context> contextProvider;

  private RecaptchaClientFactory2(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecaptchaClientFactory get() {
    return newInstance(contextProvider.get());
  }

  public static RecaptchaClientFactory2 create(Provider<Context> contextProvider) {
    return new RecaptchaClientFactory2(contextProvider);
  }

  /**
   * Static, so a caller that already holds a Context can skip the provider.
   */
  public static RecaptchaClientFactory newInstance(Context context) {
    return new RecaptchaClientFactory(context);
  }
}
