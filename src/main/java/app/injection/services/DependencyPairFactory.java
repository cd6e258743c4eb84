package app.injection.services;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import domain.LabelFormatter;

public final class DependencyPairFactory implements Factory<LabelFormatter> {
  private final Provider<FormatterParser> firstProvider;

  private final Provider<StringProvider> secondProvider;

  private DependencyPairFactory(Provider<FormatterParser> firstProvider,
      Provider<StringProvider> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static DependencyPairFactory create(Provider<FormatterParser> firstProvider,
      Provider<StringProvider> secondProvider) {
    return new DependencyPairFactory(firstProvider, secondProvider);
  }

  /**
   * Bypasses the providers; the arguments reach LabelFormatter in the same order.
   */
  public static LabelFormatter newInstance(FormatterParser first, StringProvider second) {
    return new LabelFormatter(first, second);
  }

  @Override
  public LabelFormatter get() {
    // Resolves the FormatterParser provider before the StringProvider one and returns a new
    // LabelFormatter on every call; no instance is cached here.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
