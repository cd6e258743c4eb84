/*
 * Represents a gift offer that adds a price and a photo URL to the base offer fields, parsed from
 * the JSON keys id, title, price, imageUrl and timestampExpires.
 */
package com.valsalia.sale.data.offers;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Gift extends Offer implements Serializable {

    public final String photoUrl;

    public final int price;

    public Gift(long id, String title, int price, String photoUrl, long validUntil) {
        super(id, title, validUntil);
        this.price = price;
        // The literal text "null" is stored as an empty URL.
        this.photoUrl = photoUrl.equals("null") ? "" : photoUrl;
    }

    public static Gift fromJson(JSONObject json) throws JSONException {
        return new Gift(json.getLong("id"),
                json.getString("title"),
                json.getInt("price"),
                json.getString("imageUrl"),
                json.getLong("timestampExpires"));
    }
}
