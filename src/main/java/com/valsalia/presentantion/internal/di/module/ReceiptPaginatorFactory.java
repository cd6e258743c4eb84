/*
 * Static-only binding that asks PaginatorModule for a Paginator over a ReceiptDataSource. It
 * returns the same Paginator type as the product and shift factories, and the argument type tells
 * them apart.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.paginator.Paginator;
import com.valsalia.domain.paginator.datasource.ReceiptDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReceiptPaginatorFactory implements Factory<Paginator> {
  public static Paginator provideReceiptPaginator(PaginatorModule module,
      ReceiptDataSource source) {
    return Preconditions.checkNotNullFromProvides(module.createReceiptPaginator(source));
  }
}
