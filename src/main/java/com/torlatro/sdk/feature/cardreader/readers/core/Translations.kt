/*
 * Defines string lookup by resource id or by key, in either the account or the device locale. The
 * companion builds instances whose key-to-id map comes from an XML resource, which is parsed in
 * the background. Instances created before parsing finishes are queued and receive the map once it
 * is parsed. Later instances get the cached map when they are constructed. translate and get only
 * forward to getString.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import android.content.Context
import android.content.res.XmlResourceParser
import com.torlatro.sdk.commons.thread.EventsLoop
import events.ReaderSettings
import com.torlatro.sdk.commons.util.Log
import coroutines.CoroutineScopes
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.use
import org.xmlpull.v1.XmlPullParser
import zl.DialogWindowUtils

interface Translations {
    enum class LocaleSource {
        Account,
        Device
    }

    fun getString(source: LocaleSource, id: Int, vararg params: Any): String

    fun getStringByKey(source: LocaleSource, key: String, vararg params: Any): String

    fun translate(source: LocaleSource, id: Int, vararg params: Any): String = getString(source, id, *params)

    operator fun get(source: LocaleSource, id: Int, vararg params: Any): String = getString(source, id, *params)

    companion object {
        // Volatile, so a map written by the background coroutine is seen by creators on other
        // threads.
        @Volatile
        private var translationMap: Map<String, Int>? = null
        // Holds instances still waiting for the map, and also serves as the lock for both the
        // check-and-add and the hand-off.
        private var pendingTranslations = Collections.synchronizedList(mutableListOf<Translations>())

        fun create(context: Context, dependencies: ReaderSettings<*>): Translations {
            return createWithDispatcher(context, dependencies, EventsLoop.mainLoop)
        }

        fun createWithDispatcher(
            context: Context,
            dependencies: ReaderSettings<*>,
            loop: EventsLoop,
            dispatcher: CoroutineDispatcher = Dispatchers.IO
        ): Translations = instantiate(context, dependencies, translationMap, loop).also { contextTranslations ->
            synchronized(pendingTranslations) {
            // The map is read again under the lock. The coroutine sets it before taking the lock,
            // so each creator either sees the map here or queues an instance that the coroutine's
            // locked block will still update.
            val loadedMap = translationMap
            if (loadedMap != null) {
                (contextTranslations as? ContextTranslations)?.translationMap = loadedMap
            } else {
                pendingTranslations.add(contextTranslations)
                // Only the first queued instance starts a parse, and later ones just wait in the
                // list.
                if (pendingTranslations.size == 1) {
                    with(CoroutineScopes.createScope("translationInit", dispatcher = dispatcher)) {
                        launch {
                            val parser = context.resources.getXml(DialogWindowUtils.dynamicLangResId)
                            // use closes the parser once parsing is done, even if it throws.
                            val map = parser.use { parseTranslations(it) }.also {
                                translationMap = it
                            }
                            synchronized(pendingTranslations) {
                            pendingTranslations.filterIsInstance<ContextTranslations>().forEach {
                                it.translationMap = map
                            }
                            // Clearing releases the queued instances. Later creators read the
                            // cached map at 263 instead.
                            pendingTranslations.clear()
                            }
                        }
                    }
                }
            }
            }
        }

        internal fun instantiate(
            context: Context,
            dependencies: ReaderSettings<*>,
            map: Map<String, Int>?,
            loop: EventsLoop
        ): Translations {
            return ContextTranslations(context, dependencies, map, loop)
        }

        fun parseTranslations(parser: XmlResourceParser): Map<String, Int> {
            return try {
                // The sequence is lazy and yields the same parser each time. Each event is
                // filtered and its attributes are read before next() moves on.
                generateSequence {
                    // Check for next element, stop if it doesn't exist
                    if (parser.next() == XmlPullParser.END_DOCUMENT) {
                        return@generateSequence null
                    }
                    return@generateSequence parser
                }.filter {
                    // Only find START_TAG elements with name "item"
                    it.eventType == XmlPullParser.START_TAG && it.name == "item"
                }.mapNotNull {
                    // Get the key and string id
                    val key = it.getAttributeValue(null, "key")
                    val value = it.getAttributeValue(null, "value")
                    // A value such as "@123" maps its key to 123. Values without "@" or with a
                    // non-numeric tail are skipped.
                    if (key != null && value != null && value.startsWith("@")) {
                        return@mapNotNull try {
                            Pair(key, value.drop(1).toInt())
                        } catch (e: NumberFormatException) {
                            null
                        }
                    }
                    return@mapNotNull null
                }.toMap()
            } catch (e: IOException) {
                // An IOException discards any entries already read. The resulting empty map is
                // cached, so every key lookup then logs a warning and returns the key.
                Log.forTag("Translations").e("Error reading dynamic translations", e)
                emptyMap()
            }
        }
    }
}
