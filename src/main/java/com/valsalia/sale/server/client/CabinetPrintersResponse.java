package com.valsalia.sale.server.client;

import com.valsalia.sale.data.KitchenCategory;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
/**
 * The getownercabinetprinters reply: the kitchen categories the owner set up in the back office
 * ("printerCategories"), each with the ware categories whose orders it prints, by id.
 */
public class CabinetPrintersResponse extends LoadResult {

    /** The kitchen categories by id (hides the reply status of the base class; that status is always OK here). */
    public final HashMap<Long, KitchenCategory> result = new HashMap<>();

    public CabinetPrintersResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONArray array = json.optJSONArray("printerCategories");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject jCategory = array.getJSONObject(i);
            JSONArray jIds = jCategory.optJSONArray("categories");
            String[] ids = new String[jIds == null ? 0 : jIds.length()];
            for (int j = 0; j < ids.length; j++) {
                ids[j] = String.valueOf(jIds.getLong(j));
            }
            KitchenCategory category = new KitchenCategory(jCategory.getLong("id"), jCategory.optString("name", ""), ids);
            result.put(category.getId(), category);
        }
    }
}
