package com.valsalia.sale.server.response;

import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
/** The getPaymentTypes reply. */
public class PaymentTypesResponse extends LoadResult {

    private final ArrayList<PaymentType> paymentTypes = new ArrayList<>();

    public PaymentTypesResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONArray array = json.optJSONArray("paymentTypes");
        for (int i = 0; array != null && i < array.length(); i++) {
            paymentTypes.add(new PaymentType(array.getJSONObject(i)));
        }
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }
}
