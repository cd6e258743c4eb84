package com.valsalia.sale.server.client;

import com.valsalia.sale.data.Client;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The reply of a client saved (setClientsDataByOwner): its id, the client as stored, and the server's code for the save. */
public class ClientSaveResult extends LoadResult {

    public final long clientId;
    public final Client client;
    public final int code;

    public ClientSaveResult(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONObject jClient = json.optJSONObject("client");
        client = jClient == null ? null : Client.fromJson(jClient);
        clientId = json.optLong("clientId", client == null ? 0L : client.id);
        code = json.optInt("code", 0);
    }
}
