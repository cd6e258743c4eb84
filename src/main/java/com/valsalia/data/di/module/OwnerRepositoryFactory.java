/*
 * Resolves the OwnerProfileRepository on every get call and passes it to the static method. It
 * returns the QrCode for SaudiArabiaReceiptQrDetail that the module builds and throws if the
 * module returns null.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.printer.receipt.SaudiArabiaReceiptQrDetail;
import qrcode.QrCode;

/**
 * Supplies the Saudi receipt QR encoder from DataModule.provideSaudiArabiaQrHandler, which takes the
 * OwnerProfileRepository. Trace this binding through that method.
 */
public final class OwnerRepositoryFactory implements Factory<QrCode<SaudiArabiaReceiptQrDetail>> {
  private final DataModule module;

  /**
   * Queried on each get, so the module receives whichever repository the provider returns at that
   * time.
   */
  private final Provider<OwnerProfileRepository> repositoryProvider;

  private OwnerRepositoryFactory(DataModule module,
      Provider<OwnerProfileRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QrCode<SaudiArabiaReceiptQrDetail> get() {
    // Nothing is cached here; every call runs the module method again.
    return proxyProvideOwnerRepository(module, repositoryProvider.get());
  }

  public static OwnerRepositoryFactory create(DataModule module,
      Provider<OwnerProfileRepository> repositoryProvider) {
    return new OwnerRepositoryFactory(module, repositoryProvider);
  }

  /**
   * For callers that already hold the repository; a null from the module throws
   * NullPointerException.
   */
  public static QrCode<SaudiArabiaReceiptQrDetail> proxyProvideOwnerRepository(DataModule instance,
      OwnerProfileRepository ownerProfileRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSaudiArabiaQrHandler(ownerProfileRepository));
  }
}
