/*
 * Static-only binding that hands a RefundDependencyModule.RefundDependenciesImpl to the module and
 * returns the module's RefundDependencies. It throws NullPointerException if the module yields
 * null.
 */
package com.valsalia.presentantion.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.refund.di.RefundDependencies;

public abstract class RefundDependencyFactory implements Factory<RefundDependencies> {
  public static RefundDependencies provideRefundDependency(RefundDependencyModule module,
      RefundDependencyModule.RefundDependenciesImpl input) {
    return Preconditions.checkNotNullFromProvides(module.provideRefundDependencies(input));
  }
}
