package com.valsalia.sale.server.response;

import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.sale.data.TaxWarePair;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The syncPriceList reply: wares added or changed since the last sync ("added", each with the ids
 * of its "taxes"), all taxes, the ids of deleted wares, the sync time, the next free article, and
 * the articles that already exist (a saved ware whose article another ware has).
 */
public class PriceListResponse extends LoadResult {

    public final ArrayList<Ware> wares = new ArrayList<>();
    public final ArrayList<Tax> taxes = new ArrayList<>();
    public final ArrayList<TaxWarePair> taxWarePairs = new ArrayList<>();
    public final long[] deletedIds;
    public final long syncTime;
    public final boolean unchanged;
    public final boolean clearWares;
    public final boolean duplicateArticle;
    public final String autoWareArticle;
    /** The ware the request saved, as the server stored it; null when the reply holds no ware. */
    public final Ware ware;

    public PriceListResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        syncTime = json.optLong("timestamp", 0L);
        unchanged = json.optBoolean("unchanged", false);
        clearWares = json.optBoolean("clearWares", false);
        autoWareArticle = json.optString("autoWareArticle", "");
        JSONArray duplicates = json.optJSONArray("alreadyExistsArticles");
        duplicateArticle = duplicates != null && duplicates.length() > 0;

        JSONArray added = json.optJSONArray("added");
        for (int i = 0; added != null && i < added.length(); i++) {
            JSONObject jWare = added.getJSONObject(i);
            Ware parsed = Ware.fromJson(jWare);
            wares.add(parsed);
            JSONArray taxIds = jWare.optJSONArray("taxes");
            for (int j = 0; taxIds != null && j < taxIds.length(); j++) {
                taxWarePairs.add(new TaxWarePair(taxIds.getLong(j), parsed.getId()));
            }
        }
        ware = wares.isEmpty() ? null : wares.get(0);

        JSONArray jTaxes = json.optJSONArray("taxes");
        for (int i = 0; jTaxes != null && i < jTaxes.length(); i++) {
            taxes.add(new Tax(jTaxes.getJSONObject(i)));
        }

        JSONArray deleted = json.optJSONArray("deleted");
        deletedIds = new long[deleted == null ? 0 : deleted.length()];
        for (int i = 0; i < deletedIds.length; i++) {
            deletedIds[i] = deleted.getLong(i);
        }
    }
}
