/*
 * Moves Modifiers objects into and out of the MODIFIERS table. Saving binds each modifier by
 * column position into one insert statement and runs it once per modifier. Loading works in two
 * passes: it first reads every row into a map keyed by server id, then attaches each previously
 * loaded option to the modifier whose id matches the option's modifier id.
 */
package com.valsalia.sale.files.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.crashlytics.android.Crashlytics;
import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.sale.files.database.DatabaseHelper;

import java.util.Map;

public enum ModifiersTable implements Tables.Column {
    SERVER_ID(Tables.ColumnType.INTEGER),
    PRIORITY(Tables.ColumnType.INTEGER),
    NAME(Tables.ColumnType.TEXT);

    private final Tables.ColumnType type;
    private final String defaultValue;

    ModifiersTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    /**
     * Bind positions are ordinal + 1, as SQLite numbers parameters from 1, so constant order has
     * to match the statement's columns.
     */
    private static int bindModifier(Modifiers modifiers, SQLiteStatement insert) {
        insert.clearBindings();
        insert.bindLong(SERVER_ID.ordinal() + 1, modifiers.getId());
        insert.bindLong(PRIORITY.ordinal() + 1, modifiers.getPriority());
        insert.bindString(NAME.ordinal() + 1, modifiers.getName());
        return values().length + 1;
    }

    public static void saveModifiers(Iterable<Modifiers> modifiers) throws Exception {
        SQLiteStatement insert = DatabaseHelper.insertStatement(Tables.MODIFIERS);
        for (Modifiers modifier : modifiers) {
            bindModifier(modifier, insert);
            insert.execute();
        }
    }

    /**
     * modifierOptions is expected to come from ModifiersOptionsTable.loadModifierOptions; the
     * options are attached only after all modifiers are in dest.
     */
    public static void loadModifiers(Map<Long, Modifiers> dest, Iterable<Modifiers.ModifierOption> modifierOptions) {
        Cursor c = DatabaseHelper.queryAll(Tables.MODIFIERS);
        int serverIdColumn = c.getColumnIndex(SERVER_ID.getName());
        int priorityColumn = c.getColumnIndex(PRIORITY.getName());
        int nameColumn = c.getColumnIndex(NAME.getName());
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            Modifiers item = new Modifiers(c.getLong(serverIdColumn), c.getLong(priorityColumn), c.getString(nameColumn));
            dest.put(item.getId(), item);
        }
        // The cursor is closed before the options are attached, since that second pass uses only
        // the map.
        c.close();
        for (Modifiers.ModifierOption option : modifierOptions) {
            Modifiers modifierParent = dest.get(option.getModifierId());
            if (modifierParent != null) {
                // Options are appended in the order the iterable yields them.
                modifierParent.getModifierOptions().add(option);
            } else {
                // An option whose parent is not in dest is logged to Crashlytics and left out, not
                // attached anywhere.
                Crashlytics.log("No parent modifier " + option.getModifierId() + " for modifier option " + option.getId());
            }
        }
    }

    public static void clearModifiers() throws Exception {
        DatabaseHelper.clearTable(Tables.MODIFIERS);
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public Tables.ColumnType getType() {
        return type;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }
}
