/*
 * Keeps tipping settings in SharedPreferences: a style code, an enabled flag and preset
 * percentages per reader model and session, plus a refund-tipping flag per session. Every write
 * for MirivoV2 is repeated for MirivoV1. The readers migrate older keys that lack the model: on
 * first read, the value is taken, its key removed and the value copied to the per-model keys.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import android.content.Context
import android.content.SharedPreferences
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import cardreader.storage.TippingStorage

internal class TippingSettingsStorageImpl(
    context: Context
) : TippingStorage {

    /**
     * All current keys live in tippingPrefs; settingsPrefs is read only for the legacy enabled
     * flag, which hasValue then deletes.
     */
    private val tippingPrefs: SharedPreferences =
        context.getSharedPreferences("zalsaVel-SDK-Tipping", Context.MODE_PRIVATE)
    private val settingsPrefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    private val defaultPercentages = listOf(15, 20, 25)
    /**
     * Lists are stored as text such as "15,20,25" and split on this character when read.
     */
    private val separator = ','

    private fun refundTippingKey(sessionKey: String) = "${REFUND_TIPPING_ENABLED_KEY_PREFIX}$sessionKey"
    /**
     * The key holds the model's string form and the session key, so each pair of model and session
     * keeps its own value.
     */
    private fun tippingEnabledKey(model: ReaderModel, sessionKey: String) =
        "${TIPPING_ENABLED_KEY_PREFIX}$model-$sessionKey"

    private fun tippingPercentagesKey(model: ReaderModel, sessionKey: String) =
        "${TIPPING_PERCENTAGES_KEY_PREFIX}$model-$sessionKey"

    private fun tippingStyleKey(model: ReaderModel, sessionKey: String) =
        "${TIPPING_STYLE_KEY_PREFIX}$model-$sessionKey"

    /**
     * Returns 0 when nothing is stored, which PaymentConfigurationFactory maps to no stored style.
     */
    override fun getInt(model: ReaderModel, sessionKey: String): Int {
        // A legacy style is read once, deleted, and copied to MirivoV2 (and through it MirivoV1)
        // and MirivoTouchV1. It is returned whatever model was asked for.
        val legacyStyleKey = TIPPING_STYLE_KEY_PREFIX + sessionKey
        return when {
            tippingPrefs.contains(legacyStyleKey) -> {
                val value = tippingPrefs.getInt(legacyStyleKey, 0)
                tippingPrefs.edit().remove(legacyStyleKey).apply()
                putInt2(ReaderModel.MirivoV2, sessionKey, value)
                putInt2(ReaderModel.MirivoTouchV1, sessionKey, value)
                value
            }
            else -> tippingPrefs.getInt(tippingStyleKey(model, sessionKey), 0)
        }
    }

    override fun putInt2(model: ReaderModel, sessionKey: String, style: Int) {
        tippingPrefs.edit().putInt(tippingStyleKey(model, sessionKey), style).apply()
        // MirivoV2 settings are mirrored to MirivoV1, and the recursion stops because the second
        // call is for MirivoV1.
        if (model == ReaderModel.MirivoV2) {
            putInt2(ReaderModel.MirivoV1, sessionKey, style)
        }
    }

    /**
     * Checks in this order: the legacy flag in the app's settings file, then the legacy flag
     * without a model, then the per-model flag, else false. The first legacy flag is copied only
     * to the model asked for (and on to MirivoV1 when that model is MirivoV2).
     */
    override fun hasValue(model: ReaderModel, sessionKey: String): Boolean {
        val legacyEnabledKey = TIPPING_ENABLED_KEY_LOCAL_PREFIX + sessionKey
        return when {
            settingsPrefs.contains(legacyEnabledKey) -> {
                val value = settingsPrefs.getBoolean(legacyEnabledKey, false)
                settingsPrefs.edit().remove(legacyEnabledKey).apply()
                putBoolean2(model, sessionKey, value)
                value
            }
            // Like the legacy style in getInt, this flag is copied to MirivoV2 (and so MirivoV1)
            // and MirivoTouchV1.
            tippingPrefs.contains(TIPPING_ENABLED_KEY_PREFIX + sessionKey) -> {
                val value = tippingPrefs.getBoolean(TIPPING_ENABLED_KEY_PREFIX + sessionKey, false)
                tippingPrefs.edit().remove(TIPPING_ENABLED_KEY_PREFIX + sessionKey).apply()
                putBoolean2(ReaderModel.MirivoV2, sessionKey, value)
                putBoolean2(ReaderModel.MirivoTouchV1, sessionKey, value)
                value
            }
            else -> tippingPrefs.getBoolean(tippingEnabledKey(model, sessionKey), false)
        }
    }

    /**
     * Mirrors MirivoV2 to MirivoV1 the same way putInt2 does; the second call is for MirivoV1, so
     * it stops there.
     */
    override fun putBoolean2(model: ReaderModel, sessionKey: String, enabled: Boolean) {
        tippingPrefs.edit().putBoolean(tippingEnabledKey(model, sessionKey), enabled).apply()
        if (model == ReaderModel.MirivoV2) {
            putBoolean2(ReaderModel.MirivoV1, sessionKey, enabled)
        }
    }

    /**
     * The refund flag is kept per session, for all models together, and is false when unset.
     */
    override fun getFlag(sessionKey: String): Boolean = tippingPrefs.getBoolean(refundTippingKey(sessionKey), false)

    override fun putFlag(sessionKey: String, enabled: Boolean) {
        tippingPrefs.edit().putBoolean(refundTippingKey(sessionKey), enabled).apply()
    }

    /**
     * Reads the stored tip percentages for a specific model and session, or null if none are stored.
     */
    override fun getTipList(model: ReaderModel, sessionKey: String): List<Int>? {
        // Any part that is not a number makes the whole list null, e.g. "15,x,25"; a stored empty
        // string splits to [""] and also gives null.
        return try {
            val percentages = tippingPrefs.getString(tippingPercentagesKey(model, sessionKey), null)
                ?.split(separator)?.map { it.toInt() }?.takeIf { it.isNotEmpty() }
            percentages
        } catch (ignore: NumberFormatException) {
            null
        }
    }

    override fun putTipList(model: ReaderModel, sessionKey: String, list: List<Int>) {
        // [15,20,25] is stored as "15,20,25"; an empty list is stored as "", which getTipList
        // reads back as null.
        tippingPrefs.edit()
            .putString(tippingPercentagesKey(model, sessionKey), list.joinToString(separator.toString()) { it.toString() })
            .apply()
        if (model == ReaderModel.MirivoV2) {
            putTipList(ReaderModel.MirivoV1, sessionKey, list)
        }
    }

    /**
     * Chooses the list in this order: a readable legacy list without a model, then the list stored
     * for the model and session, then configPercentages, then defaultPercentages.
     */
    override fun mergeTipList(
        model: ReaderModel,
        sessionKey: String,
        configPercentages: List<Int>?
    ): List<Int> {
        val legacyPercentagesKey = TIPPING_PERCENTAGES_KEY_PREFIX + sessionKey
        return when {
            tippingPrefs.contains(legacyPercentagesKey) -> {
                // An unreadable legacy list stays in place, so the config or default list is used
                // and the migration is tried again on the next call.
                val merged = try {
                    tippingPrefs.getString(legacyPercentagesKey, "")
                        ?.split(separator)?.map { it.toInt() }?.takeIf { it.isNotEmpty() }
                } catch (ignore: NumberFormatException) {
                    null
                }
                when {
                    merged != null -> {
                        tippingPrefs.edit().remove(legacyPercentagesKey).apply()
                        // The legacy list goes to MirivoV2 (and so MirivoV1) and MirivoTouchV1
                        // whatever model was asked for.
                        putTipList(ReaderModel.MirivoV2, sessionKey, merged)
                        putTipList(ReaderModel.MirivoTouchV1, sessionKey, merged)
                        merged
                    }
                    else -> configPercentages ?: defaultPercentages
                }
            }
            else -> {
                try {
                    // A missing key gives "", which splits to [""] and throws on toInt, so a model
                    // with no stored list falls back through the catch below.
                    val parsed = tippingPrefs.getString(tippingPercentagesKey(model, sessionKey), "")
                        ?.split(separator)?.map { it.toInt() }?.takeIf { it.isNotEmpty() }
                    parsed ?: (configPercentages ?: defaultPercentages)
                } catch (numberFormatException: NumberFormatException) {
                    configPercentages ?: defaultPercentages
                }
            }
        }
    }

    /**
     * TIPPING_ENABLED_KEY_LOCAL_PREFIX is used only for the legacy settings-file flag; its
     * trailing space is part of the key.
     */
    private companion object {
        private const val REFUND_TIPPING_ENABLED_KEY_PREFIX = "refund-tipping-enabled-"
        private const val TIPPING_ENABLED_KEY_PREFIX = "tipping-enabled-"
        private const val TIPPING_PERCENTAGES_KEY_PREFIX = "tipping-percentages-"
        private const val TIPPING_STYLE_KEY_PREFIX = "tipping-style-"
        private const val TIPPING_ENABLED_KEY_LOCAL_PREFIX = "TIPPING_ENABLED_LOCALLY "
    }
}
