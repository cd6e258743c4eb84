/*
 * Dagger factory in which create returns one shared factory, while get and proxyProvide build a
 * new UnitSignal on every call.
 */
package app.signal;

import dagger.internal.Factory;

public final class UnitSignalFactory implements Factory<UnitSignal> {
  private static final UnitSignalFactory INSTANCE = new UnitSignalFactory();

  @Override
  public UnitSignal get() {
    return proxyProvide();
  }

  public static UnitSignalFactory create() {
    return INSTANCE;
  }

  public static UnitSignal proxyProvide() {
    return new UnitSignal();
  }
}
