/*
 * Obtains RefundDependencies from RefundDependencyModule.provideRefundDependencies for a given
 * Params. Abstract with no get(), it serves only through its static method, which throws
 * NullPointerException on a null result.
 */
package com.valsalia.presentantion.internal.di.module;

import injection.RefundDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RefundInteractorFactory implements Factory<RefundDependencies> {

  public static RefundDependencies provideRefundInteractor(
      RefundDependencyModule instance,
      RefundDependencyModule.Params params) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRefundDependencies(params));
  }
}
