package com.valsalia.sale.server.client;

import com.valsalia.sale.data.Client;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The getClientInfo reply: the client as the server has it. */
public class ClientInfoResponse extends LoadResult {

    public final Client client;

    public ClientInfoResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        client = Client.fromJson(json.getJSONObject("client"));
    }
}
