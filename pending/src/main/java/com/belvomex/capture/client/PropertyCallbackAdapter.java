/*
 * Turns a JSON-RPC property response into a ResultCallback call. A success passes the Attribute
 * parsed from the result's property object with a null error. An RPC error passes a CaptureError
 * built from it with a null value.
 */
package com.belvomex.capture.client;

import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback2.ResultCallback;
import app.jsonrpc.JsonRpcError;
import app.jsonrpc.JsonRpcRequest;
import app.jsonrpc.JsonRpcResponse;
import capture.Attribute;
import capture.CaptureError;
import util.StackTraces;

public class PropertyCallbackAdapter implements JsonRpcRequest.ResponseHandler {
    private static final Logger LOG = Logger.getLogger(PropertyCallbackAdapter.class.getName());

    private final ResultCallback callback;

    public PropertyCallbackAdapter(final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final JsonRpcResponse response) {
        JsonRpcError error = response.getError();
        if (error == null) {
            JSONObject result = response.getResult();
            try {
                LOG.fine("PropertyCallbackAdapter onResponse " + response.getError());
                JSONObject rpcProperty = result.getJSONObject("property");
                Attribute value = Attribute.fromJson(rpcProperty);
                callback.onResult(null, value);
            } catch (JSONException e) {
                LOG.severe(StackTraces.getStackTraceString(e));
                CaptureError connectionError = new CaptureError(123, e.getMessage());
                callback.onResult(connectionError, null);
            }

        } else {
            CaptureError connectionError = new CaptureError(response.getError());
            callback.onResult(connectionError, null);
        }
    }
}
