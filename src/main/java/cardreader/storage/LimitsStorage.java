/*
 * Looks up card limits by currency. The nested singleton factory, exposed through the factory
 * constant, turns a Context into a LimitsStorageImpl backed by shared preferences.
 */
package cardreader.storage;

import android.content.Context;

import limits.CardLimits;

public interface LimitsStorage {

    final class LimitsStorageFactory {
        static final LimitsStorageFactory instance = new LimitsStorageFactory();

        private LimitsStorageFactory() {
        }

        public final LimitsStorage create(Context context) {

            // Builds a new storage object on every call; the factory keeps no reference to it.
            return new LimitsStorageImpl(context);
        }
    }

    static final LimitsStorageFactory factory = LimitsStorageFactory.instance;


    CardLimits findLimits(String currency);
}
