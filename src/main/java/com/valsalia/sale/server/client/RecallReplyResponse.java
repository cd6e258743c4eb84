package com.valsalia.sale.server.client;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The setRecallResponse reply: the answer to the review was stored. */
public class RecallReplyResponse extends LoadResult {

    public RecallReplyResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
