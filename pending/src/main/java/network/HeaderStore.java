/*
 * Keeps lists of strings by key in insertion order: a stores a list under a key and replaces any
 * earlier one, and get returns an empty list for an unknown key.
 */
package network;

import com.zalsavel.android.net.d_2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class HeaderStore implements d_2 {
    private final Map<String, List<String>> values = new LinkedHashMap<>();

    @Override
    public void a(String key, List<String> list) {
        this.values.put(key, list);
    }

    @Override
    public List<String> get(String key) {
        List<String> list = this.values.get(key);
        return list == null ? CollectionsKt.emptyList() : list;
    }
}
