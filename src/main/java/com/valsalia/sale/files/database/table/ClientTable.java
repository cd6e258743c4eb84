/*
 * Defines the client table's columns and converts Client objects to and from its rows. Writes go
 * through a prepared insert statement from DatabaseHelper, and bindClient fills one parameter per
 * column by the constant's position. The declaration order of the constants is therefore the
 * parameter order of the statement. loadAll reads every row back into Client objects keyed by id,
 * and addCredits changes one client held by AppState and writes it again.
 */
package com.valsalia.sale.files.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.utils.AppUtils;

import java.util.Collections;
import java.util.Map;

public enum ClientTable implements Tables.Column {
	ID(Tables.ColumnType.INTEGER), PUBLIC_ID(Tables.ColumnType.TEXT), NAME(Tables.ColumnType.TEXT), PHONE(Tables.ColumnType.TEXT),
	AVATAR_URL(Tables.ColumnType.TEXT), GENDER(Tables.ColumnType.TEXT), BIRTH(Tables.ColumnType.TEXT), LAST_VISIT(Tables.ColumnType.INTEGER),
	ALLOW_NO_QR(Tables.ColumnType.INTEGER), CREDITS(Tables.ColumnType.INTEGER), VISITS(Tables.ColumnType.INTEGER),
	NAME_BY_OWNER(Tables.ColumnType.TEXT), COMMENT_BY_OWNER(Tables.ColumnType.TEXT), EMAIL(Tables.ColumnType.TEXT),
	EMAIL_CONFIRMED(Tables.ColumnType.INTEGER), IS_EMAIL_BY_OWNER(Tables.ColumnType.INTEGER), FREE_NUM(Tables.ColumnType.TEXT),
	WAS_LOGINED(Tables.ColumnType.INTEGER);

	private final Tables.ColumnType type;
	private final String defaultValue;

