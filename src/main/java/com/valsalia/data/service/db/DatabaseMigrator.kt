/*
 * Upgrades an existing database in place from oldVersion by running a series of independent
 * blocks, each guarded by its own comparison with oldVersion. A database several versions behind
 * runs every block it qualifies for, in source order rather than version order. The blocks reset
 * sync timestamps, clear or rewrite settings rows, move values into SharedPreferences before
 * dropping their tables, and re-encode JSON or blob columns. Some blocks open their own
 * transactions. migrate wraps any Throwable from these blocks in an IllegalStateException that
 * names both versions.
 */
package com.valsalia.data.service.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import androidx.core.content.edit
import codec.ReceiptOpenEntityCodec
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.data.di.module.PreferenceType
import com.valsalia.data.entity.receipt.open.ReceiptOpenEntity
import com.valsalia.data.repository.requery.OwnerCredentialsRequeryRepository
import com.valsalia.domain.CashRegister
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PaymentType
import app.json.findColumn
import app.json.hasColumn
import app.json.tableExists
import app.json.uuidToHex
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

object DatabaseMigrator {
	@SuppressLint("Recycle")
	fun migrate(db: SQLiteDatabase, oldVersion: Int, newVersion: Int, context: Context) {
		// newVersion only appears in the error message; migrateFrom picks its steps from
		// oldVersion alone.
		try {
			migrateFrom(oldVersion, db, context)
		} catch (t: Throwable) {
			throw IllegalStateException("DB migration problem from $oldVersion to $newVersion", t)
		}
	}

