/*
 * Moves modifier options into and out of the MODIFIERS_OPTIONS table. saveModifierOptions binds
 * each option by column position into one insert statement and runs it once per option.
 * loadModifierOptions collects every row into a caller-supplied collection, each option keeping
 * its parent modifier's id and priority. ModifiersTable.loadModifiers takes that collection to
 * attach the options to their modifiers, so options are loaded first.
 */
package com.valsalia.sale.files.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.sale.files.database.DatabaseHelper;

import java.util.Collection;

public enum ModifiersOptionsTable implements Tables.Column {
    SERVER_ID(Tables.ColumnType.INTEGER),
    PRIORITY(Tables.ColumnType.INTEGER),
    MODIFIER_PRICE(Tables.ColumnType.INTEGER),
    NAME(Tables.ColumnType.TEXT),
    MODIFIER_ID(Tables.ColumnType.INTEGER),
    MODIFIER_PRIORITY(Tables.ColumnType.INTEGER);

    private final Tables.ColumnType type;
    private final String defaultValue;

    ModifiersOptionsTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    /**
     * Bind positions are ordinal + 1, as SQLite numbers parameters from 1, so constant order has
     * to match the statement's columns.
     */
    private static int bindModifierOption(Modifiers.ModifierOption modifierOption, SQLiteStatement insert) {
        insert.clearBindings();
        insert.bindLong(SERVER_ID.ordinal() + 1, modifierOption.getId());
        insert.bindLong(PRIORITY.ordinal() + 1, modifierOption.getPriority());
        insert.bindLong(MODIFIER_PRICE.ordinal() + 1, modifierOption.getPrice());
        insert.bindString(NAME.ordinal() + 1, modifierOption.getName());
        // MODIFIER_ID links the option to its parent modifier's server id;
        // ModifiersTable.loadModifiers matches on this value.
        insert.bindLong(MODIFIER_ID.ordinal() + 1, modifierOption.getModifierId());
        insert.bindLong(MODIFIER_PRIORITY.ordinal() + 1, modifierOption.getModifierPriority());
        return values().length + 1;
    }

    public static void saveModifierOptions(Iterable<Modifiers.ModifierOption> modifierOptions) throws Exception {
        SQLiteStatement insert = DatabaseHelper.insertStatement(Tables.MODIFIERS_OPTIONS);
        for (Modifiers.ModifierOption modifierOption : modifierOptions) {
            bindModifierOption(modifierOption, insert);
            insert.execute();
        }
    }

    /**
     * Results are added to a collection, not a map, so rows sharing a server id are all kept.
     */
    public static void loadModifierOptions(Collection<Modifiers.ModifierOption> dest) {
        Cursor c = DatabaseHelper.queryAll(Tables.MODIFIERS_OPTIONS);
        int serverIdColumn = c.getColumnIndex(SERVER_ID.getName());
        int priorityColumn = c.getColumnIndex(PRIORITY.getName());
        int priceColumn = c.getColumnIndex(MODIFIER_PRICE.getName());
        int nameColumn = c.getColumnIndex(NAME.getName());
        // The parent modifier's id and priority columns feed the last two constructor arguments.
        int parentIdColumn = c.getColumnIndex(MODIFIER_ID.getName());
        int parentPriorityColumn = c.getColumnIndex(MODIFIER_PRIORITY.getName());
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            Modifiers.ModifierOption item = new Modifiers.ModifierOption(c.getLong(serverIdColumn), c.getLong(priorityColumn),
                    c.getLong(priceColumn), c.getString(nameColumn), c.getLong(parentIdColumn), c.getLong(parentPriorityColumn));
            dest.add(item);
        }
        c.close();
    }

    public static void clearModifierOptions() throws Exception {
        DatabaseHelper.clearTable(Tables.MODIFIERS_OPTIONS);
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
