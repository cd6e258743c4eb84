/*
 * Creates ReceiptDetailContainerViewModel from a single SearchStateHolder. create() keeps the
 * provider, and every get() reads it once and passes the value through newInstance to the
 * constructor.
 */
package com.valsalia.presentantion.belrorio.details;

import app.search.SearchStateHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiptDetailContainerViewModelFactory implements Factory<ReceiptDetailContainerViewModel> {
  private final Provider<SearchStateHolder> repositoryProvider;

  private ReceiptDetailContainerViewModelFactory(
      Provider<SearchStateHolder> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReceiptDetailContainerViewModel get() {
    // A new view model is built on each call; whether the SearchStateHolder is shared depends on
    // its binding.
    return newInstance(repositoryProvider.get());
  }

  public static ReceiptDetailContainerViewModelFactory create(
      Provider<SearchStateHolder> repositoryProvider) {
    return new ReceiptDetailContainerViewModelFactory(repositoryProvider);
  }

  public static ReceiptDetailContainerViewModel newInstance(SearchStateHolder repository) {
    return new ReceiptDetailContainerViewModel(repository);
  }
}