	// Runs every migration step that applies to a database at oldVersion
	@SuppressLint("Range")
	private fun migrateFrom(oldVersion: Int, db: SQLiteDatabase, context: Context) {
		// This block and the next both update row id 1, so a database at version 11 or older gets
		// both the product and the customer timestamps reset to 0; if row 1 is missing, nothing is
		// updated.
		if (oldVersion <= 11) {
			val values = ContentValues()
			values.put("tsLastSyncProduct", 0L)
			db.update("LastSyncRequery", values, "id=?", arrayOf("1"))
		}
		if (oldVersion <= 11) {
			val values = ContentValues()
			values.put("tsLastSyncCustomer", 0L)
			db.update("LastSyncRequery", values, "id=?", arrayOf("1"))
		}
		// Deleting with a null where clause empties each of these tables, so tab and discount data
		// must be downloaded again from time 0.
		if (oldVersion < 15) {
			val values = ContentValues().apply {
				put("tsLastSyncTab", 0L)
			}
			db.update("LastSyncRequery", values, "id=?", arrayOf("1"))

			db.delete("DiscountRequery", null, null)
			db.delete("DiscountCustomTabSaleItemRequery", null, null)
			db.delete("ProductCustomTabSaleItemRequery", null, null)
			db.delete("CategoryCustomTabSaleItemRequery", null, null)
			db.delete("SyncCustomTabRequery", null, null)
			db.delete("SyncCustomTabSaleItemRequery", null, null)

			syncOpenedMerchantId(db)
		}
		// This block sits before the < 17 block; because each check is independent, a database at
		// version 10 sets tsLastSyncProduct to 0 three times with the same result.
		if (oldVersion < 20) {
			val values = ContentValues()
			values.put("tsLastSyncProduct", 0L)
			db.update("LastSyncRequery", values, "id=?", arrayOf("1"))
		}
		if (oldVersion < 17) {
			// Only rows whose serverId is not "0" are marked sent; rows with serverId 0 are left
			// as they are.
			db.update(
				"ReceiptHistoryRequery",
				ContentValues().apply { put("sent", true) },
				"serverId!=?",
				arrayOf("0")
			)
		}
		if (oldVersion < 18) {
			db.rawQuery("SELECT id FROM GeneralSettingsRequery where id = 1", arrayOf()).use {
				// The default row id 1 is inserted only when it is absent, so existing settings
				// keep their values.
				if (it.count == 0) {
					val values = ContentValues()
					values.put("useCameraToScanBarcodes", true)
					values.put("mainTabDisplayingMode", "GRID")
					values.put("id", 1)
					db.insert("GeneralSettingsRequery", null, values)
				}
			}
		}
		if (oldVersion < 22) {
			val values = ContentValues()
			values.put("refundAmount", 0)
			values.put("tips", 0)
			// An empty where clause updates every row of the table.
			db.update("CurrentShiftPaymentRequery", values, "", emptyArray())
		}
		// This step depends on the device running the migration: only tablets switch to LIST.
		if (oldVersion < 25 && DeviceUtils.isTablet(context)) {
			val values = ContentValues()
			values.put("mainTabDisplayingMode", "LIST")
			db.update("GeneralSettingsRequery", values, "", emptyArray())
		}
		if (oldVersion < 27) {
			// Moves the general settings out of the database into shared preferences
			db.query(
				"GeneralSettingsRequery",
				arrayOf("useCameraToScanBarcodes", "mainTabDisplayingMode"),
				"id = ?",
				arrayOf("1"),
				null,
				null,
				null
			).use {
				if (it.moveToFirst()) {
					// Any stored value other than 1 reads as false.
					val useCamera = it.getInt(0) == 1
					val mode = it.getString(1)

					// commit = true writes synchronously, so the preferences are saved before the
					// table is dropped below.
					context.getSharedPreferences(
						PreferenceType.USER_INDEPENDENT_SETTINGS.value,
						Context.MODE_PRIVATE
					).edit(commit = true) {
						putBoolean(
							"use_camera_to_scan_barcode",
							useCamera
						)
						putString(
							"main_tab_displaying_mode",
							mode
						)
					}
				}
			}
			// The table is dropped even if row 1 was missing, in which case both preferences stay
			// unset.
			db.execSQL("DROP TABLE IF EXISTS 'GeneralSettingsRequery'")
		}
		if (oldVersion < 32) {
			// A stored shift number of 0 is cleared to NULL
			db.beginTransaction()
			try {
				db.query(
					"CurrentShiftRequery",
					arrayOf("shiftNumber"),
					"id = ?",
					arrayOf("1"),
					null,
					null,
					null
				).use {
					if (it.moveToFirst()) {
						// isNull is checked first so that a NULL is not read as a number and
						// mistaken for 0.
						val shiftNumber = if (it.isNull(0)) {
							null
						} else {
							it.getLong(0)
						}
						if (shiftNumber == 0L) {
							val cv = ContentValues()
							cv.putNull("shiftNumber")

							// The empty where clause clears shiftNumber on every row, not just id
							// 1.
							db.update("CurrentShiftRequery", cv, "", arrayOf())
						}
					}
				}
				db.query(
					"OwnerCredentialsRequery",
					arrayOf("shiftNumber"),
					"id = ?",
					arrayOf("1"),
					null,
					null,
					null
				).use {
					if (it.moveToFirst()) {
						val shiftNumber = if (it.isNull(0)) {
							null
						} else {
							it.getLong(0)
						}
						if (shiftNumber == 0L) {
							val cv = ContentValues()
							cv.putNull("shiftNumber")

							db.update("OwnerCredentialsRequery", cv, "", arrayOf())
						}
					}
				}
				db.setTransactionSuccessful()
			} finally {
				db.endTransaction()
			}

			// This runs outside the transaction; CONFLICT_REPLACE replaces a conflicting row
			// instead of failing.
			db.insertWithOnConflict("KeyValueRequery", null, ContentValues().apply {
				put("key", "shiftsOutdated")
				put("value", "true")
			}, SQLiteDatabase.CONFLICT_REPLACE)
		}
		if (oldVersion < 33) {
			db.beginTransaction()
			try {
				db.query(
					"OwnerProfileRequery",
					arrayOf("receiptFormat"),
					"id = ?",
					arrayOf("1"),
					null,
					null,
					null
				).use {
					// Only the exact string SAUDA_OAE is rewritten; NULL and every other format
					// stay unchanged.
					if (it.moveToFirst() && it.getString(0) == "SAUDA_OAE") {
						val cv = ContentValues()
						cv.put("receiptFormat", "UAE")

						db.update("OwnerProfileRequery", cv, "", arrayOf())
					}
				}
				db.setTransactionSuccessful()
			} finally {
				db.endTransaction()
			}
		}
		if (oldVersion < 36) {
			val values = ContentValues()
			values.put("tsLastSyncCustomer", 0)
			values.put("tsLastSyncProduct", 0)
			values.put("tsLastSyncTab", 0)
			// All three timestamps are reset on every row of the table.
			db.update("LastSyncRequery", values, "", arrayOf())
		}
		// This block runs only for a database exactly at version 40, not for older ones.
		if (oldVersion == 40) {
			// Copies the "order" column into "position"
			db.beginTransaction()
			try {
				db.query(
					"PaymentTypeRequery",
					arrayOf("id", "\"order\""),
					null,
					null,
					null,
					null,
					null
				).use {
					// There is one update per payment type, all inside the transaction, so a
					// failure leaves no row half-copied.
					while (it.moveToNext()) {
						val id = it.getLong(0)
						val position = it.getInt(1)

						val values = ContentValues()
						values.put("position", position)

						db.update("PaymentTypeRequery", values, "id = ?", arrayOf(id.toString()))
					}
				}
				db.setTransactionSuccessful()
			} finally {
				db.endTransaction()
			}
		}
		if (oldVersion <= 41) {
			db.beginTransaction()
			try {
				addAcceptPaymentsPermission(db)
				db.setTransactionSuccessful()
			} finally {
				db.endTransaction()
			}
		}
		// The androidx edit defaults to apply(), so this preference is written asynchronously,
		// unlike the commit at version 27; the table is dropped afterwards either way.
		if (oldVersion <= 46) {
			db.query(
				"ProductRepositorySingletonRequery",
				arrayOf("id", "newSku"),
				"id = ?",
				arrayOf("1"),
				null,
				null,
				null
			).use {
				if (it.moveToFirst()) {
					val value = it.getString(1)

					context.getSharedPreferences(
						PreferenceType.POS_DATA_PROPERTIES.value,
						Context.MODE_PRIVATE
					).edit {
						putString(
							"new_sku_key",
							value
						)
					}
				}
			}

			db.execSQL("DROP TABLE IF EXISTS 'ProductRepositorySingletonRequery'")
		}
		if (oldVersion <= 48) {
			db.execSQL("DROP TABLE IF EXISTS 'ReceiptRepositorySingletonRequery'")
		}
		if (oldVersion <= 50) {
			val values = ContentValues().apply {
				put("tsRefreshedAtArchiveReceipt", 0)
			}
			db.update("LastSyncRequery", values, "id=?", arrayOf("1"))
		}

		// This runs only when upgrading exactly from version 50 and the table exists.
		if (oldVersion == 50 && db.tableExists("ReceiptOpenContainer")) {
			// Copies tsSaved and modified out of each stored open receipt into their own columns
			val codec = ReceiptOpenEntityCodec()
			db.rawQuery("SELECT * FROM ReceiptOpenContainer", arrayOf()).use {
				while (it.moveToNext()) {
					// A missing receipt column throws here, and migrate rethrows it as a migration
					// failure.
					val oldBlob = requireNotNull(it.findColumn("receipt"))
					// Receipts that fail to decode are skipped, so their tsSaved and modified
					// columns keep their old values.
					val oldReceipt = codec.decodeReceipt(
						ReceiptOpenEntity::class.javaObjectType,
						oldBlob.readBytes()
					) ?: continue

					val values = ContentValues().apply {
						put("tsSaved", oldReceipt.tsSaved)
						put("modified", oldReceipt.isModified)
					}

					// The row is matched by comparing the hex of its localUUID blob with the
					// decoded receipt's UUID; require demands exactly one match, so zero or
					// duplicate matches abort the migration.
					val affectedCount = db.update(
						"ReceiptOpenContainer",
						values,
						" hex(localUUID) = ?",
						arrayOf(oldReceipt.localUUID.uuidToHex())
					)

					require(affectedCount == 1)
				}
			}
		}

		if (oldVersion <= 56) {
			// Resets a printed number of 999 to 0
			db.query(
				"OwnerCredentialsRequery",
				arrayOf("currentCashRegisterJson"),
				"id = ?",
				arrayOf("1"),
				null,
				null,
				null
			).use {
				if (it.moveToFirst()) {
					// A NULL or malformed JSON value throws here and fails the whole migration.
					val cashRegister = OwnerCredentialsRequeryRepository.json
						.decodeFromString<CashRegister>(it.getString(0))
					if (cashRegister.printedNo == 999) {
						// copy keeps every other CashRegister field; only printedNo changes.
						val newCashRegister = cashRegister.copy(printedNo = 0)
						val cv = ContentValues()
						cv.put(
							"currentCashRegisterJson",
							OwnerCredentialsRequeryRepository.json.encodeToString(newCashRegister)
						)

						db.update("OwnerCredentialsRequery", cv, "id = ?", arrayOf("1"))
					}
				}
			}
		}

		if (oldVersion <= 57) {
			db.query(
				"OwnerProfileRequery",
				arrayOf("saNewTaxationEnabled"),
				"id = ?",
				arrayOf("1"),
				null,
				null,
				null
			).use {
				// Only a flag value of 1 sets fiscalIntegration to SA; any other value leaves it
				// untouched.
				if (it.moveToFirst() && it.getInt(0) == 1) {
					db.update("OwnerProfileRequery", ContentValues().apply {
						put("fiscalIntegration", "SA")
					}, "id = ?", arrayOf("1"))
				}
			}
		}

		if (oldVersion <= 60) {
			db.update("LastSyncRequery", ContentValues().apply {
				put("tsLastSyncProduct", 0L)
			}, "id=?", arrayOf("1"))
		}

		if (oldVersion < 65) {
			// The column is dropped only if it is present, so this does not fail on a table that
			// has no phone column.
			if (db.hasColumn(
					"CustomerRequery",
					"phone"
				)
			) db.execSQL("ALTER TABLE CustomerRequery DROP COLUMN phone")
		}

		if (oldVersion < 66) {
			// Only payment types whose method matches the VALSALIA_PAYMENT server name get a
			// SUBTOTAL tip base.
			db.update("PaymentTypeRequery", ContentValues().apply {
				put("tipCalculationBase", "SUBTOTAL")
			}, "method = ?", arrayOf(PaymentType.Method.Name.VALSALIA_PAYMENT.serverName))
		}
	}

