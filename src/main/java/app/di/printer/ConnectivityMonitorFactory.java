/*
 * Supplies the printer RendererFactory built by PrinterModule.createRendererFactory from a Context
 * that each get() draws from its provider.
 */
package app.di.printer;

import android.content.Context;

import app.printer.RendererFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConnectivityMonitorFactory implements Factory<RendererFactory> {
  private final PrinterModule module;

  private final Provider<Context> contextProvider;

  private ConnectivityMonitorFactory(PrinterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RendererFactory get() {
    // The context is fetched on every call, so this factory holds only the provider and never a
    // Context of its own.
    return provideConnectivityMonitor(module, contextProvider.get());
  }

  public static ConnectivityMonitorFactory create(PrinterModule module,
      Provider<Context> contextProvider) {
    return new ConnectivityMonitorFactory(module, contextProvider);
  }

  public static RendererFactory provideConnectivityMonitor(PrinterModule instance,
      Context context) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createRendererFactory(context));
  }
}
