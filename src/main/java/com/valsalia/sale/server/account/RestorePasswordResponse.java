package com.valsalia.sale.server.account;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The restorePassword reply: the mail with the reset link went out. */
public class RestorePasswordResponse extends LoadResult {

    public RestorePasswordResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