	// Adds ACCESS_ACCEPT_PAYMENTS to every role, dropping unknown permission names
	private fun addAcceptPaymentsPermission(db: SQLiteDatabase) {
		db.query(
			"MerchantRoleRequery",
			arrayOf("id", "\"permissions\""),
			null,
			null,
			null,
			null,
			null
		).use { cursor ->
			while (cursor.moveToNext()) {
				val id = cursor.getLong(0)
				// The stored comma list is split, each name is looked up, unknown names are
				// dropped, and toSet removes duplicates. ACCESS_ACCEPT_PAYMENTS is then added
				// once, even if the role already had it.
				val permissions = cursor.getString(1).split(",").mapNotNull {
					MerchantRole.Permission.byName()[it]
				}.toSet() + MerchantRole.Permission.ACCESS_ACCEPT_PAYMENTS


				val values = ContentValues()

				values.put(
					"permissions",
					permissions.joinToString(",", transform = ::permissionToName)
				)

				db.update("MerchantRoleRequery", values, "id = ?", arrayOf(id.toString()))
			}
		}
	}

	/**
	 * This is passed as a function reference to joinToString.
	 */
	private fun permissionToName(permission: MerchantRole.Permission): CharSequence = permission.name

	@SuppressLint("Range")
	private fun syncOpenedMerchantId(db: SQLiteDatabase) {
		val merchant = db.query(
			"MerchantRequery",
			arrayOf("id"),
			"owner=?",
			arrayOf("1"),
			null,
			null,
			null
		)
		// This takes the id from the first row with owner=1; moveToFirst already fails on an empty
		// cursor.
		val merchantId = if (merchant.moveToFirst() && merchant.count >= 1) {
			merchant.getInt(0)
		} else {
			null
		}
		// With no owner merchant, openedMerchantId keeps its old value.
		if (merchantId != null) {
			val values = ContentValues()
			values.put("openedMerchantId", merchantId)
			db.update("CurrentShiftRequery", values, "id=?", arrayOf("1"))
		}
		merchant.close()
	}
}
