// Stand-in for the POS backend (part of backend.BackendServer): one kind of record of an account, kept as the JSON
// the app sends and reads, with the version at which each record changed or was deleted, for incremental syncs.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Table {
    private final Map<Long, JsonObject> rows = new LinkedHashMap<>();
    private final Map<Long, Long> changed = new LinkedHashMap<>();
    private final Map<Long, Long> deleted = new LinkedHashMap<>();

    /**
     * A table from a state file: the form {@link Backend#save()} writes, or a plain array of records (each with its
     * id), as a back office writes one; such records count as changed at version 1.
     */
    static Table read(JsonElement json) {
        if (!json.isJsonArray()) return new Gson().fromJson(json, Table.class);
        Table t = new Table();
        for (JsonElement e : json.getAsJsonArray()) t.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject(), 1);
        return t;
    }

    void put(long id, JsonObject row, long version) {
        rows.put(id, row);
        changed.put(id, version);
        deleted.remove(id);
    }

    JsonObject get(long id) {
        return rows.get(id);
    }

    boolean delete(long id, long version) {
        if (rows.remove(id) == null) return false;
        changed.remove(id);
        deleted.put(id, version);
        return true;
    }

    List<JsonObject> all() {
        return new ArrayList<>(rows.values());
    }

    /** Records changed after {@code version}; 0 gives every record. */
    List<JsonObject> changedSince(long version) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : rows.entrySet()) {
            if (changed.get(e.getKey()) > version) out.add(e.getValue());
        }
        return out;
    }

    /** Ids deleted after {@code version}; a full sync (0) gets none, as it replaces everything. */
    List<Long> deletedSince(long version) {
        List<Long> out = new ArrayList<>();
        if (version <= 0) return out;
        for (Map.Entry<Long, Long> e : deleted.entrySet()) {
            if (e.getValue() > version) out.add(e.getKey());
        }
        return out;
    }

    long versionOf(long id) {
        Long v = changed.get(id);
        return v == null ? 0 : v;
    }

    int size() {
        return rows.size();
    }
}
