/*
 * Declares storage for tipping settings. Integer tip lists are kept per reader model and currency,
 * flags are kept either globally or per model, and int values are kept per model. Instances come
 * from the nested singleton factory, reached through the factory constant, whose create wraps a
 * Context in TippingSettingsStorageImpl.
 */
package cardreader.storage;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.payment.configuration.TippingSettingsStorageImpl;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.List;

public interface TippingStorage {



    final class TippingStorageFactory {
        static final TippingStorageFactory instance = new TippingStorageFactory();

        private TippingStorageFactory() {
        }

        /**
         * Returns a new storage object on each call; the factory keeps no reference to it.
         */
        public final TippingStorage create(Context context) {
            return new TippingSettingsStorageImpl(context);
        }
    }

    static final TippingStorageFactory factory = TippingStorageFactory.instance;

    void putTipList(ReaderModel model, String currency, List<Integer> tipList);

    void putFlag(String flag, boolean value);

    boolean getFlag(String flag);

    void putInt2(ReaderModel model, String flag, int value);

    int getInt(ReaderModel model, String flag);

    void putBoolean2(ReaderModel model, String flag, boolean value);

    boolean hasValue(ReaderModel model, String flag);

    List<Integer> getTipList(ReaderModel model, String flag);

    List<Integer> mergeTipList(ReaderModel model, String currency, List<Integer> tipList);
}
