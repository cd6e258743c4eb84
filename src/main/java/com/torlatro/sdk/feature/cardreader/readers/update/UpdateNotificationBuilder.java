/*
 * Produces a finished Android Notification each time build is called.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.app.Notification;

public interface UpdateNotificationBuilder {
    Notification build();
}
