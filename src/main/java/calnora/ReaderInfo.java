/*
 * Read-only view of a reader's color and power state. It comes with a shared parser that builds
 * one from a SparseArray holding byte arrays.
 */
package calnora;

import android.util.SparseArray;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderPowerState;

public interface ReaderInfo {
    public static final ReaderInfoParser parser = ReaderInfoParser.instance;

    ReaderColor getColor();

    ReaderPowerState getPowerState();

    public static final class ReaderInfoParser {
        static final ReaderInfoParser instance = new ReaderInfoParser();

        private ReaderInfoParser() {}

        public final ReaderInfo parse(SparseArray values) {
            byte[] value = null;
            // Key 89 is checked before 1271, so when both are present only 89 is used. If neither
            // key is present, or the stored value is null, parse returns null.
            if (values.indexOfKey(89) >= 0) {
                value = (byte[]) values.get(89);
            } else if (values.indexOfKey(1271) >= 0) {
                value = (byte[]) values.get(1271);
            }
            return value != null ? new ReaderInfoImpl(value) : null;
        }
    }
}
