package com.valsalia.sale.server.response;

import com.valsalia.sale.data.Discount;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
/** The reply of getDiscounts and of a discount created, edited or deleted: the discounts as they are now, and the id of a new one. */
public class DiscountsResponse extends LoadResult {

    public final ArrayList<Discount> discounts = new ArrayList<>();
    public final long discountId;

    public DiscountsResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        discountId = json.optLong("discountId", 0L);
        JSONArray array = json.optJSONArray("discounts");
        for (int i = 0; array != null && i < array.length(); i++) {
            discounts.add(new Discount(array.getJSONObject(i)));
        }
    }
}
