package com.valsalia.sale.server.response;

import com.valsalia.sale.data.Client;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
/** The syncClients reply: clients changed since the last sync, ids deleted, and whether to drop all local ones first. */
public class ClientsResponse extends LoadResult {

    public final ArrayList<Client> clients = new ArrayList<>();
    public final long[] deletedIds;
    public final boolean clearAll;
    public final long syncTime;

    public ClientsResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        clearAll = json.optBoolean("clearAll", false);
        syncTime = json.optLong("timestamp", 0L);
        JSONArray array = json.optJSONArray("added");
        for (int i = 0; array != null && i < array.length(); i++) {
            clients.add(Client.fromJson(array.getJSONObject(i)));
        }
        JSONArray deleted = json.optJSONArray("unengaged");
        deletedIds = new long[deleted == null ? 0 : deleted.length()];
        for (int i = 0; i < deletedIds.length; i++) {
            deletedIds[i] = deleted.getLong(i);
        }
    }
}
