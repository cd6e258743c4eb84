/*
 * A mutable editing view over a PersistentHashMap. It starts from that map's root and size, and
 * each edit replaces root with the node returned by the root's methods. The builder passes itself
 * into those methods. build() wraps the current root in a new PersistentHashMap only when root is
 * a different object from the last built map's root. It then also starts a fresh mutations object;
 * otherwise it returns the same map. modCount rises on every updateSize call.
 */
package persistentmap

import kotlin.collections.AbstractMutableMap

@Suppress("UNCHECKED_CAST")
open class PersistentHashMapBuilder<K, V>(map: PersistentHashMap<K, V>) :
    g0.f_2.a_2<K, V>,
    AbstractMutableMap<K, V>() {
    var modCount: Int

    var mutations: k0.e_2
        protected set

    override val size: Int
        get() = this.currentSize

    private var currentSize: Int

    private var map: PersistentHashMap<K, V>

    var root: TrieNode<K, V>
        private set

    /**
     * Set to null before each put and single-key remove and returned afterwards. Whatever is
     * stored here during that one root call becomes the method's result.
     */
    var previousValue: V? = null


    init {
        this.map = map
        this.root = this.map.root
        this.modCount = 0
        this.mutations = k0.e_2()
        this.currentSize = this.map.size
    }

    override fun build(): PersistentHashMap<K, V> {
        if ((this.root === this.map.root)) {
            // Nothing changed since the last build: the current map is reused
        } else {
            this.mutations = k0.e_2()
            this.map = PersistentHashMap(this.root, this.size)
        }
        return this.map
    }

    override fun clear() {
        val newRoot: TrieNode<K, V> = TrieNode.e.a() as TrieNode<K, V>
        this.root = newRoot
        updateSize(0)
    }

    override fun containsKey(key: K): Boolean {
        return this.root.k((if ((key != null)) key.hashCode() else 0), key, 0)
    }

    override operator fun get(key: K): V? {
        return this.root.o((if ((key != null)) key.hashCode() else 0), key, 0)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() {
            return MutableEntriesView(this)
        }

    override val keys: MutableSet<K>
        get() {
            return MutableKeysView(this)
        }

    override val values: MutableCollection<V>
        get() {
            return MutableValuesView(this)
        }

    /**
     * Every size change made through the builder goes through here, so modCount rises with it.
     * This includes clear() on an already empty builder.
     */
    open fun updateSize(newSize: Int) {
        this.currentSize = newSize
        this.modCount++
    }

    override fun put(key: K, value: V): V? {
        this.previousValue = null
        this.root = root.D((if ((key != null)) key.hashCode() else 0), key, value, 0, this)
        return this.previousValue
    }

    override fun putAll(from: Map<out K, V>) {
        // Only a PersistentHashMap or builder argument takes the merge path, and a builder
        // argument is built first to get its root. Any other map falls back to super.putAll, which
        // calls put for each entry.
        val map: PersistentHashMap<*, *>? =
            (from as? PersistentHashMap<*, *>)
                ?: ((from as? PersistentHashMapBuilder<*, *>)?.build())
        if ((map != null)) {
            val intersectionCount: k0.b_2 = k0.b_2()
            val oldSize: Int = size
            this.root =
                root.E(
                    map.root as TrieNode<K, V>,
                    0,
                    intersectionCount,
                    this,
                )
            // The new size is the old size plus the other map's size minus intersectionCount.a();
            // for example, 3 + 4 - 2 = 5. updateSize, and with it modCount, is skipped when the
            // result equals the old size.
            val newSize: Int = oldSize + map.size - intersectionCount.a()
            if ((oldSize != newSize)) {
                updateSize(newSize)
            }
            return
        }
        super.putAll(from)
    }

    override fun remove(key: K): V? {
        this.previousValue = null
        var newRoot: TrieNode<K, V>? =
            root.G(if ((key != null)) key.hashCode() else 0, key, 0, this)
        // A null root from G is replaced by the shared empty node, so root is never null.
        if ((newRoot == null)) {
            newRoot = TrieNode.e.a() as TrieNode<K, V>
        }
        this.root = newRoot
        return this.previousValue
    }

    final override fun remove(key: K, value: V): Boolean {
        val oldSize: Int = size
        var newRoot: TrieNode<K, V>? =
            root.H(
                (if ((key != null)) key.hashCode() else 0),
                key,
                value,
                0,
                this,
            )
        if ((newRoot == null)) {
            newRoot = TrieNode.e.a() as TrieNode<K, V>
        }
        this.root = newRoot
        // Returns true only if size changed during the H call.
        return (oldSize != size)
    }
}
