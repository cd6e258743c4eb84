/*
 * Provides RefundRequestValidator to the dependency graph from
 * TerminalRequestFactoryUtilModule.INSTANCE. get() and the static provide method run the same
 * delegation and null check. create() returns a single shared factory.
 */
package com.stripe.jvmcore.terminal.requestfactories.dagger;

import com.stripe.jvmcore.terminal.requestfactories.refund.RefundRequestValidator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata names javax.inject.Singleton, but get() calls the module on every invocation.
 * Any single-instance behaviour must therefore come from whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory implements Factory<RefundRequestValidator> {
  @Override
  public RefundRequestValidator get() {
    return provideRefundRequestValidator();
  }

  public static TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RefundRequestValidator provideRefundRequestValidator() {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(TerminalRequestFactoryUtilModule.INSTANCE.provideRefundRequestValidator());
  }

  private abstract static class InstanceHolder {
    static final TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory INSTANCE = new TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory();
  }
}
