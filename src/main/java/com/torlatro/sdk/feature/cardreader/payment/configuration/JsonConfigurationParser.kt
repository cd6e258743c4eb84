/*
 * Turns a JSON configuration response into a ReaderConfiguration. parse tokenizes the text,
 * requires RESPONSE_CODE, and hands the optional PAYLOAD object to three private helpers that each
 * tolerate a null payload. Those helpers build the per-reader map, the installment thresholds and
 * the offline timeouts. Any JSONException thrown along the way surfaces from parse as an
 * IOException. The class holds no state, so calls need no ordering.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

internal class JsonConfigurationParser : ConfigurationParser {

  private fun parseOfflineConfig(config: JSONObject?): ReaderConfiguration.Timeouts? {
    return if (config == null || config.isNull("OFFLINE")) null else {
      val jsonObject = config.getJSONObject("OFFLINE")
      // isNull is true for both an absent key and an explicit JSON null, and any one such field
      // makes the whole Timeouts null rather than partly filled.
      if (jsonObject.isNull("MAX_OFFLINE_SECONDS") ||
        jsonObject.isNull("MAX_LAST_CONFIG_SECONDS") ||
        jsonObject.isNull("RETENTION_SECONDS")
      ) {
        null
      } else {
        // The constructor takes these positionally, so the first argument is read from
        // MAX_LAST_CONFIG_SECONDS and the second from MAX_OFFLINE_SECONDS.
        val maxOfflineAge: Long = jsonObject.getLong("MAX_LAST_CONFIG_SECONDS")
        val maxLastOnlineAge: Long = jsonObject.getLong("MAX_OFFLINE_SECONDS")
        val maxRetentionAge: Long = jsonObject.getLong("RETENTION_SECONDS")

        ReaderConfiguration.Timeouts(
          maxOfflineAge,
          maxLastOnlineAge,
          maxRetentionAge
        )
      }
    }
  }

  private fun parseInstallmentConfig(config: JSONObject?): ReaderConfiguration.Thresholds? {
    return if (config == null || config.isNull("INSTALLMENT_CONFIG")) null
    else {
      val jsonObject = config.getJSONObject("INSTALLMENT_CONFIG")
      // Both fields are required; if either is missing the result is null, not a Thresholds with
      // defaults.
      if (jsonObject.isNull("MIN_AMOUNT") || jsonObject.isNull("OPTIONS"))
        null
      else {
        val jsonArray = jsonObject.getJSONArray("OPTIONS")
        // An empty OPTIONS array gives the range 0..-1, which is empty, so bins is empty. For
        // example, [3, 6, 12] becomes an IntArray of 3, 6 and 12. A non-integer element makes
        // getInt throw, which parse reports as a syntax error.
        val bins: IntArray =
          IntProgression.fromClosedRange(0, jsonArray.length() - 1, 1).map { jsonArray.getInt(it) }
            .toIntArray()
        val itemPrice: Int = jsonObject.getInt("MIN_AMOUNT")

        ReaderConfiguration.Thresholds(bins, itemPrice)
      }
    }
  }


  private fun parseReaderConfigs(config: JSONObject?): Map<ReaderModel, ReaderConfiguration.ConfigurationPayload> {
    val result = mutableMapOf<ReaderModel, ReaderConfiguration.ConfigurationPayload>()

    if (config != null) {
      for (key in config.keys()) {
        // Only keys with this prefix are considered; all other payload keys are ignored.
        if (key.startsWith("MIRIVO_DEVICE")) {
          // Keys that parseModel cannot map are skipped. If two keys map to the same model, the one
          // iterated last wins.
          val model = parseModel(key) ?: continue

          // GRATUITY is mandatory here: a missing object makes getJSONObject throw. AVAILABLE is
          // not part of the null check, so its absence also throws instead of yielding null.
          config.getJSONObject(key).let { payload ->
            result[model] = ReaderConfiguration.ConfigurationPayload(
              payload.getJSONObject("GRATUITY").let { gratuity ->
                if (gratuity.isNull("TYPE") || gratuity.isNull("TYPES") ||
                  gratuity.isNull("MIN_PA_VERSION") || gratuity.isNull("CURRENCY_EXPONENT")
                ) null else {
                  ReaderConfiguration.GeneralSettings(
                    gratuity.getBoolean("AVAILABLE"),
                    gratuity.getString("TYPE"),
                    gratuity.getJSONArray("TYPES").let { array ->
                      IntProgression.fromClosedRange(0, array.length() - 1, 1).map { i ->
                        array.getJSONObject(i).let { type ->
                          ReaderConfiguration.ReaderSpec(
                            type.getString("TYPE"),
                            type.getBoolean("ALLOW_CENTS"),
                            if (type.getString("TYPE") != "PERCENTAGE") null
                            else type.getJSONArray("PREDEFINED_PERCENTAGES").let { array ->
                              array.length().let { length ->
                                List(length) { i -> array.getInt(i) }
                              }
                            },
                            type.getString("MIN_PA_VERSION")
                          )
                        }
                      }.toMutableList()
                    },
                    gratuity.getString("CURRENCY_EXPONENT")
                  )
                }
              },
              payload.optJSONObject("OFFLINE")?.let { offline ->
                ReaderConfiguration.PaymentConfig(
                  offline.optBoolean("AVAILABLE"),
                  offline.optJSONObject("STORAGE_POLICY")?.let { storage ->
                    ReaderConfiguration.Money(
                      storage.optInt("COUNT_LIMIT", 0),
                      storage.optLong("AMOUNT_LIMIT", 0)
                    )
                  },
                  offline.optJSONObject("APPROVE_POLICY")?.let { approve ->
                    ReaderConfiguration.ReaderDetails(
                      approve.optLong("AMOUNT_MIN", 0),
                      approve.optLong("AMOUNT_MAX", 0),
                      approve.optString("TVR_MASK", ""),
                      approve.optString("TSI_MASK", ""),
                      approve.optJSONArray("CARD_ENTRY_MODES")?.let { array ->
                        array.length().let { amount ->
                          List(amount) { i -> array.getString(i) }
                        }
                      } ?: emptyList<String>(),
                      approve.optJSONArray("DISALLOWED_AID")?.let { array ->
                        array.length().let { count ->
                          List(count) { i -> array.getString(i) }
                        }
                      } ?: emptyList<String>(),
                      approve.optBoolean("UNEXPIRED_APPLICATION", false)
                    )
                  }
                )
              }
            )
          }
        }
      }
    }

    return result
  }

  @Throws(IOException::class)
  override fun parse(json: String?): ReaderConfiguration {
    try {
      // Valid JSON whose top level is not an object, such as an array or a number, fails this cast
      // and is rejected with the raw input in the message.
      val node: JSONObject = (JSONTokener(json).nextValue() as? JSONObject)
        ?: throw IOException("Invalid response [$json]")

      if (!node.has("RESPONSE_CODE")) throw IOException("RESPONSE_CODE field is missed")

      // A value that cannot be read as an int throws JSONException and ends up as the syntax error
      // below.
      val requestCode = node.getInt("RESPONSE_CODE")
      val payload = node.optJSONObject("PAYLOAD")

      // The account-type flag is false when PAYLOAD or the key is absent. A present but
      // non-boolean value throws instead.
      return ReaderConfiguration(
        requestCode,
        payload != null && payload.has("ACCOUNT_TYPE_SELECTION") && payload.getBoolean("ACCOUNT_TYPE_SELECTION"),
        parseReaderConfigs(payload),
        parseInstallmentConfig(payload),
        parseOfflineConfig(payload)
      )
    } catch (input: JSONException) {
      // The cause is kept, so callers handle only IOException while the JSON detail is still
      // available.
      throw IOException("Syntax error", input)
    }
  }
}
