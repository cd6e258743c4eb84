/*
 * Dagger factory that gathers seven dependencies for ObserveNavigationDrawerValuesCase: the owner
 * profile, credentials and merchant repositories, the UseShiftHolder, DeviceInfo, and the
 * TaskExecutor and PermissionSource pair. create() records the providers, get() resolves them in
 * one pass, and newInstance() passes them to the constructor in that same order.
 */
package com.valsalia.domain.interactor.main;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.UseShiftHolder;
import com.valsalia.domain.service.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ObserveNavigationDrawerValuesCaseFactory implements Factory<ObserveNavigationDrawerValuesCase> {
  private final Provider<OwnerProfileRepository> firstProvider;

  /**
   * The holder sits between the first and second numbered providers, so the numbers in the names
   * do not match argument positions; for example, second is actually the third argument.
   */
  private final Provider<UseShiftHolder> holderProvider;

  private final Provider<CredentialsRepository> secondProvider;

  private final Provider<MerchantRepository> thirdProvider;

  /**
   * DeviceInfo comes from the service package, while the other domain inputs come from the
   * repository package.
   */
  private final Provider<DeviceInfo> fourthProvider;

  private final Provider<TaskExecutor> fifthProvider;

  private final Provider<PermissionSource> sixthProvider;

  private ObserveNavigationDrawerValuesCaseFactory(Provider<OwnerProfileRepository> firstProvider,
      Provider<UseShiftHolder> holderProvider, Provider<CredentialsRepository> secondProvider,
      Provider<MerchantRepository> thirdProvider, Provider<DeviceInfo> fourthProvider,
      Provider<TaskExecutor> fifthProvider, Provider<PermissionSource> sixthProvider) {
    this.firstProvider = firstProvider;
    this.holderProvider = holderProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  @Override
  public ObserveNavigationDrawerValuesCase get() {
    // Each call resolves all seven providers and returns a new case; nothing is kept between
    // calls.
    return newInstance(firstProvider.get(), holderProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get(), sixthProvider.get());
  }

  public static ObserveNavigationDrawerValuesCaseFactory create(
      Provider<OwnerProfileRepository> firstProvider, Provider<UseShiftHolder> holderProvider,
      Provider<CredentialsRepository> secondProvider, Provider<MerchantRepository> thirdProvider,
      Provider<DeviceInfo> fourthProvider, Provider<TaskExecutor> fifthProvider,
      Provider<PermissionSource> sixthProvider) {
    return new ObserveNavigationDrawerValuesCaseFactory(firstProvider, holderProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
  }

  /**
   * The argument order is profile, holder, credentials, merchant, device info, executor,
   * permission source.
   */
  public static ObserveNavigationDrawerValuesCase newInstance(OwnerProfileRepository first,
      UseShiftHolder holder, CredentialsRepository second, MerchantRepository third, DeviceInfo fourth,
      TaskExecutor fifth, PermissionSource sixth) {
    return new ObserveNavigationDrawerValuesCase(first, holder, second, third, fourth, fifth, sixth);
  }
}
