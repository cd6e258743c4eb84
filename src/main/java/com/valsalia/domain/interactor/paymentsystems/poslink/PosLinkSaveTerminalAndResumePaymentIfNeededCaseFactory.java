/*
 * Supplies PosLinkSaveTerminalAndResumePaymentIfNeededCase objects through Dagger's Factory
 * interface. create() keeps five raw providers, and each get() pulls one value from each in field
 * order. It casts them to PosLinkConfigurationService, ProcessingReceiptRepository,
 * PayUsingApiTransactionCase, PosLinkRepository and CoroutineDispatcher and passes them to
 * newInstance(), the only place here that calls the constructor. Nothing is cached, so every get()
 * builds a new case.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.ProcessingReceiptRepository;
import com.valsalia.domain.service.PosLinkConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PosLinkSaveTerminalAndResumePaymentIfNeededCaseFactory implements Factory<PosLinkSaveTerminalAndResumePaymentIfNeededCase> {
  private final Provider posLinkConfigurationService;

  /**
   * Its value is cast to ProcessingReceiptRepository and becomes the second constructor argument.
   */
  private final Provider posLinkTransactionRepository;

  private final Provider payUsingApiTransactionCase;

  /**
   * Cast to PosLinkRepository and passed fourth, after the PayUsingApiTransactionCase.
   */
  private final Provider posLinkTerminalRepository;

  private final Provider dispatcher;

  /**
   * Private; create() passes the providers in this parameter order, and get() relies on that order
   * when casting.
   */
  private PosLinkSaveTerminalAndResumePaymentIfNeededCaseFactory(
      Provider posLinkConfigurationService, Provider posLinkTransactionRepository,
      Provider payUsingApiTransactionCase, Provider posLinkTerminalRepository,
      Provider dispatcher) {
    this.posLinkConfigurationService = posLinkConfigurationService;
    this.posLinkTransactionRepository = posLinkTransactionRepository;
    this.payUsingApiTransactionCase = payUsingApiTransactionCase;
    this.posLinkTerminalRepository = posLinkTerminalRepository;
    this.dispatcher = dispatcher;
  }

  @Override
  public PosLinkSaveTerminalAndResumePaymentIfNeededCase get() {
    // If any provider yields an object of another type, its cast throws ClassCastException and no
    // case is built.
    return newInstance((PosLinkConfigurationService) posLinkConfigurationService.get(), (ProcessingReceiptRepository) posLinkTransactionRepository.get(), (PayUsingApiTransactionCase) payUsingApiTransactionCase.get(), (PosLinkRepository) posLinkTerminalRepository.get(), (CoroutineDispatcher) dispatcher.get());
  }

  public static PosLinkSaveTerminalAndResumePaymentIfNeededCaseFactory create(
      Provider posLinkConfigurationService, Provider posLinkTransactionRepository,
      Provider payUsingApiTransactionCase, Provider posLinkTerminalRepository,
      Provider dispatcher) {
    return new PosLinkSaveTerminalAndResumePaymentIfNeededCaseFactory(posLinkConfigurationService, posLinkTransactionRepository, payUsingApiTransactionCase, posLinkTerminalRepository, dispatcher);
  }

  /**
   * Also callable directly with dependencies that are already built, which reach the constructor
   * in the same order.
   */
  public static PosLinkSaveTerminalAndResumePaymentIfNeededCase newInstance(
      PosLinkConfigurationService posLinkConfigurationService,
      ProcessingReceiptRepository posLinkTransactionRepository,
      PayUsingApiTransactionCase payUsingApiTransactionCase,
      PosLinkRepository posLinkTerminalRepository, CoroutineDispatcher dispatcher) {
    return new PosLinkSaveTerminalAndResumePaymentIfNeededCase(posLinkConfigurationService, posLinkTransactionRepository, payUsingApiTransactionCase, posLinkTerminalRepository, dispatcher);
  }
}
