/*
 * Persists reader configurations in a SQLite table with one row per tag, together with the user
 * id, user info hash and API level they were saved for. save writes a row, get looks one up by tag
 * alone, and load also takes the user and API level values. The factory creates the table and
 * upgrades older databases.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import android.database.sqlite.SQLiteDatabase;

import cardreader.ReaderConfiguration;

public interface ConfigurationStorage {
    Factory factory = Factory.INSTANCE;

    void save(String tag, String userId, String userInfoHash, int planetApiLevel, ReaderConfiguration configuration);

    ReaderConfiguration get(String tag);

    ReaderConfiguration load(String tag, String userId, String userInfoHash, int planetApiLevel);

    final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() { }

        public final ConfigurationStorage create(final DatabaseAccess connection) {
            return new ConfigurationStorage2(connection);
        }

        public void createSchema(final SQLiteDatabase db) {
            // Because tag is UNIQUE ON CONFLICT REPLACE, a second insert under the same tag
            // replaces the existing row instead of failing.
            db.execSQL(
                "CREATE TABLE configuration (\n" +
                "     tag TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,\n" +
                "     user_id TEXT NOT NULL,\n" +
                "     user_info_hash TEXT NOT NULL,\n" +
                "     planet_api_level NUMERIC NOT NULL,\n" +
                "     update_time NUMERIC NOT NULL,\n" +
                "     software_version TEXT NOT NULL,\n" +
                "     firmware_version TEXT NOT NULL,\n" +
                "     software_update NUMERIC NOT NULL,\n" +
                "     pin_by_pass NUMERIC NOT NULL,\n" +
                "     commands BLOB NOT NULL,\n" +
                "     store_and_forward NUMERIC NOT NULL DEFAULT -1\n" +
                ")\n"
            );
        }

        public void upgradeSchema(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // Databases older than version 3 lose every stored configuration and get the current
            // schema. Versions 3 and 4 keep their rows and only gain store_and_forward with a
            // default of -1. Version 5 and later are left unchanged.
            if (oldVersion < 3) {
                db.execSQL("DROP TABLE configuration");
                createSchema(db);
            } else if (oldVersion < 5) db.execSQL("ALTER TABLE configuration ADD COLUMN store_and_forward NUMERIC DEFAULT -1");
        }
    }
}
