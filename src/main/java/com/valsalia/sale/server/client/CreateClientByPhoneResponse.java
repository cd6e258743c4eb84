package com.valsalia.sale.server.client;

import com.valsalia.sale.data.Client;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The createClientByPhone reply: the client with that phone, and whether it existed already. */
public class CreateClientByPhoneResponse extends LoadResult {

    public final Client client;
    public final boolean alreadyExists;

    public CreateClientByPhoneResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        client = Client.fromJson(json.getJSONObject("client"));
        alreadyExists = json.optBoolean("alreadyExists", false);
    }
}
