/*
 * Supplies OpenReceiptGroupRepository instances to Dagger; the repository takes no dependencies,
 * so the factory holds no state.
 */
package com.valsalia.data.repository.requery;

import dagger.internal.Factory;

public final class OpenReceiptGroupRepositoryFactory implements Factory {
  @Override
  public OpenReceiptGroupRepository get() {
    return
        newInstance();
  }

  public static OpenReceiptGroupRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link OpenReceiptGroupRepository#OpenReceiptGroupRepository} */
  public static OpenReceiptGroupRepository newInstance() {
    return new OpenReceiptGroupRepository();
  }

  /**
   * The holder class is initialised only on first access to INSTANCE, so create() returns one
   * shared factory while each get() still builds a new repository.
   */
  private abstract static class InstanceHolder {
    static final OpenReceiptGroupRepositoryFactory INSTANCE = new OpenReceiptGroupRepositoryFactory();
  }
}
