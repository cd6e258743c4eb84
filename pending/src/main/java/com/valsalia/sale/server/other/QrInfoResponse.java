package com.valsalia.sale.server.other;

import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.offers.Offer;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The getQRInfo reply: the client and the offers the scanned code names. */
public class QrInfoResponse extends LoadResult {

    public final Client client;
    public final ArrayList<Offer> offers = new ArrayList<>();

    public QrInfoResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONObject jClient = json.optJSONObject("client");
        client = jClient == null ? null : Client.fromJson(jClient);
        JSONArray jOffers = json.optJSONArray("offers");
        for (int i = 0; jOffers != null && i < jOffers.length(); i++) {
            offers.add(OfferRedeemResult.parseOffer(jOffers.getJSONObject(i)));
        }
    }
}
