/*
 * Declares how a built update notification is posted under an integer id. The factory always
 * returns NotificationManagerWrapperImpl for the given context.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.content.Context;

public interface NotificationManagerWrapper {
    Factory factory = Factory.INSTANCE;

    void notify(int tag, UpdateNotificationBuilder builder);

    final class Factory {
        static final Factory INSTANCE = new Factory(); private Factory() { }

        public final NotificationManagerWrapper create(final Context context) {
            return new NotificationManagerWrapperImpl(context);
        }
    }
}
