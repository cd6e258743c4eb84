/*
 * Supplies an AnalyticsTracker2 by passing an AnalyticsSettings to
 * AnalyticsModule.provideFullStoryTracker. The nested WebSocketGateway supplies a ReactiveGateway
 * from DataModule in the same way. In both classes, create stores the module and providers, and
 * get resolves each provider at call time and hands the values to a static method. That method
 * calls the module and throws NullPointerException if the result is null. Neither class keeps the
 * object it returns, so every get call reaches the module method again.
 */
package com.valsalia.data.di.module;

import analytics.AnalyticsSettings;
import analytics.AnalyticsTracker2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.valsalia.data.communicator.ServerResponseRegistry;
import concurrent.TaskExecutor;
import app.data.reactive.ReactiveGateway;

public final class ReceiptCacheFactory implements Factory<AnalyticsTracker2> {
  /**
   * Module instance whose provideFullStoryTracker builds the result; fixed at construction.
   */
  private final AnalyticsModule module;

  private final Provider<AnalyticsSettings> settingsProvider;

  /**
   * Private, so instances come only from create.
   */
  private ReceiptCacheFactory(AnalyticsModule module,
      Provider<AnalyticsSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AnalyticsTracker2 get() {
    // Reads the settings provider on each call rather than caching its value, so a provider that
    // yields new values feeds each new tracker.
    return proxyProvideReceiptCache(module, settingsProvider.get());
  }

  public static ReceiptCacheFactory create(AnalyticsModule module,
      Provider<AnalyticsSettings> settingsProvider) {
    return new ReceiptCacheFactory(module, settingsProvider);
  }

  /**
   * Static entry for callers that already hold the settings; checkNotNullFromProvides throws if
   * the module method returns null.
   */
  public static AnalyticsTracker2 proxyProvideReceiptCache(AnalyticsModule instance,
      AnalyticsSettings settings) {
    return Preconditions.checkNotNullFromProvides(instance.provideFullStoryTracker(settings));
  }

  /**
   * Supplies ReactiveGateway from DataModule.provideWebSocketGateway, which needs a
   * ServerResponseRegistry and a TaskExecutor.
   */
  public static final class WebSocketGateway implements Factory<ReactiveGateway> {
    private final DataModule module;

    private final Provider<ServerResponseRegistry> communicatorProvider;

    /**
     * Supplies the TaskExecutor passed as the session argument.
     */
    private final Provider<TaskExecutor> sessionProvider;

    private WebSocketGateway(DataModule module,
        Provider<ServerResponseRegistry> communicatorProvider,
        Provider<TaskExecutor> sessionProvider) {
      this.module = module;
      this.communicatorProvider = communicatorProvider;
      this.sessionProvider = sessionProvider;
    }

    public static WebSocketGateway create(DataModule module,
        Provider<ServerResponseRegistry> communicatorProvider,
        Provider<TaskExecutor> sessionProvider) {
      return new WebSocketGateway(module, communicatorProvider, sessionProvider);
    }

    public static ReactiveGateway provideReceiptCache(DataModule instance,
        ServerResponseRegistry communicator, TaskExecutor session) {
      return Preconditions.checkNotNullFromProvides(instance.provideWebSocketGateway(communicator, session));
    }

    @Override
    public ReactiveGateway get() {
      // Java evaluates arguments left to right, so the registry provider is read before the
      // executor provider.
      return provideReceiptCache(module, communicatorProvider.get(), sessionProvider.get());
    }
  }
}
