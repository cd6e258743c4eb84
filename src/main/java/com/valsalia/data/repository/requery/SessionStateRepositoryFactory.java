/*
 * Hands Dagger new SessionStateRepository objects; each get() builds a fresh one, so two get()
 * calls yield two repositories with separate state flows.
 */
package com.valsalia.data.repository.requery;

import dagger.internal.Factory;

public final class SessionStateRepositoryFactory implements Factory {
  @Override
  public SessionStateRepository get() {
    return
        newInstance();
  }

  public static SessionStateRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link SessionStateRepository#SessionStateRepository} */
  public static SessionStateRepository newInstance() {
    return new SessionStateRepository();
  }

  /**
   * Lazily created holder for the single factory instance.
   */
  private abstract static class InstanceHolder {
    static final SessionStateRepositoryFactory INSTANCE = new SessionStateRepositoryFactory();
  }
}
