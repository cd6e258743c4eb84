package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The getLoginToken reply: a one-time token that signs the owner in to the back office. */
public class LoginTokenResponse extends LoadResult {

    public final String token;

    public LoginTokenResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        token = json.optString("token", "");
    }
}
