package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The back office address the server gives for the owner. */
public class BackOfficeUrlResponse extends LoadResult {

    private final String url;

    public BackOfficeUrlResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        url = json.optString("url", "");
    }

    /** The back office address to open in the browser. */
    public String getUrl() {
        return url;
    }
}
