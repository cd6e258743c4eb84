/*
 * Produces StartPaymentAfterFiscalCheckCase, a use case built from two other use cases, a fiscal
 * compatibility check and a payment start, plus a task executor and a permission source. create
 * stores four providers. Each get resolves all four in constructor order and passes them to
 * newInstance, which runs the constructor. Every get returns a new
 * StartPaymentAfterFiscalCheckCase, and each get also asks the two use-case providers afresh, so
 * whether those inner cases are shared between calls depends on what the providers return.
 */
package com.valsalia.domain.interactor.sale.helpers;

import com.valsalia.domain.interactor.sale.StartPaymentProcessingCase;
import com.valsalia.domain.interactor.sale.ValidateFiscalCompatibilityCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * The factory's name differs from the type it makes; Dagger binds it by the Factory type argument,
 * StartPaymentAfterFiscalCheckCase.
 */
public final class PaymentStartValidationFactory implements Factory<StartPaymentAfterFiscalCheckCase> {
  private final Provider<ValidateFiscalCompatibilityCase> validateFiscalCompatibilityCaseProvider;

  private final Provider<StartPaymentProcessingCase> startPaymentProcessingCaseProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  /**
   * Private and used only by create. The four providers are stored without checks, so a null one
   * fails only once get runs.
   */
  private PaymentStartValidationFactory(
      Provider<ValidateFiscalCompatibilityCase> validateFiscalCompatibilityCaseProvider,
      Provider<StartPaymentProcessingCase> startPaymentProcessingCaseProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    this.validateFiscalCompatibilityCaseProvider = validateFiscalCompatibilityCaseProvider;
    this.startPaymentProcessingCaseProvider = startPaymentProcessingCaseProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.permissionSourceProvider = permissionSourceProvider;
  }

  @Override
  public StartPaymentAfterFiscalCheckCase get() {
    // Left-to-right evaluation queries the validation case first and the permission source last,
    // matching the constructor's parameter order.
    return newInstance(
        validateFiscalCompatibilityCaseProvider.get(),
        startPaymentProcessingCaseProvider.get(),
        taskExecutorProvider.get(),
        permissionSourceProvider.get());
  }

  public static PaymentStartValidationFactory create(
      Provider<ValidateFiscalCompatibilityCase> validateFiscalCompatibilityCaseProvider,
      Provider<StartPaymentProcessingCase> startPaymentProcessingCaseProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new PaymentStartValidationFactory(validateFiscalCompatibilityCaseProvider, startPaymentProcessingCaseProvider, taskExecutorProvider, permissionSourceProvider);
  }

  /**
   * Lets code with ready dependencies build the combined case without providers; arguments must
   * keep this order since the constructor takes them positionally.
   */
  public static StartPaymentAfterFiscalCheckCase newInstance(
      ValidateFiscalCompatibilityCase validateFiscalCompatibilityCase,
      StartPaymentProcessingCase startPaymentProcessingCase, TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new StartPaymentAfterFiscalCheckCase(validateFiscalCompatibilityCase, startPaymentProcessingCase, taskExecutor, permissionSource);
  }
}
