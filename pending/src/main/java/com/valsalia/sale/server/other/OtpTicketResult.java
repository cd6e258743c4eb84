package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The reply of a use of offers that the client confirms with a code sent by SMS: the ticket to send back with the code. */
public class OtpTicketResult extends OfferResult {

    public final String ticket;
    public final OfferResult offerResult;

    public OtpTicketResult(JSONObject json) throws JSONException, ServerException {
        super(json);
        // With no ticket the offers were used at once, and the reply carries their result.
        String ticketKey = json.optString("ticketKey", "");
        ticket = ticketKey.isEmpty() ? null : ticketKey;
        offerResult = ticket == null ? new OfferResult(json) : null;
    }
}
