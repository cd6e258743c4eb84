/*
 * Builds OldOpenReceiptFetcher with no dependencies: create() always returns the same lazily made
 * factory, and get() makes a new fetcher on each call.
 */
package com.valsalia.data.service.db;

import dagger.internal.Factory;

public final class OldOpenReceiptFetcherFactory implements Factory<OldOpenReceiptFetcher> {
  @Override
  public OldOpenReceiptFetcher get() {
    return newInstance();
  }

  public static OldOpenReceiptFetcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OldOpenReceiptFetcher newInstance() {
    return new OldOpenReceiptFetcher();
  }

  private static final class InstanceHolder {
    static final OldOpenReceiptFetcherFactory INSTANCE = new OldOpenReceiptFetcherFactory();
  }
}
