package com.valsalia.domain.paginator.datasource;

import app.di2.SignalFlow;
import com.valsalia.domain.repository.UnsentEventRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import remote.ShiftHistoryRemote;

/**
 * Hands out a fresh ShiftDataSource per get(), resolving all four providers each time; the
 * factory holds no state beyond them.
 */
public final class ShiftDataSourceFactory implements Factory<ShiftDataSource> {
  private final Provider<ShiftHistoryRemote> shiftRemote;

  private final Provider<UnsentEventRepository> shiftEventRepository;

  private final Provider<ISystemServices> systemServices;

  private final Provider<SignalFlow> shiftSyncNotifier;

  private ShiftDataSourceFactory(Provider<ShiftHistoryRemote> shiftRemote,
      Provider<UnsentEventRepository> shiftEventRepository,
      Provider<ISystemServices> systemServices, Provider<SignalFlow> shiftSyncNotifier) {
    this.shiftRemote = shiftRemote;
    this.shiftEventRepository = shiftEventRepository;
    this.systemServices = systemServices;
    this.shiftSyncNotifier = shiftSyncNotifier;
  }

  @Override
  public ShiftDataSource get() {
    return newInstance(shiftRemote.get(), shiftEventRepository.get(), systemServices.get(), shiftSyncNotifier.get());
  }

  public static ShiftDataSourceFactory create(Provider<ShiftHistoryRemote> shiftRemote,
      Provider<UnsentEventRepository> shiftEventRepository,
      Provider<ISystemServices> systemServices, Provider<SignalFlow> shiftSyncNotifier) {
    return new ShiftDataSourceFactory(shiftRemote, shiftEventRepository, systemServices, shiftSyncNotifier);
  }

  public static ShiftDataSource newInstance(ShiftHistoryRemote shiftRemote,
      UnsentEventRepository shiftEventRepository, ISystemServices systemServices,
      SignalFlow shiftSyncNotifier) {
    return new ShiftDataSource(shiftRemote, shiftEventRepository, systemServices, shiftSyncNotifier);
  }
}
