/*
 * Sends kitchen orders to a display device over HTTP as JSON commands, and encrypts them once a
 * session key exists. A single reusable OrderTask wraps each order in a sendOrders command, and
 * the extension encoders turn the order, its items, modifiers, voided lines and dining option into
 * JSON. exchangeKeys has to run first for commands to be encrypted, and resetSession clears the
 * key so later commands go out as plain JSON. sendCommand stamps, checksums, optionally encrypts
 * and posts every command, then decrypts and validates the reply.
 */
package printer.kds

import com.valsalia.printers.periphery.KdsPrinter
import com.valsalia.printers.periphery.KdsPrinter.KdsSettings
import com.valsalia.printers.periphery.KdsPrinter.OrderTask
import com.valsalia.printers.periphery.KdsPrinter.OrderTask.Order
import connection2.HttpConnection
import encoding.HexEncoder
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class HttpKdsPrinter(
    kdsSettings: KdsSettings,
    connectionHttp: HttpConnection,
    private val currentTime: () -> Number
): KdsPrinter(kdsSettings, connectionHttp) {

    /**
     * One shared instance: task and createTask both return it, so every task reuses this sender.
     */
    private val orderSender = object : OrderTask() {
        override fun execute(order: Order) {
            val sendOrdersCommand = JSONObject().apply {
                put("ownerId", kdsSettings.ownerId)
                put("orders", JSONArray().apply {
                    put(order.encodeOrder())
                })
                put("deletedOrders", JSONArray())
            }

            // Encryption is requested here, but the command is encrypted only if a session key is
            // set.
            sendOrdersCommand.sendCommand("sendOrders")
        }
    }

    private fun Order.Item.encodeItem() = JSONObject().apply {
        put("syncId", syncId)
        put("wareName", name)
        put("productId", productId)
        put("variantId", variantId)
        put("quantity", quantity)
        put("divisible", isWeightItem)
        put("comment", comment)
        put("options", JSONArray(newModifiers.map { it.encodeOption() }))
    }

    private fun Order.Item.Modifier.encodeOption() = JSONObject().apply {
        put("name", name)
        put("optionId", optionId)
    }

    private fun Order.Voided.encodeVoidedItem() = JSONObject().apply {
        put("syncId", syncId)
        put("quantity", quantity)
        put("syncIdNew", newSyncId)
    }

    private fun Order.encodeOrder() = JSONObject().apply {
        put("syncId", syncId)
        put("cashRegisterName", cashRegisterName)
        put("openReceiptName", openReceiptName)
        put("openReceiptComment", openReceiptComment)
        put("TSCreated", tSCreated)
        put("TSCreatedOffset", tSCreatedOffset)
        put("merchName", merchName)
        put("openReceiptOrderNo", openReceiptOrderNo)
        // A null dining option is put as null, which org.json treats as removing the key, so the
        // field is then absent.
        put("diningOption", diningOption?.encodeDiningOption())
        put("itemsToUpdate", JSONArray(itemsToUpdate))
        put("voidedItems", JSONArray(voidedItems))
        put("isItemGroupingEnabled", isItemGroupingEnabled)
        // Voided entries and new items go through their encoders, whereas itemsToUpdate and
        // voidedItems are wrapped as given.
        put("voided", JSONArray(voidedList.map { it.encodeVoidedItem() }))
        put("receiptItems", JSONArray(newItems.map { it.encodeItem() }))
    }

    private fun Order.DiningOption.encodeDiningOption() = JSONObject().apply {
        put("id", id)
        put("order", order)
        put("name", name)
        put("type", type)
    }

    override fun task() = createTask()

    override fun createTask(): OrderTask {
        return orderSender
    }

    /**
     * Null until exchangeKeys completes and again after resetSession; sendCommand reads it to
     * choose between an encrypted and a plain body.
     */
    private var sessionKey: SecretKeySpec? = null

    override fun resetSession() {
        sessionKey = null
    }

    // Diffie-Hellman style exchange: the AES session key is the SHA-256 of the shared secret
    override fun exchangeKeys() {
        // This side's private exponent is used in both modPow calls, so it is kept until the reply
        // arrives.
        val secretValue = BigInteger.probablePrime(128, SecureRandom())

        val keyExchangeCommand = JSONObject().apply {
            put("ownerId", kdsSettings.ownerId)
            put(
                "key",
                BigInteger.valueOf(2).modPow(secretValue, kdsSettings.privateKey).toString(16)
            )
        }

        // Sent unencrypted so that the device can read it before any session key exists.
        val response = keyExchangeCommand.sendCommand("keyExchange", false)

        sessionKey =
            SecretKeySpec(MessageDigest.getInstance("SHA-256").run {
                reset()
                update(
                    BigInteger(response.getString("key"), 16).modPow(
                        secretValue,
                        kdsSettings.privateKey
                    ).toString(16).decodeHex()
                )
                // The 32-byte SHA-256 digest yields a 256-bit AES key.
                digest()
            }, "AES")
    }

    private fun JSONObject.sendCommand(command: String, encrypt: Boolean = true): JSONObject {
        val key = if (encrypt) sessionKey else null

        // One digest instance serves both the request and the response checksum, and each use
        // starts with reset.
        val sha1 = MessageDigest.getInstance("SHA-1")

        // These fields are written into the receiver itself, so the caller's object is changed and
        // a repeated call overwrites them.
        put("cmd", command)
        put("currentTS", currentTime().toLong())
        put("ver", "1.2")

        var json = this.toString().toByteArray()
        // The checksum covers the plain JSON bytes taken before encryption, matching how the reply
        // is checked after decryption.
        val checksum = sha1.run {
            reset()
            update(json)
            digest()
        }

        if (key != null) {
            json = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                // The same kdsSettings.initializationVector is used for every message in both
                // directions.
                init(Cipher.ENCRYPT_MODE, key, kdsSettings.initializationVector)
                doFinal(json)
            }
        }

        val requestBody = json.toRequestBody(if (key != null) encryptedMediaType else jsonMediaType)

        val request = Request.Builder()
            .addHeader("Device-ID", kdsSettings.deviceId)
            .addHeader("Checksum", HexEncoder.encode(checksum))
            .post(requestBody)

        val call = connectionKds.execute(request)

        var response: ByteArray = call.body!!.bytes()

        // The reply's own content type decides whether it is decrypted, and an encrypted reply
        // with no session key throws IllegalStateException.
        if (call.body!!.contentType() == encryptedMediaType) {
            if (key != null) {
                response = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                    init(Cipher.DECRYPT_MODE, key, kdsSettings.initializationVector)
                    doFinal(response)
                }
            } else {
                error("No key for encryption")
            }
        }

        // A missing Checksum header skips verification; otherwise the SHA-1 hex of the decrypted
        // body must equal it, ignoring case.
        call.header("Checksum")?.also { sign ->
            if (!HexEncoder.encode(sha1.run {
                    reset()
                    update(response)
                    digest()
                }).equals(sign, true)) {
                error("Invalid checksum of response payload")
            }
        }

        // The parsed reply must have result equal to ok in any case; any other value, or a missing
        // result, throws.
        return JSONObject(String(response)).also { jsonObject ->
            val result = jsonObject.getString("result")
            if (!result.equals("ok", true)) {
                error("Failure result in response: $result")
            }
        }
    }

    companion object {

        private val jsonMediaType = "application/json".toMediaTypeOrNull()
        private val encryptedMediaType = "application/encrypted".toMediaTypeOrNull()

        private val hexDigits: CharArray = "0123456789ABCDEF".toCharArray()

        // An odd-length hex string is treated as having a leading zero
        private fun String.decodeHex(): ByteArray {
            val hex = if (length % 2 == 1) "0$this" else this
            // Each byte joins two hex digits, high nibble first; for example "ABC" is padded to
            // "0ABC" and gives 0x0A and 0xBC.
            return ByteArray(hex.length / 2) {
                ((Character.digit(hex[it * 2], 16) shl 4) + Character.digit(hex[it * 2 + 1], 16)).toByte()
            }
        }
    }

}
