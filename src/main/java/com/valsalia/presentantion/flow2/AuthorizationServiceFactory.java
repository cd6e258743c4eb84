/*
 * Creates an AuthorizationServiceImpl through its constructor, using a CoroutineDispatcher and a
 * PinPanelCommunicator from two providers. get() resolves both values and passes them to
 * newInstance, so every call makes a new object. A constructor cannot return null, so no null
 * check follows.
 */
package com.valsalia.presentantion.flow2;

import com.valsalia.presentantion.core.PinPanelCommunicator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorizationServiceFactory implements Factory<AuthorizationServiceImpl> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Supplies the PinPanelCommunicator, which becomes the second constructor argument.
  private final Provider<PinPanelCommunicator> sessionProvider;

  private AuthorizationServiceFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PinPanelCommunicator> sessionProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AuthorizationServiceImpl get() {
    return newInstance(dispatcherProvider.get(), sessionProvider.get());
  }

  public static AuthorizationServiceFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PinPanelCommunicator> sessionProvider) {
    return new AuthorizationServiceFactory(dispatcherProvider, sessionProvider);
  }

  public static AuthorizationServiceImpl newInstance(CoroutineDispatcher dispatcher,
      PinPanelCommunicator permissionRequester) {
    // The argument order must match the constructor: the dispatcher first, the communicator
    // second.
    return new AuthorizationServiceImpl(dispatcher, permissionRequester);
  }
}
