/*
 * Declares storage for declined offline payments. A singleton factory creates the implementation
 * over a SqlDatabase and supplies the SQLite create and upgrade hooks for its table.
 */
package app.offline2;

import android.database.sqlite.SQLiteDatabase;

import app.offline.saf.SqlDatabase;

import com.torlatro.sdk.feature.cardreader.payment.offline.store.DeclinedOfflinePaymentStorageImpl;

import java.util.List;

public interface DeclinedPaymentStorage {
    /**
     * Gives callers the one factory instance.
     */
    public static final DeclinedPaymentStorageFactory factory = DeclinedPaymentStorageFactory.instance;

    public static final class DeclinedPaymentStorageFactory {
        static final DeclinedPaymentStorageFactory instance = new DeclinedPaymentStorageFactory();

        private DeclinedPaymentStorageFactory() {
        }

        public final DeclinedPaymentStorage create(SqlDatabase database) {
            return new DeclinedOfflinePaymentStorageImpl(database);
        }

        public void onCreate(SQLiteDatabase database) {
            // tx_id is unique with ON CONFLICT REPLACE, so saving an existing tx_id replaces the
            // old row instead of failing.
            database.execSQL("CREATE TABLE offline_declined (\n     tx_id TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,\n     tx_time NUMERIC NOT NULL,\n     expiry_time NUMERIC NOT NULL,\n     deferred_request TEXT NOT NULL,\n     payment_session_id TEXT NOT NULL,\n     forward_attempts INTEGER NOT NULL\n)\n");
        }

        /**
         * No upgrade step is defined for any version.
         */
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    int countByTxId(String str);

    int countSince(long j);

    boolean exists(String str);

    StoredDeclinedPayment findByTxId(String str);

    List<StoredDeclinedPayment> findOlderThan(long j);

    List<StoredDeclinedPayment> getAll();

    void remove(String str);

    void save(StoredDeclinedPayment storedDeclinedPayment);

    /** Each stored declined payment's id, session, time and forward attempts. */
    List<SimplifiedStoredPayment> getSimplifiedPayments();

    void incrementForwardAttempts(String txId);
}
