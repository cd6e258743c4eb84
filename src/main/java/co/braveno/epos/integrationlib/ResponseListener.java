package co.braveno.epos.integrationlib;

import co.braveno.epos.models.response.BaseErrorResponse;

/**
 * Callback taking a BaseErrorResponse through its single method.
 */
public interface ResponseListener {
    void onResponse(BaseErrorResponse baseErrorResponse);
}
