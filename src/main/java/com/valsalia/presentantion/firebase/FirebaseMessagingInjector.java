package com.valsalia.presentantion.firebase;

import com.valsalia.domain.interactor.notification.HandleUpdatingNotificationCase;

import dagger.MembersInjector;

public abstract class FirebaseMessagingInjector implements MembersInjector<FirebaseCloudMessagingService> {
  /**
   * Writes the field directly, so handleUpdatingNotificationCase must stay visible to this package, not private.
   */
  public static void injectNotificationCase(FirebaseCloudMessagingService instance,
      HandleUpdatingNotificationCase notificationCase) {
    instance.handleUpdatingNotificationCase = notificationCase;
  }
}
