/*
 * Dagger factory that builds a LogoutResultHandler from a NotifyAboutLogoutEventCase provider.
 * Because each factory keeps its own provider, create() makes a new factory on every call instead
 * of sharing one through a holder class. get() resolves the provider each time, so every call
 * hands the current use case to a new handler.
 */
package com.valsalia.data.communicator;

import com.valsalia.domain.interactor.main.NotifyAboutLogoutEventCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogoutEventHandler_Factory implements Factory<LogoutResultHandler> {
  private final Provider<NotifyAboutLogoutEventCase> notifyAboutLogoutEventCaseProvider;

  private LogoutEventHandler_Factory(
      Provider<NotifyAboutLogoutEventCase> notifyAboutLogoutEventCaseProvider) {
    this.notifyAboutLogoutEventCaseProvider = notifyAboutLogoutEventCaseProvider;
  }

  @Override
  public LogoutResultHandler get() {
    return newInstance(notifyAboutLogoutEventCaseProvider.get());
  }

  public static LogoutEventHandler_Factory create(
      Provider<NotifyAboutLogoutEventCase> notifyAboutLogoutEventCaseProvider) {
    return new LogoutEventHandler_Factory(notifyAboutLogoutEventCaseProvider);
  }

  public static LogoutResultHandler newInstance(
      NotifyAboutLogoutEventCase notifyAboutLogoutEventCase) {
    return new LogoutResultHandler(notifyAboutLogoutEventCase);
  }
}