	private ClientTable(Tables.ColumnType type) {
		this.type = type;
		this.defaultValue = null;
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

	/**
	 * SQLite parameter indexes start at 1, hence ordinal() + 1, and reordering constants shifts
	 * every index. clearBindings keeps the previous client's values from carrying over. Android's
	 * bindString rejects null, so every string bound here must be set. With 18 columns the return
	 * value is 19, one past the last index.
	 */
	private static int bindClient(Client client, SQLiteStatement sqLiteStatement) {
		sqLiteStatement.clearBindings();
		sqLiteStatement.bindLong(ID.ordinal() + 1, client.id);
		sqLiteStatement.bindString(PUBLIC_ID.ordinal() + 1, client.publicId);
		sqLiteStatement.bindString(NAME.ordinal() + 1, client.name);
		sqLiteStatement.bindString(PHONE.ordinal() + 1, client.phone);
		sqLiteStatement.bindString(AVATAR_URL.ordinal() + 1, client.avatarUrl);
		sqLiteStatement.bindString(GENDER.ordinal() + 1, client.gender.name());
		sqLiteStatement.bindString(BIRTH.ordinal() + 1, client.birthDate);
		sqLiteStatement.bindLong(LAST_VISIT.ordinal() + 1, client.lastVisitDate);
		sqLiteStatement.bindLong(ALLOW_NO_QR.ordinal() + 1, client.allowNoQR ? 1 : 0);
		sqLiteStatement.bindLong(CREDITS.ordinal() + 1, client.getCredits());
		sqLiteStatement.bindLong(VISITS.ordinal() + 1, client.visits);
		sqLiteStatement.bindString(NAME_BY_OWNER.ordinal() + 1, client.getNameByOwner());
		sqLiteStatement.bindString(COMMENT_BY_OWNER.ordinal() + 1, client.getCommentByOwner());
		sqLiteStatement.bindString(EMAIL.ordinal() + 1, client.getEmail());
		sqLiteStatement.bindLong(EMAIL_CONFIRMED.ordinal() + 1, client.emailConfirmed ? 1 : 0);
		sqLiteStatement.bindLong(IS_EMAIL_BY_OWNER.ordinal() + 1, client.isEmailByOwner() ? 1 : 0);
		sqLiteStatement.bindString(FREE_NUM.ordinal() + 1, client.getPhoneNumber());
		sqLiteStatement.bindLong(WAS_LOGINED.ordinal() + 1, client.wasLogined ? 1 : 0);
		return values().length+1;
	}

	public static void addCredits(long client_id, long val) {
		// Nothing happens when AppState has no client with this id. val is added as given: 100
		// credits plus 25 become 125, and plus -30 become 70.
		Client client = AppState.getInstance().getClient(client_id);

		if (client!=null) {
			client.setCredits(client.getCredits()+val);
			// The whole client row is written again, not only the credits column.
			insertAll(Collections.singleton(client));
		}
	}

	public static void insertAll(Iterable<Client> clients) {
		// One compiled statement is reused for all clients, rebinding before each execute.
		SQLiteStatement dirtyReceiptStatement = DatabaseHelper.getInsertStatement(Tables.CLIENT);

		for (Client client : clients) {
			bindClient(client, dirtyReceiptStatement);
			dirtyReceiptStatement.execute();
		}

	}

	public static void loadAll(Map<Long, Client> clients) {
		Cursor cursor = DatabaseHelper.queryAll(Tables.CLIENT);
		int id = cursor.getColumnIndex(ID.getName());
		int publicId = cursor.getColumnIndex(PUBLIC_ID.getName());
		int name = cursor.getColumnIndex(NAME.getName());
		int phone = cursor.getColumnIndex(PHONE.getName());
		int avatarUrl = cursor.getColumnIndex(AVATAR_URL.getName());
		int gender = cursor.getColumnIndex(GENDER.getName());
		int birth = cursor.getColumnIndex(BIRTH.getName());
		int lastVisit = cursor.getColumnIndex(LAST_VISIT.getName());
		int allowNoQR = cursor.getColumnIndex(ALLOW_NO_QR.getName());
		int credits = cursor.getColumnIndex(CREDITS.getName());
		int visits = cursor.getColumnIndex(VISITS.getName());
		int nameByOwner = cursor.getColumnIndex(NAME_BY_OWNER.getName());
		int commentByOwner = cursor.getColumnIndex(COMMENT_BY_OWNER.getName());
		int email = cursor.getColumnIndex(EMAIL.getName());
		int emailConfirmed = cursor.getColumnIndex(EMAIL_CONFIRMED.getName());
		int isEmailByOwner = cursor.getColumnIndex(IS_EMAIL_BY_OWNER.getName());
		int freePhoneNumber = cursor.getColumnIndex(FREE_NUM.getName());
		int wasLogined = cursor.getColumnIndex(WAS_LOGINED.getName());

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			String birthday = cursor.getString(birth);
			// A missing birth date becomes the placeholder 0.0.0, which is then split and parsed
			// like a stored date.
			if (birthday == null || birthday.isEmpty()) {
				birthday = "0.0.0";
			}

			String[] birthSpl = AppUtils.splitDate(birthday);

			// Fall back to the other date format when the first part is not a number
			try {
				Integer.parseInt(birthSpl[0]);
			} catch (NumberFormatException e) {
				birthSpl = AppUtils.splitDateFallback(birthday);
			}

			// Booleans come back true for any nonzero value, and gender is rebuilt from its stored
			// enum name; a date part that still fails to parse throws out of loadAll.
			Client client = new Client(
					cursor.getLong(id),
					cursor.getString(publicId),
					cursor.getString(name),
					cursor.getString(phone),
					cursor.getString(avatarUrl),
					Client.Gender.fromString(cursor.getString(gender)),
					Integer.parseInt(birthSpl[0]),
					Integer.parseInt(birthSpl[1]),
					Integer.parseInt(birthSpl[2]),
					cursor.getLong(lastVisit),
					cursor.getLong(allowNoQR) != 0L,
					cursor.getLong(visits),
					cursor.getLong(emailConfirmed) != 0L,
					cursor.getString(freePhoneNumber),
					cursor.getLong(wasLogined) != 0L);
			// Credits, owner fields, email and the email-by-owner flag are not constructor
			// arguments, so they are set after construction.
			client.setCredits(cursor.getLong(credits));
			client.setNameByOwner(cursor.getString(nameByOwner));
			client.setCommentByOwner(cursor.getString(commentByOwner));
			client.setEmail(cursor.getString(email));
			client.setEmailByOwner(cursor.getLong(isEmailByOwner) != 0L);
			// A duplicate id replaces the Client already in the map; entries for other ids stay,
			// since the map is not cleared first.
			clients.put(client.id, client);
		}

		cursor.close();
	}

	public static void deleteByIds(long[] array) {
		// Builds one delete statement over ID for all the given ids and runs it once.
		DatabaseHelper.getDeleteStatement(Tables.CLIENT, ID, array).execute();
	}

	public static void deleteAll() throws Exception {
		// Any failure from clearing the table reaches the caller, as the throws clause allows.
		DatabaseHelper.clearTable(Tables.CLIENT);
	}
}
