/*
 * Produces a FormatterParser from AppModule.receiptService, given a Context and an OwnerRepository
 * that are each resolved from their own provider. get() gathers both values, Context first, and
 * passes them to the static provideReceiptService, which turns a null result into
 * NullPointerException. Apart from the module and the two providers, no state is held and nothing
 * is cached.
 */
package com.valsalia.presentantion.internal.di.module;

import android.content.Context;

import com.valsalia.domain.repository.OwnerRepository;
import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ReceiptServiceFactory implements Factory<FormatterParser> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved once per get() call, after the Context.
   */
  private final Provider<OwnerRepository> repositoryProvider;

  private ReceiptServiceFactory(AppModule module, Provider<Context> contextProvider,
      Provider<OwnerRepository> repositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FormatterParser get() {
    return provideReceiptService(module, contextProvider.get(), repositoryProvider.get());
  }

  public static ReceiptServiceFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<OwnerRepository> repositoryProvider) {
    return new ReceiptServiceFactory(module, contextProvider, repositoryProvider);
  }

  public static FormatterParser provideReceiptService(AppModule instance, Context context,
      OwnerRepository repository) {
    // The same call path serves callers that already hold a Context and a repository.
    return Preconditions.checkNotNullFromProvides(instance.receiptService(context, repository));
  }
}
