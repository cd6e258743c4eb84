/*
 * Builds SqlDatabaseStorageService from an Android Context: each get() reads the context provider
 * and passes the value to newInstance, which calls the constructor, so every call yields a new
 * storage service.
 */
package com.valsalia.data.service.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextReceiptFetcherFactory implements Factory<SqlDatabaseStorageService> {
  private final Provider<Context> contextProvider;

  private ContextReceiptFetcherFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SqlDatabaseStorageService get() {
    return newInstance(contextProvider.get());
  }

  public static ContextReceiptFetcherFactory create(Provider<Context> contextProvider) {
    return new ContextReceiptFetcherFactory(contextProvider);
  }

  public static SqlDatabaseStorageService newInstance(Context context) {
    return new SqlDatabaseStorageService(context);
  }
}
