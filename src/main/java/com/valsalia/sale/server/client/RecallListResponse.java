package com.valsalia.sale.server.client;

import com.valsalia.sale.data.RecallList;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The getRecallList reply: the reviews with their counts by mark. */
public class RecallListResponse extends LoadResult {

    public final RecallList recallList;

    public RecallListResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONArray recalls = json.optJSONArray("recalls");
        recallList = new RecallList(json.optInt("goodMark", 0), json.optInt("normalMark", 0), json.optInt("badMark", 0),
                json.optInt("allMark", 0), recalls == null ? new JSONArray() : recalls);
    }
}
