/*
 * Constructs ObserveMainTabItemsCase instances under Dagger's Factory contract from eight
 * providers: four repositories (ReceiptTemplate, Product, Message and Settings), a
 * ProcessingReceiptRepository, a UnitSignal, a UnitSignalBus and a CoroutineDispatcher. create
 * wraps the providers. get() resolves all eight per call and forwards them through newInstance to
 * the case constructor. Positions matter, because newInstance passes its parameters straight
 * through in order.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.ReceiptTemplateRepository;
import com.valsalia.domain.repository.MessageRepository;
import com.valsalia.domain.repository.ProcessingReceiptRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import signals.UnitSignal;
import signals.UnitSignalBus;

public final class ObserveMainTabItemsCaseFactory implements Factory<ObserveMainTabItemsCase> {
  private final Provider<ReceiptTemplateRepository> outletRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Supplies the MessageRepository, which newInstance passes on as tabsStateRepository.
   */
  private final Provider<MessageRepository> firstUseCaseProvider;

  /**
   * Supplies the SettingsRepository, fourth in the constructor call.
   */
  private final Provider<SettingsRepository> secondUseCaseProvider;

  /**
   * Supplies the ProcessingReceiptRepository, which arrives as processingReceiptStateRepository.
   */
  private final Provider<ProcessingReceiptRepository> thirdUseCaseProvider;

  /**
   * Supplies the UnitSignal, passed as saleTabItemsChangeNotifier.
   */
  private final Provider<UnitSignal> fourthUseCaseProvider;

  /**
   * Supplies the UnitSignalBus, passed as tabStateChangeNotifier, just before the dispatcher.
   */
  private final Provider<UnitSignalBus> fifthUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only assigns the eight fields. No provider is called and no argument is checked here.
   */
  private ObserveMainTabItemsCaseFactory(Provider<ReceiptTemplateRepository> outletRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<MessageRepository> firstUseCaseProvider,
      Provider<SettingsRepository> secondUseCaseProvider,
      Provider<ProcessingReceiptRepository> thirdUseCaseProvider,
      Provider<UnitSignal> fourthUseCaseProvider,
      Provider<UnitSignalBus> fifthUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
    this.thirdUseCaseProvider = thirdUseCaseProvider;
    this.fourthUseCaseProvider = fourthUseCaseProvider;
    this.fifthUseCaseProvider = fifthUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveMainTabItemsCase get() {
    // Java resolves the eight providers strictly left to right, from the template repository to
    // the dispatcher. Each call builds one new case from the values they return.
    return newInstance(outletRepositoryProvider.get(), productRepositoryProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get(), thirdUseCaseProvider.get(), fourthUseCaseProvider.get(), fifthUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static ObserveMainTabItemsCaseFactory create(
      Provider<ReceiptTemplateRepository> outletRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<MessageRepository> firstUseCaseProvider,
      Provider<SettingsRepository> secondUseCaseProvider,
      Provider<ProcessingReceiptRepository> thirdUseCaseProvider,
      Provider<UnitSignal> fourthUseCaseProvider,
      Provider<UnitSignalBus> fifthUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveMainTabItemsCaseFactory(outletRepositoryProvider, productRepositoryProvider, firstUseCaseProvider, secondUseCaseProvider, thirdUseCaseProvider, fourthUseCaseProvider, fifthUseCaseProvider, dispatcherProvider);
  }

  /**
   * Maps its parameters one-to-one, in declared order, onto the ObserveMainTabItemsCase
   * constructor. If that constructor's parameters are reordered, this list and the get() call must
   * change with it.
   */
  public static ObserveMainTabItemsCase newInstance(ReceiptTemplateRepository outletRepository,
      ProductRepository productRepository, MessageRepository tabsStateRepository,
      SettingsRepository settingsRepository,
      ProcessingReceiptRepository processingReceiptStateRepository,
      UnitSignal saleTabItemsChangeNotifier,
      UnitSignalBus tabStateChangeNotifier, CoroutineDispatcher dispatcher) {
    return new ObserveMainTabItemsCase(outletRepository, productRepository, tabsStateRepository, settingsRepository, processingReceiptStateRepository, saleTabItemsChangeNotifier, tabStateChangeNotifier, dispatcher);
  }
}
