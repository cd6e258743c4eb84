/*
 * Gives access to two stores, one for offline payment events and one for declined payments;
 * createStore builds an instance.
 */
package app.offline.saf;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.payment.offline.OfflinePaymentDatabaseImpl;

import app.offline2.DeclinedPaymentStorage;
import app.offline2.OfflinePaymentStorage;

/**
 * Contains storage layer components (entry point) for offline payments
 */
public interface OfflinePaymentStore {

    public static final Companion COMPANION = Companion.INSTANCE;


     OfflinePaymentStorage getEventsDatabase();

     DeclinedPaymentStorage getDeclinedDatabase();

    public final static class Companion {
        public final OfflinePaymentStore createStore(Context context) {
            // Builds a new OfflinePaymentDatabaseImpl from the given Context on every call, so
            // callers that need one store should keep the result.
            return new OfflinePaymentDatabaseImpl(context);
        }

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
