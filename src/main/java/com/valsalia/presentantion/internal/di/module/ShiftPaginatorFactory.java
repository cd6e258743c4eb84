/*
 * Static-only binding that asks PaginatorModule for a Paginator over a ShiftDataSource. The
 * abstract class is never instantiated, and a null result throws NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.paginator.Paginator;
import com.valsalia.domain.paginator.datasource.ShiftDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ShiftPaginatorFactory implements Factory<Paginator> {
  public static Paginator provideShiftPaginator(PaginatorModule module, ShiftDataSource source) {
    return Preconditions.checkNotNullFromProvides(module.createShiftPaginator(source));
  }
}
