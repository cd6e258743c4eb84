/*
 * Builds ReceiptMigration from an old history receipt fetcher and an old open receipt fetcher.
 * create() keeps the two providers. get() resolves the history fetcher first and the open fetcher
 * second, then hands both to newInstance, which constructs a new migration on every call, so the
 * factory caches nothing.
 */
package com.valsalia.data.service.db;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiptMigrationFactory implements Factory<ReceiptMigration> {
  private final Provider<OldHistoryReceiptFetcher> historyFetcherProvider;

  private final Provider<OldOpenReceiptFetcher> openFetcherProvider;

  private ReceiptMigrationFactory(
      Provider<OldHistoryReceiptFetcher> historyFetcherProvider,
      Provider<OldOpenReceiptFetcher> openFetcherProvider) {
    this.historyFetcherProvider = historyFetcherProvider;
    this.openFetcherProvider = openFetcherProvider;
  }

  @Override
  public ReceiptMigration get() {
    return newInstance(historyFetcherProvider.get(), openFetcherProvider.get());
  }

  public static ReceiptMigrationFactory create(
      Provider<OldHistoryReceiptFetcher> historyFetcherProvider,
      Provider<OldOpenReceiptFetcher> openFetcherProvider) {
    return new ReceiptMigrationFactory(historyFetcherProvider, openFetcherProvider);
  }

  public static ReceiptMigration newInstance(OldHistoryReceiptFetcher historyFetcher,
      OldOpenReceiptFetcher openFetcher) {
    return new ReceiptMigration(historyFetcher, openFetcher);
  }
}
