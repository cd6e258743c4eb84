/*
 * Declares storage for approved offline payments, with counts, totals, age lookups and forward
 * attempt tracking. A singleton factory creates the implementation over a SqlDatabase and owns the
 * table's SQLite schema: onCreate builds the current layout, and onUpgrade brings older databases
 * to it step by step by version.
 */
package app.offline2;

import android.database.sqlite.SQLiteDatabase;

import app.offline.saf.SqlDatabase;

import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.feature.cardreader.payment.offline.store.OfflinePaymentStorageImpl;
import com.torlatro.sdk.feature.cardreader.payment.offline.store.OfflinePaymentStorageKt;

import java.util.List;

public interface OfflinePaymentStorage {
    public static final OfflinePaymentStorageFactory factory = OfflinePaymentStorageFactory.instance;

    public static final class OfflinePaymentStorageFactory {
        static final OfflinePaymentStorageFactory instance = new OfflinePaymentStorageFactory();

        private OfflinePaymentStorageFactory() {
        }

        public final OfflinePaymentStorage create(SqlDatabase database) {
            return new OfflinePaymentStorageImpl(database);
        }

        public void onCreate(SQLiteDatabase database) {
            // tx_id is unique with ON CONFLICT REPLACE, so saving an existing tx_id overwrites
            // that row.
            database.execSQL("CREATE TABLE offline (\n     tx_id TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,\n     user_id TEXT NOT NULL,\n     payment_session_id TEXT NOT NULL,\n     tx_references TEXT NOT NULL,\n     tx_time NUMERIC NOT NULL,\n     expiry_time NUMERIC NOT NULL,\n     tx_amount NUMERIC NOT NULL,\n     deferred_request TEXT NOT NULL,\n     forward_attempts INTEGER NOT NULL,\n     process_state INTEGER NOT NULL\n)\n");
            // The partial index covers only never-forwarded rows, kept in tx_time order.
            database.execSQL("CREATE INDEX IF NOT EXISTS idx_tx_time_unattempted ON offline (tx_time) WHERE forward_attempts = 0");
        }

        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Upgrading from version 1 drops the retired receipt column. A failure is logged, not
            // rethrown, so later steps still run.
            if (oldVersion < 2) {
                try {
                    database.execSQL("ALTER TABLE offline DROP COLUMN offline_receipt_data");
                } catch (Exception ex) {
                    OfflinePaymentStorageKt.getOfflinePaymentStorage(Log.Companion).e("Error when drop column offline_receipt_data", ex);
                }
            }
            // IF NOT EXISTS keeps this step harmless where onCreate already made the index; an
            // upgrade from 1 runs both steps.
            if (oldVersion < 3) {
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_tx_time_unattempted ON offline (tx_time) WHERE forward_attempts = 0");
            }
        }
    }

    int countByTxId(String str);

    int countSince(long j);

    int countUnattempted();

    boolean exists(String str);

    StoredPayment findByTxId(String str);

    List<StoredPayment> findOlderThan(long j);

    List<StoredPayment> getAll();

    long getCount();

    Long getOldestTime();

    long getTotalAmount();

    void remove(String str);

    void save(StoredPayment storedPayment);

    /** Each stored payment's id, session, time and forward attempts. */
    List<SimplifiedStoredPayment> getSimplifiedPayments();

    void incrementForwardAttempts(String txId);
}
