/*
 * Rebuilds a signed-in session for SessionSource from the LVOwnerSettings preferences and the
 * on-device sale database. observeAppStatus reads the encrypted cookie and owner id and decrypts
 * the cookie. It then reads receipt counters from COMMON, builds the cash register and outlet from
 * JSON preferences, and reads the open shift from SHIFT_SESSION. A missing or empty cookie, a zero
 * owner, register or outlet id, or an empty COMMON table yields DisconnectedEvent. An
 * SQLiteException wipes the stored data through clearLocalData, the same wipe that reset performs.
 */
package com.valsalia.data.service

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.util.Base64
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsalia.data.di.module.PreferenceType
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.Shift
import com.valsalia.domain.service.SessionSource
import com.valsalia.domain.service.SessionSource.SessionEvent
import io.reactivex.Completable
import io.reactivex.Single
import app.json.getStringOrEmpty
import app.json.getStringOrNull
import timber.log.Timber
import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SessionStore(
  private val context: Context,
  private val gson: Gson,
) : SessionSource {

  companion object {
    /**
     * Fixed initialization vector that decrypt passes to the cipher for every cookie.
     */
    private val iv = byteArrayOf(0, 32, 64, 64, 0, 0, 16, 0, 16, 32, 0, 4, 0, 2, 48, 3)
  }

  /**
   * All the work, including the blocking Firebase wait and the database reads, runs inside the
   * callable on whatever thread the caller subscribes on.
   */
  override fun observeAppStatus(): Single<SessionEvent> {
    return Single.fromCallable {
      val preferences = context.getSharedPreferences("LVOwnerSettings", Context.MODE_PRIVATE)
      if (!preferences.contains("cookie")) return@fromCallable SessionEvent.DisconnectedEvent

      val cookieEncrypted = preferences.getString("cookie", "") ?: ""
      if (cookieEncrypted.isEmpty()) return@fromCallable SessionEvent.DisconnectedEvent

      // The cookie is decrypted before the ownerId check, and outside the try block. A cookie that
      // fails to decode throws here and the Single errors, because only SQLiteException is caught
      // below.
      val cookie = decodeCookie(cookieEncrypted)
      val ownerId = preferences.getLong("ownerId", 0L)
      if (ownerId == 0L) return@fromCallable SessionEvent.DisconnectedEvent

      val currentUsers = preferences.getString("users", "{}")

      try {
        context.openOrCreateDatabase("ValsaliaSale", Context.MODE_PRIVATE, null).use { db ->
        val cursor = db.query(
          "COMMON", arrayOf("RECEIPT_DI", "RECEIPT_PRINTED_NO"),
          null, null, null, null, null
        )

        // With no row in COMMON there are no receipt counters, so the session counts as
        // disconnected. The database itself is closed by use.
        if (!cursor.moveToFirst()) {
          cursor.close()
          return@fromCallable SessionEvent.DisconnectedEvent
        }

        // The printed number has a floor of 1000, so a stored 250 becomes 1000 and printedNo below
        // becomes 999, while a stored 1500 gives 1499.
        val printNo = cursor.readLong("RECEIPT_PRINTED_NO").let { if (it < 1000L) 1000L else it }.toInt()
        val currentDi = cursor.readLong("RECEIPT_DI")
        cursor.close()

        val currentCashRegisterJson = gson.fromJson(
          preferences.getString("current_cash_register", "{}"), JsonObject::class.java
        )

        // Both counters are lowered by one for the register, so a RECEIPT_DI of 42 gives a di of
        // 41.
        val cashRegister = CashRegister(
          id = currentCashRegisterJson["id"].asLong,
          name = currentCashRegisterJson["name"].asString,
          di = currentDi - 1L,
          printedNo = printNo - 1,
          lastTransactionNo = currentCashRegisterJson["lastTransactionNo"].asLong,
          registerNo = currentCashRegisterJson["registerNo"].asInt,
          available = true
        )

        // A register id of 0 means no register is selected.
        if (cashRegister.id == 0L) {
          return@fromCallable SessionEvent.DisconnectedEvent
        }

        val currentOutletJson = gson.fromJson(
          preferences.getString("current_outlet", "{}"),
          JsonObject::class.java
        )

        // Optional fields fall back to empty strings and the receipt language falls back to "eng".
        // The register built above becomes the outlet's only register.
        val outlet = Outlet(
          id = currentOutletJson["id"].asLong,
          name = currentOutletJson["name"].asString,
          address = currentOutletJson["address"].getStringOrEmpty(),
          comment = currentOutletJson["comment"].getStringOrEmpty(),
          receiptHeader = currentOutletJson["receiptHeader"].getStringOrEmpty(),
          receiptFooter = currentOutletJson["receiptFooter"].getStringOrEmpty(),
          receiptLang = currentOutletJson["receiptLang"].getStringOrNull() ?: "eng",
          listRegisters = listOf(cashRegister),
          phone = currentOutletJson["phone"].getStringOrEmpty(),
          vatNumber = currentOutletJson["vatNumber"].getStringOrNull(),
          nextPosName = null,
          receiptQrCode = ReceiptQrCode()
        )

        if (outlet.id == 0L) return@fromCallable SessionEvent.DisconnectedEvent

        // Only the row with _id 1 is read. If it is missing, shift stays null and the event still
        // reports connected.
        val siftCursor = db.query(
          "SHIFT_SESSION",
          arrayOf(
            "IS_ENABLED", "IS_OPENED", "TIMESTAMP_SIFT_ID",
            "OPEN_CASH", "PAID_CASH", "REFUND_CASH",
            "CONTRIBUTE_AMOUNT", "TAKE_AWAY_AMOUNT"
          ),
          "_id=?", arrayOf("1"), null, null, null
        )

        var shift: Shift? = null
        // first throws when no stored user has "b" set. The finally block still closes the cursor
        // before that exception leaves the callable.
        try {
        if (siftCursor.moveToFirst()) {
          val isEnabled = siftCursor.readLong("IS_ENABLED") == 1L
          val isOpened = siftCursor.readLong("IS_OPENED") == 1L
          // A shift is rebuilt only when it is both enabled and opened. Its timestamp serves as
          // both the device shift id and the start time.
          if (isEnabled && isOpened) {
            // The owner is the stored user flagged with "b"
            val ownerObject = JsonParser().parse(currentUsers).asJsonArray.first {
              it.asJsonObject["b"].asBoolean
            }
            // The summaries are left empty; only the cash totals are carried over, each from the
            // old table's column of that meaning.
            shift = Shift(
              deviceShiftId = siftCursor.readLong("TIMESTAMP_SIFT_ID"),
              openedMerchantId = ownerObject.asJsonObject["g"].asLong,
              openedMerchantName = null,
              beginning = siftCursor.readLong("TIMESTAMP_SIFT_ID"),
              cashAmountAtTheBeginning = siftCursor.readLong("OPEN_CASH"),
              paymentInCash = siftCursor.readLong("PAID_CASH"),
              refundInCash = siftCursor.readLong("REFUND_CASH"),
              paidIn = siftCursor.readLong("CONTRIBUTE_AMOUNT"),
              paidOut = siftCursor.readLong("TAKE_AWAY_AMOUNT"),
              paymentItems = emptyMap(),
              taxItems = emptyMap(),
              discountItems = emptyMap(),
              shiftNumber = null
            )
          }
        }
        } finally {
          siftCursor.close()
        }

        // This is returned out of use, so the database is closed before the event is emitted.
        SessionEvent.ConnectedEvent(cookie, ownerId, outlet, shift)
        }
      } catch (e: SQLiteException) {
        Timber.e(e)
        // Removing both preference files and the database means later calls find no cookie and
        // report disconnected.
        clearLocalData()
        SessionEvent.DisconnectedEvent
      }
    }
  }

  /**
   * Nothing is deleted until the Completable is subscribed.
   */
  override fun reset(): Completable = Completable.fromAction { clearLocalData() }

  /**
   * Expects the ciphertext in Base64. The decrypted bytes are read as UTF-8 text, and bad Base64
   * or bad padding makes this throw.
   */
  fun decodeCookie(base64: String): String = String(decrypt(Base64.decode(base64, Base64.DEFAULT)), Charset.forName("UTF-8"))

  private fun decrypt(bytes: ByteArray): ByteArray {
    // The key is derived again on every call, which means a blocking wait for the installation id
    // each time.
    val key = deriveKey()
    val keySpec = SecretKeySpec(key, "AES/CBC/PKCS5Padding")
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
    return cipher.doFinal(bytes)
  }

  // The key is the MD5 of the Firebase installation id wrapped in fixed markers
  private fun deriveKey(): ByteArray {
    val installationIdTask = FirebaseInstallations.getInstance().id
    // Tasks.await blocks the calling thread and throws if the task fails or if it is called on the
    // main thread.
    Tasks.await(installationIdTask)
    val installationId = installationIdTask.result
    val seed = "VALSALIA$installationId".plus("256")
    // MD5 yields 16 bytes, which serve as an AES-128 key.
    return MessageDigest.getInstance("MD5").digest(seed.toByteArray())
  }

  private fun clearLocalData() {
    context.getSharedPreferences("LVOwnerSettings", Context.MODE_PRIVATE)
      .edit().clear().apply()
    // apply writes the cleared preferences in the background, while deleteDatabase below removes
    // the database file before returning.
    context.getSharedPreferences(PreferenceType.POS_DATA_PROPERTIES.value, Context.MODE_PRIVATE)
      .edit().clear().apply()
    context.deleteDatabase("ValsaliaSale")
  }

  /**
   * getColumnIndexOrThrow throws IllegalArgumentException for an absent column instead of
   * returning -1.
   */
  private fun Cursor.readLong(column: String): Long = getLong(getColumnIndexOrThrow(column))
}
