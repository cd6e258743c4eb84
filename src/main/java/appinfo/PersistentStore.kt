package appinfo

import android.content.Context
import nn.Storage

/** [Storage] in the app's private preferences file of the given name. */
class PersistentStore(context: Context, name: String) : Storage {

    private val preferences = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Synchronized
    override fun get(key: String, known: String?, create: () -> String): String? {
        if (known != null) return known
        preferences.getString(key, null)?.let { return it }
        return create().also { preferences.edit().putString(key, it).apply() }
    }
}
