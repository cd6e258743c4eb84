/*
 * Stores paired card readers in a SQLite readers table, one row per tag, and lists them as tag and
 * reader-info pairs. The factory builds ReadersStorageImpl and creates or upgrades the table. New
 * rows get a removed flag that defaults to 0.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import android.database.sqlite.SQLiteDatabase;

import app.cardreader.CardReaderInfo;

import java.util.List;

import kotlin.Pair;

public interface ReaderStorage {
    Factory factory = Factory.INSTANCE;

    boolean contains(String tag);

    List<Pair<String, CardReaderInfo>> getReaders();

    void update(String tag, CardReaderInfo readerInfo);

    final class Factory {
        static final Factory INSTANCE = new Factory(); private Factory() { }

        public final ReaderStorage create(final DatabaseAccess connection) {
            return new ReadersStorageImpl(connection);
        }

        public void createSchema(final SQLiteDatabase db) {
            // ON CONFLICT REPLACE on tag means that an insert with an existing tag replaces that
            // row instead of raising a constraint error.
            db.execSQL(
                "CREATE TABLE readers (\n" +
                "     tag TEXT UNIQUE ON CONFLICT REPLACE NOT NULL,\n" +
                "     removed NUMERIC NOT NULL DEFAULT(0),\n" +
                "     name TEXT NOT NULL,\n" +
                "     model NUMERIC NOT NULL,\n" +
                "     color NUMERIC NOT NULL,\n" +
                "     serial TEXT NOT NULL,\n" +
                "     pa_version_code NUMERIC NOT NULL,\n" +
                "     pa_version_name TEXT NOT NULL,\n" +
                "     fw_version TEXT NOT NULL,\n" +
                "     ble_version TEXT,\n" +
                "     hw_capabilities NUMERIC NOT NULL,\n" +
                "     dukpt_ksn_size INTEGER NOT NULL\n" +
                ")\n"
            );
        }

        public void upgradeSchema(final SQLiteDatabase db, final int oldVersion, @SuppressWarnings("unused") final int newVersion) {
            // Databases before version 4 gain dukpt_ksn_size, with existing rows set to 0;
            // newVersion plays no part in the decision.
            if (oldVersion < 4) {
                db.execSQL("ALTER TABLE readers ADD COLUMN dukpt_ksn_size INTEGER DEFAULT 0");
            }
        }
    }
}
