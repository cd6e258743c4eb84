/*
 * Represents a special offer with a photo URL, built from JSON, where the text "null" becomes an
 * empty URL.
 */
package com.valsalia.sale.data.offers;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialOffer extends Offer implements Serializable {

    public final String photoUrl;

    public SpecialOffer(long id, String title, String photoUrl, long validUntil) {
        super(id, title, validUntil);
        this.photoUrl = photoUrl.equals("null") ? "" : photoUrl;
    }

    public static SpecialOffer fromJson(JSONObject json) throws JSONException {
        // The offer title is read from the "desc" key, not from "title".
        return new SpecialOffer(json.getLong("id"),
                json.getString("desc"),
                json.getString("imageUrl"),
                json.getLong("timestampExpires"));
    }
}
