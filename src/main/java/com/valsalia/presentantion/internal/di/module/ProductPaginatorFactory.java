/*
 * Static-only binding that creates a Paginator from a ProductDataSource through PaginatorModule.
 * The abstract class has no instances, and a null module result throws NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.paginator.Paginator;
import com.valsalia.domain.paginator.datasource.ProductDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProductPaginatorFactory implements Factory<Paginator> {
  public static Paginator provideProductPaginator(PaginatorModule module,
      ProductDataSource source) {
    return Preconditions.checkNotNullFromProvides(module.createProductPaginator(source));
  }
}
