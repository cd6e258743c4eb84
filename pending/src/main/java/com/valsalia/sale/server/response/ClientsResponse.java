package com.valsalia.sale.server.response;

import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientsResponse extends LoadResult {

    public ClientsResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
