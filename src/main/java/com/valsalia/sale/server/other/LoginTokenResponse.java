package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The getLoginToken reply: the back office address that signs the owner in, and the one-time token in it. */
public class LoginTokenResponse extends BackOfficeUrlResponse {

    public final String token;

    public LoginTokenResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        token = json.optString("token", "");
    }
}
