/*
 * Dagger factory that produces a new LabelFormatter from a FormatterParser and a StringProvider.
 * get pulls one instance from each provider on every call and passes them to the static
 * provideService, which callers can also use directly with their own arguments. create only wraps
 * the two providers and does not call them.
 */
package domain;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DomainServiceFactory implements Factory<LabelFormatter> {
  private final Provider<FormatterParser> formatterParserProvider;

  private final Provider<StringProvider> presenterProvider;

  private DomainServiceFactory(
      Provider<FormatterParser> formatterParserProvider,
      Provider<StringProvider> presenterProvider) {
    this.formatterParserProvider = formatterParserProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LabelFormatter get() {
    return provideService(formatterParserProvider.get(), presenterProvider.get());
  }

  public static DomainServiceFactory create(
      Provider<FormatterParser> formatterParserProvider,
      Provider<StringProvider> presenterProvider) {
    return new DomainServiceFactory(formatterParserProvider, presenterProvider);
  }

  public static LabelFormatter provideService(
      FormatterParser formatterParser, StringProvider presenter) {
    return new LabelFormatter(formatterParser, presenter);
  }
}
