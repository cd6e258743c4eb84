/*
 * Supplies the domain printer factory by gathering six inputs from their providers: a Context, a
 * credentials repository, a permission manager, a printer connection, an item loader and a clock
 * source. These are passed with PrinterModule to createPrinter. get() resolves every provider on
 * each call, in argument order, so nothing is cached here. Whether the inputs are shared objects
 * depends on the providers given to create. The static providePrinter lets callers that already
 * hold the six values skip the providers.
 */
package app.di.printer;

import android.content.Context;

import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.permission.PermissionManager;
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection;

import app.printing2.ItemLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Shares its simple name with com.valsalia.domain.printer.PrinterFactory, the type it supplies, so
 * that type is always written fully qualified here.
 */
public final class PrinterFactory implements Factory<com.valsalia.domain.printer.PrinterFactory> {
  private final PrinterModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the CredentialsRepository that is handed on as the repository argument.
   */
  private final Provider<CredentialsRepository> repositoryProvider;

  private final Provider<PermissionManager> permissionProvider;

  /**
   * Yields the PrinterConnection that is passed on as the protocol argument.
   */
  private final Provider<PrinterConnection> protocolProvider;

  /**
   * Yields the ItemLoader that is passed on as the receipt argument.
   */
  private final Provider<ItemLoader> receiptProvider;

  /**
   * Yields the ClockSource that is passed on as the clock argument, not any settings object.
   */
  private final Provider<ClockSource> settingsProvider;

  private PrinterFactory(PrinterModule module, Provider<Context> contextProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<PermissionManager> permissionProvider,
      Provider<PrinterConnection> protocolProvider,
      Provider<ItemLoader> receiptProvider, Provider<ClockSource> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.permissionProvider = permissionProvider;
    this.protocolProvider = protocolProvider;
    this.receiptProvider = receiptProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public com.valsalia.domain.printer.PrinterFactory get() {
    return providePrinter(module, contextProvider.get(), repositoryProvider.get(), permissionProvider.get(), protocolProvider.get(), receiptProvider.get(), settingsProvider.get());
  }

  public static PrinterFactory create(PrinterModule module, Provider<Context> contextProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<PermissionManager> permissionProvider,
      Provider<PrinterConnection> protocolProvider,
      Provider<ItemLoader> receiptProvider, Provider<ClockSource> settingsProvider) {
    return new PrinterFactory(module, contextProvider, repositoryProvider, permissionProvider, protocolProvider, receiptProvider, settingsProvider);
  }

  public static com.valsalia.domain.printer.PrinterFactory providePrinter(PrinterModule instance,
      Context context, CredentialsRepository repository, PermissionManager permission,
      PrinterConnection protocol, ItemLoader receipt, ClockSource clock) {
    // A null result from createPrinter throws NullPointerException rather than reaching the
    // injected class.
    return Preconditions.checkNotNullFromProvides(instance.createPrinter(context, repository, permission, protocol, receipt, clock));
  }
}
