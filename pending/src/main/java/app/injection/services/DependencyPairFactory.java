package app.injection.services;

import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.presentantion.core.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DependencyPairFactory implements Factory<FormatHelper> {
  private final Provider<MoneyFormatter> firstProvider;

  private final Provider<StringProvider> secondProvider;

  private DependencyPairFactory(Provider<MoneyFormatter> firstProvider,
      Provider<StringProvider> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static DependencyPairFactory create(Provider<MoneyFormatter> firstProvider,
      Provider<StringProvider> secondProvider) {
    return new DependencyPairFactory(firstProvider, secondProvider);
  }

  /**
   * Bypasses the providers; the arguments reach FormatHelper in the same order.
   */
  public static FormatHelper newInstance(MoneyFormatter first, StringProvider second) {
    return new FormatHelper(first, second);
  }

  @Override
  public FormatHelper get() {
    // Resolves the MoneyFormatter provider before the StringProvider one and returns a new
    // FormatHelper on every call; no instance is cached here.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
