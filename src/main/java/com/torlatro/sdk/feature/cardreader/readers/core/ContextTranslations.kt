/*
 * Resolves reader message strings from Android resources, either in the device locale or in a
 * locale taken from session events. On construction a listener subscribes to the reader settings
 * and swaps the localized context whenever a session store arrives. getString looks up the
 * resource and then fills each "%@" placeholder in order from params. getStringByKey first maps a
 * key to a resource id through translationMap, which the companion in Translations can replace
 * after construction.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import android.content.Context
import android.content.res.Configuration
import events.EventObserver
import events.ReaderSettings
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import session.CardReaderSessionStore

internal class ContextTranslations(
    context: Context,
    dependencies: ReaderSettings<*>,
    map: Map<String, Int>?,
    loop: EventsLoop
) : Translations {

    private val appContext = context.applicationContext
    private var localizedContext = appContext
    var translationMap = map ?: mapOf<String, Int>()
    private val localeListener = object : EventObserver<Any?> {
        override fun onNext(value: Any?) {
            // A null value resets to the application context, so Account strings fall back to the
            // device locale.
            localizedContext = (value as CardReaderSessionStore?)?.let {
                // Copies the current configuration so the app-wide one is left untouched and only
                // the locale differs.
                Configuration(appContext.resources.configuration).run {
                    setLocale(it.locale)
                    appContext.createConfigurationContext(this)
                }
            } ?: appContext
        }
    }

    init {
        dependencies.subscribe(localeListener, loop)
    }

    override fun getString(source: Translations.LocaleSource, id: Int, vararg params: Any) = when (source) {
        Translations.LocaleSource.Account -> replaceEllipsis(localizedContext.getString(id))
        Translations.LocaleSource.Device -> appContext.getString(id)
    }.let {
        if (params.isNotEmpty()) {
            // The limit keeps surplus placeholders inside the last part. For example, "Pay %@ to
            // %@" with ("5", "Bob") splits into ["Pay ", " to ", ""] and gives "Pay 5 to Bob".
            val args = it.split("%@", limit = params.size + 1)
            // Every part but the last is followed by the next param if one is left, so extra
            // params are dropped.
            val remainingParts = args.asSequence().take(args.lastIndex).iterator()
            val remainingArgs = params.iterator()
            buildString {
                while (remainingParts.hasNext()) {
                    append(remainingParts.next())
                    if (remainingArgs.hasNext()) append(remainingArgs.next().toString())
                }
                append(args.last())
            }
        } else it
    }

    override fun getStringByKey(source: Translations.LocaleSource, key: String, vararg params: Any): String =
        translationMap[key]?.let { getString(source, it, *params) } ?: run {
            Log.forTag("Translations").w("Unknown translation key $key")
            key
        }

    /**
     * Only Account strings pass through here, so the single ellipsis character becomes three dots.
     */
    private fun replaceEllipsis(message: String) = message.replace("\u2026", "...")
}
