package co.braveno.epos.integrationlib;

import co.braveno.epos.models.response.ResponseModel;

/**
 * Callback taking the payment app's response through its single method.
 */
public interface ResponseListener {
    void onResponse(ResponseModel baseErrorResponse);
}
