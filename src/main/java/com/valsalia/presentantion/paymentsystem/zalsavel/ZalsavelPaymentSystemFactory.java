package com.valsalia.presentantion.paymentsystem.zalsavel;

import android.content.Context;

import com.valsalia.domain.interactor.processor.PaymentProcessor;
import com.valsalia.presentantion.core.ActivityHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import threading2.TaskExecutor;

/**
 * Creates a new ZalsavelPaymentSystem on every get(). Each dependency is pulled from its provider
 * at that moment and is never cached here.
 */
public final class ZalsavelPaymentSystemFactory implements Factory<ZalsavelPaymentSystem> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentProcessor> processorProvider;

  private final Provider<ActivityHolder> settingsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<TaskExecutor> torlatroSdkProvider;

  private ZalsavelPaymentSystemFactory(Provider<Context> contextProvider,
      Provider<PaymentProcessor> processorProvider, Provider<ActivityHolder> settingsProvider,
      Provider<CoroutineScope> scopeProvider, Provider<TaskExecutor> torlatroSdkProvider) {
    this.contextProvider = contextProvider;
    this.processorProvider = processorProvider;
    this.settingsProvider = settingsProvider;
    this.scopeProvider = scopeProvider;
    this.torlatroSdkProvider = torlatroSdkProvider;
  }

  @Override
  public ZalsavelPaymentSystem get() {
    // Order must match the constructor: Context, PaymentProcessor, ActivityProvider,
    // CoroutineScope, TaskExecutor. The last three come from settingsProvider, scopeProvider and
    // torlatroSdkProvider, so match them by type, not by field name.
    return newInstance(contextProvider.get(), processorProvider.get(), settingsProvider.get(), scopeProvider.get(), torlatroSdkProvider.get());
  }

  public static ZalsavelPaymentSystemFactory create(Provider<Context> contextProvider,
      Provider<PaymentProcessor> processorProvider, Provider<ActivityHolder> settingsProvider,
      Provider<CoroutineScope> scopeProvider, Provider<TaskExecutor> torlatroSdkProvider) {
    return new ZalsavelPaymentSystemFactory(contextProvider, processorProvider, settingsProvider, scopeProvider, torlatroSdkProvider);
  }

  public static ZalsavelPaymentSystem newInstance(Context context, PaymentProcessor processor,
      ActivityHolder activityProvider, CoroutineScope scope, TaskExecutor threadExecutor) {
    return new ZalsavelPaymentSystem(context, processor, activityProvider, scope, threadExecutor);
  }
}
