/*
 * Builds OldHistoryReceiptFetcher, which takes no dependencies. create() returns one shared
 * factory, yet each get() constructs a new fetcher.
 */
package com.valsalia.data.service.db;

import dagger.internal.Factory;

public final class OldHistoryReceiptFetcherFactory
    implements Factory<OldHistoryReceiptFetcher> {
  @Override
  public OldHistoryReceiptFetcher get() {
    return newInstance();
  }

  public static OldHistoryReceiptFetcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OldHistoryReceiptFetcher newInstance() {
    return new OldHistoryReceiptFetcher();
  }

  /**
   * The JVM initializes INSTANCE once, on first use of this class.
   */
  private static final class InstanceHolder {
    static final OldHistoryReceiptFetcherFactory INSTANCE = new OldHistoryReceiptFetcherFactory();
  }
}
