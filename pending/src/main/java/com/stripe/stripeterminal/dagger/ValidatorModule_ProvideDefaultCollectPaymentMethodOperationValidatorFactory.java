/*
 * Supplies DefaultCollectPaymentMethodOperationValidator instances for injection by calling
 * ValidatorModule.INSTANCE and failing fast if it returns null. Callers get the one shared factory
 * through create() and then call get(), which goes through the static provider method.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.validators.DefaultCollectPaymentMethodOperationValidator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Reusable scope is recorded here, yet get() calls the module method on every invocation, so this
 * class itself never reuses a validator.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory implements Factory<DefaultCollectPaymentMethodOperationValidator> {
  @Override
  public DefaultCollectPaymentMethodOperationValidator get() {
    return provideDefaultCollectPaymentMethodOperationValidator();
  }

  public static ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultCollectPaymentMethodOperationValidator provideDefaultCollectPaymentMethodOperationValidator(
      ) {
    return Preconditions.checkNotNullFromProvides(ValidatorModule.INSTANCE.provideDefaultCollectPaymentMethodOperationValidator());
  }

  private abstract static class InstanceHolder {
    static final ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory INSTANCE = new ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory();
  }
}
