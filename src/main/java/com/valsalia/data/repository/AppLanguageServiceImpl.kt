/*
 * Keeps the app's display language in AppCompat's per-app locale list and reports it as an
 * AppLanguage. Reads map the first application locale to an AppLanguage. Writes set the locale
 * list on the given dispatcher, then push the chosen language into a channel. observeLanguage
 * merges three sources: an initial read, a fresh read each time the app status changes to
 * FOREGROUND, and the values pushed by saveLanguage.
 */
package com.valsalia.data.repository

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.valsalia.domain.AppLanguage
import com.valsalia.domain.service.AppLanguageStore
import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.AppStatusProvider
import com.valsalia.domain.service.LanguageStore
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

class AppLanguageServiceImpl(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val appStatusService: AppStatusProvider,
) : AppLanguageStore, LanguageStore {

    private val channel = Channel<AppLanguage>()

    /**
     * Matches on the base language code, ignoring case. For example, zh-Hant-TW lowercases to
     * zh-hant-tw and becomes ZH_TW, while zh-CN falls through to the code lookup. A language with
     * no matching entry gives DEVICE_DEFAULT_LANGUAGE.
     */
    private fun toAppLanguage(locale: Locale): AppLanguage {
        val baseLanguage = locale.language
        val tag = locale.toLanguageTag().lowercase()

        return when {
            baseLanguage == "zh" && (tag == "zh-hant-tw" || tag == "zh-tw") -> AppLanguage.ZH_TW
            else -> AppLanguage.entries.firstOrNull { baseLanguage.equals(it.code, ignoreCase = true) }
                ?: AppLanguage.DEVICE_DEFAULT_LANGUAGE
        }
    }

    /**
     * An empty locale list means no per-app override is set, so the result is
     * DEVICE_DEFAULT_LANGUAGE. Any later locales in the list are ignored.
     */
    private fun resolveCurrentLanguage(): AppLanguage {
        val currentAppLocale = AppCompatDelegate.getApplicationLocales().takeUnless { it.isEmpty() }

        if (currentAppLocale != null) {
            val appLocale = currentAppLocale.get(0)
            appLocale?.let {
                return toAppLanguage(it)
            }
        }

        return AppLanguage.DEVICE_DEFAULT_LANGUAGE
    }

    override suspend fun saveLanguage(language: AppLanguage) {
        // Returning early skips both setApplicationLocales and the channel send when nothing would
        // change.
        if (resolveCurrentLanguage() == language) return

        // A null tag yields an empty locale list, which clears the per-app override so the device
        // language applies.
        val languageTag = if (language == AppLanguage.DEVICE_DEFAULT_LANGUAGE) {
            null
        } else {
            language.code
        }
        val appLocale = LocaleListCompat.forLanguageTags(languageTag)
        withContext(dispatcher) {
            AppCompatDelegate.setApplicationLocales(appLocale)
        }
        // The channel has no buffer, so trySend delivers only to a collector that is already
        // waiting for an element.
        channel.trySend(language)
    }

    /**
     * The foreground re-read picks up changes made outside saveLanguage. Only status transitions
     * trigger it, and the merged flow may repeat a language.
     */
    override fun observeLanguage(): Flow<AppLanguage> {
        return merge(
            flow {
                emit(resolveCurrentLanguage())
            },
            appStatusService.observeStatus().distinctUntilChanged()
                .filter { it == AppStatus.FOREGROUND }
                .flatMapConcat {
                    flowOf(resolveCurrentLanguage())
                },
            channel.receiveAsFlow(),
        )
    }
}
