/*
 * An immutable map stored as a root TrieNode and a stored size. put and remove never change this
 * object: they return either this same instance or a new map built around a new root. Every lookup
 * or edit passes the root the key's hash (0 for a null key), the key and a starting value of 0.
 * builder() hands the map to a PersistentHashMapBuilder for batched edits.
 */
package persistentmap

import kotlin.collections.AbstractMap

open class PersistentHashMap<K, V>(root: TrieNode<K, V>, size: Int) :
    g0.f_2<K, V>,
    AbstractMap<K, V>() {
    val root: TrieNode<K, V>
    override val size: Int


    init {
        this.root = root
        this.size = size
    }

    final override val entries: Set<Map.Entry<K, V>>
        get() {
            return createEntries()
        }

    private fun createEntries(): g0.d_2<Map.Entry<K, V>> {
        return ImmutableEntriesView(this)
    }

    override fun containsKey(key: K): Boolean {
        return this.root.k(if ((key != null)) key.hashCode() else 0, key, 0)
    }

    override fun builder(): PersistentHashMapBuilder<K, V> {
        return PersistentHashMapBuilder(this)
    }

    override operator fun get(key: K): V? {
        return this.root.o((if ((key != null)) key.hashCode() else 0), key, 0)
    }

    override val keys: g0.d_2<K>
        get() {
            return KeysView(this)
        }

    override val values: g0.b_2<V>
        get() {
            return ValuesView(this)
        }

    open fun put(key: K, value: V): PersistentHashMap<K, V> {
        val newRoot = root.P((if ((key != null)) key.hashCode() else 0), key, value, 0)
        // A null result from P makes put return this map itself, so no new object is created.
        if ((newRoot == null)) {
            return this
        } else {
            return PersistentHashMap(newRoot.a(), size + newRoot.b())
        }
    }

    open fun remove(key: K): PersistentHashMap<K, V> {
        val newRoot: TrieNode<K, V>? = root.Q((if ((key != null)) key.hashCode() else 0), key, 0)
        // The check compares object identity. When Q returns the same root, this map comes back
        // unchanged. When it returns null, the result is the shared empty map. Otherwise the size
        // drops by exactly one.
        if (root !== newRoot) {
            if ((newRoot == null)) {
                return empty()
            } else {
                return PersistentHashMap(newRoot, size - 1)
            }
        }
        return this
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <K, V> empty(): PersistentHashMap<K, V> {
            return EMPTY as PersistentHashMap<K, V>
        }

        /**
         * This single empty instance is shared by every empty() call and cast to the requested K
         * and V.
         */
        private val EMPTY: PersistentHashMap<*, *> = PersistentHashMap<Nothing, Nothing>(TrieNode.e.a(), 0)
    }
}
