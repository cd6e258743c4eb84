package com.valsalia.sale.server.client;

import com.valsalia.sale.data.Client;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The createClient reply: the new client, and the reply itself for the fields it has no member for. */
public class ClientCreateResult extends LoadResult {

    public final Client client;
    public final JSONObject data;

    public ClientCreateResult(JSONObject json) throws JSONException, ServerException {
        super(json);
        data = json;
        JSONObject jClient = json.optJSONObject("client");
        client = jClient == null ? null : Client.fromJson(jClient);
    }
}
