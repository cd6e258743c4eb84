package com.valsalia.sale.server.response;

import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
/** The syncWareCategories reply: categories added or changed, ids deleted, the sync time and the id of a category just created. */
public class WareCategoriesResponse extends LoadResult {

    public final ArrayList<WareCategory> categories = new ArrayList<>();
    public final long[] deletedIds;
    public final long syncTime;
    public final long categoryId;

    public WareCategoriesResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        syncTime = json.optLong("timestamp", 0L);
        categoryId = json.optLong("categoryId", 0L);
        JSONArray added = json.optJSONArray("added");
        for (int i = 0; added != null && i < added.length(); i++) {
            categories.add(WareCategory.fromJson(added.getJSONObject(i)));
        }
        JSONArray deleted = json.optJSONArray("deleted");
        deletedIds = new long[deleted == null ? 0 : deleted.length()];
        for (int i = 0; i < deletedIds.length; i++) {
            deletedIds[i] = deleted.getLong(i);
        }
    }
}
