package com.valsalia.sale.server.other;

import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.offers.Gift;
import com.valsalia.sale.data.offers.Offer;
import com.valsalia.sale.data.offers.SpecialOffer;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The reply of useOffers and confirmUseOffersSMS: the client after the offers were used, and the offers used. */
public class OfferRedeemResult extends LoadResult {

    public final Client client;
    public final ArrayList<Offer> offers = new ArrayList<>();

    public OfferRedeemResult(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONObject jClient = json.optJSONObject("client");
        client = jClient == null ? null : Client.fromJson(jClient);
        JSONArray jOffers = json.optJSONArray("offers");
        for (int i = 0; jOffers != null && i < jOffers.length(); i++) {
            offers.add(OfferRedeemResult.parseOffer(jOffers.getJSONObject(i)));
        }
    }

    /** An offer of a reply: a special offer when its "type" is SPEC, else a gift. */
    static Offer parseOffer(JSONObject json) throws JSONException {
        return Offer.Type.byName(json.optString("type")) == Offer.Type.SPEC ? SpecialOffer.fromJson(json) : Gift.fromJson(json);
    }
}
