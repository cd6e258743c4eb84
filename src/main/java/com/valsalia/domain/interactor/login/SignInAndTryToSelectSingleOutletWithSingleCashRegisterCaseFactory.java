package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.ItemBatchRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.ReactiveStreams;

import remote.AuthRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Dagger factory for the sign-in case of the sign-in screen. Each get() builds a new one.
 */
public final class SignInAndTryToSelectSingleOutletWithSingleCashRegisterCaseFactory implements Factory<SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase> {
  private final Provider<AuthRemote> authRemoteProvider;

  private final Provider<DeviceInfo> deviceInfoServiceProvider;

  private final Provider<CredentialsRepository> ownerCredentialsRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  private final Provider<ItemBatchRepository> outletRepositoryProvider;

  private final Provider<ReactiveStreams> pushNotificationServiceProvider;

  private final Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<PermissionSource> postExecutionThreadProvider;

  private SignInAndTryToSelectSingleOutletWithSingleCashRegisterCaseFactory(
      Provider<AuthRemote> authRemoteProvider, Provider<DeviceInfo> deviceInfoServiceProvider,
      Provider<CredentialsRepository> ownerCredentialsRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<ReactiveStreams> pushNotificationServiceProvider,
      Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<PermissionSource> postExecutionThreadProvider) {
    this.authRemoteProvider = authRemoteProvider;
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
    this.ownerCredentialsRepositoryProvider = ownerCredentialsRepositoryProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.pushNotificationServiceProvider = pushNotificationServiceProvider;
    this.occupyCashRegisterCaseProvider = occupyCashRegisterCaseProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase get() {
    return newInstance(authRemoteProvider.get(), deviceInfoServiceProvider.get(), ownerCredentialsRepositoryProvider.get(), ownerProfileRepositoryProvider.get(), outletRepositoryProvider.get(), pushNotificationServiceProvider.get(), occupyCashRegisterCaseProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static SignInAndTryToSelectSingleOutletWithSingleCashRegisterCaseFactory create(
      Provider<AuthRemote> authRemoteProvider, Provider<DeviceInfo> deviceInfoServiceProvider,
      Provider<CredentialsRepository> ownerCredentialsRepositoryProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<ReactiveStreams> pushNotificationServiceProvider,
      Provider<OccupyCashRegisterCase> occupyCashRegisterCaseProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<PermissionSource> postExecutionThreadProvider) {
    return new SignInAndTryToSelectSingleOutletWithSingleCashRegisterCaseFactory(authRemoteProvider, deviceInfoServiceProvider, ownerCredentialsRepositoryProvider, ownerProfileRepositoryProvider, outletRepositoryProvider, pushNotificationServiceProvider, occupyCashRegisterCaseProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase newInstance(
      AuthRemote authRemote, DeviceInfo deviceInfoService,
      CredentialsRepository ownerCredentialsRepository,
      OwnerProfileRepository ownerProfileRepository, ItemBatchRepository outletRepository,
      ReactiveStreams pushNotificationService, OccupyCashRegisterCase occupyCashRegisterCase,
      TaskExecutor threadExecutor, PermissionSource postExecutionThread) {
    return new SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase(authRemote, deviceInfoService, ownerCredentialsRepository, ownerProfileRepository, outletRepository, pushNotificationService, occupyCashRegisterCase, threadExecutor, postExecutionThread);
  }
}
