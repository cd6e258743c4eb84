package com.valsalia.presentantion.firebase;

import com.valsalia.domain.interactor.notification.HandleUpdatingNotificationCase;

import dagger.MembersInjector;

public abstract class FirebaseMessagingInjector implements MembersInjector<FirebaseCloudMessagingService> {
  /**
   * Writes the field directly, so notificationCase must stay visible to this package, not private.
   */
  public static void injectNotificationCase(FirebaseCloudMessagingService instance,
      HandleUpdatingNotificationCase notificationCase) {
    instance.notificationCase = notificationCase;
  }
}
