/*
 * Builds CustomerReceiptsDataSource objects for Dagger from seven providers: a ReceiptRemote, a
 * ReceiptRepository2, a CredentialsRepository, an ISystemServices, a
 * CustomerForReceiptChangeNotifier, a RefundNotifier and a TimeRepository. The constructor is
 * private, so create is the way to obtain the factory; get resolves every provider and passes the
 * values to newInstance, which calls the data source's constructor with them in the same order.
 */
package com.valsalia.domain.paginator.datasource;

import com.valsalia.domain.remote.ReceiptRemote;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import notification.CustomerForReceiptChangeNotifier;
import notifier.RefundNotifier;

public final class CustomerReceiptsDataSourceFactory implements Factory<CustomerReceiptsDataSource> {
  private final Provider<ReceiptRemote> remote;

  private final Provider<ReceiptRepository2> receiptRepository;

  /**
   * Holds the CredentialsRepository provider, passed to the data source in the third slot, after
   * the receipt repository.
   */
  private final Provider<CredentialsRepository> shiftRepository;

  private final Provider<ISystemServices> services;

  /**
   * Holds the CustomerForReceiptChangeNotifier provider, passed to the data source fifth.
   */
  private final Provider<CustomerForReceiptChangeNotifier> bluetoothLe;

  private final Provider<RefundNotifier> refundNotifier;

  private final Provider<TimeRepository> timeRepository;

  private CustomerReceiptsDataSourceFactory(Provider<ReceiptRemote> remote,
      Provider<ReceiptRepository2> receiptRepository,
      Provider<CredentialsRepository> shiftRepository, Provider<ISystemServices> services,
      Provider<CustomerForReceiptChangeNotifier> bluetoothLe, Provider<RefundNotifier> refundNotifier,
      Provider<TimeRepository> timeRepository) {
    this.remote = remote;
    this.receiptRepository = receiptRepository;
    this.shiftRepository = shiftRepository;
    this.services = services;
    this.bluetoothLe = bluetoothLe;
    this.refundNotifier = refundNotifier;
    this.timeRepository = timeRepository;
  }

  @Override
  public CustomerReceiptsDataSource get() {
    // All seven providers are read on every call and a new data source is created each time, so
    // the argument order here has to match newInstance's parameter list.
    return newInstance(remote.get(), receiptRepository.get(), shiftRepository.get(), services.get(), bluetoothLe.get(), refundNotifier.get(), timeRepository.get());
  }

  public static CustomerReceiptsDataSourceFactory create(Provider<ReceiptRemote> remote,
      Provider<ReceiptRepository2> receiptRepository,
      Provider<CredentialsRepository> shiftRepository, Provider<ISystemServices> services,
      Provider<CustomerForReceiptChangeNotifier> bluetoothLe, Provider<RefundNotifier> refundNotifier,
      Provider<TimeRepository> timeRepository) {
    return new CustomerReceiptsDataSourceFactory(remote, receiptRepository, shiftRepository, services, bluetoothLe, refundNotifier, timeRepository);
  }

  public static CustomerReceiptsDataSource newInstance(ReceiptRemote remote,
      ReceiptRepository2 receiptRepository, CredentialsRepository shiftRepository,
      ISystemServices services, CustomerForReceiptChangeNotifier bluetoothLe, RefundNotifier refundNotifier,
      TimeRepository timeRepository) {
    return new CustomerReceiptsDataSource(remote, receiptRepository, shiftRepository, services, bluetoothLe, refundNotifier, timeRepository);
  }
}
