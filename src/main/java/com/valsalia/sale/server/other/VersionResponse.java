package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The isVersionActual reply: whether this app version may still be used. */
public class VersionResponse extends LoadResult {

    public final boolean actual;

    public VersionResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        actual = json.optBoolean("actual", true);
    }
}
