/*
 * Maps Class keys to values, where a lookup for a class also matches a value stored under one of
 * its supertypes. Entries live in an IdentityHashMap, so keys are compared by reference. The get
 * and containsKey methods resolve the key through findKey, which scans a cached array of the
 * stored keys. putValue and remove null that cache, and the next lookup rebuilds it. Every write
 * path, including put and putAll, funnels through putValue.
 */
package app.collections2;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public class ClassKeyedMap implements Map {
    private final IdentityHashMap map = new IdentityHashMap<>();
    /**
     * Snapshot of the key set that findKey uses; null means it must be rebuilt from the map on the
     * next lookup.
     */
    private Class[] cachedKeys;

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        // A subclass of a stored key counts as present. A key that is not a Class throws
        // ClassCastException. A null key throws NullPointerException inside findKey once any key
        // is stored.
        return map.containsKey(findKey((Class) key));
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(findKey((Class) key));
    }

    /**
     * Rejects null keys, then drops the key snapshot so the next lookup sees the new key.
     */
    public Object putValue(Class key, Object value) {
        if(key == null) {
            throw new IllegalArgumentException();
        }
        cachedKeys = null;
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        cachedKeys = null;
        // Removes only the exact stored class: unlike get, no supertype match is tried here.
        return map.remove(key);
    }

    @Override
    public void putAll(Map m) {
        for(Object entry : m.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // Each entry goes through putValue, so a null key throws IllegalArgumentException and
            // a non-Class key throws ClassCastException, leaving any earlier entries already
            // added.
            putValue((Class) e.getKey(), e.getValue());
        }
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set keySet() {
        return map.keySet();
    }

    @Override
    public Collection values() {
        return map.values();
    }

    @Override
    public Set entrySet() {
        return map.entrySet();
    }

    @Override
    public Object put(Object key, Object value) {
        return putValue((Class) key, value);
    }

    // Exact key first, otherwise the first stored key that is a supertype of the given class
    private Class findKey(Class key) {
        if(cachedKeys == null) {
            // The array is built from the map's live key set, so its order is the
            // IdentityHashMap's iteration order, which is unspecified.
            Set<Class> keySet = (Set<Class>) keySet();
            cachedKeys = keySet.toArray(new Class[keySet.size()]);
        }
        // The exact pass runs first so that a class stored under its own key wins over any stored
        // supertype, wherever that supertype sits in the array.
        for(Class k : cachedKeys) {
            if(k == key) {
                return k;
            }
        }
        // When several stored keys are supertypes, the one met first in the unspecified array
        // order wins. For example, with List.class and Collection.class both stored, looking up
        // ArrayList.class may return either one.
        for(Class k : cachedKeys) {
            if(k.isAssignableFrom(key)) {
                return k;
            }
        }
        return null;
    }
}
