/*
 * Unchecked exception carrying the ServerResult that made a server reply fail, with its display
 * text looked up from that result's string resource.
 */
package com.valsalia.sale.server;

import android.content.Context;

public class ServerException extends RuntimeException{
    public final BaseResponse.ServerResult result;

    public ServerException(BaseResponse.ServerResult result) {
        this.result = result;
    }

    public String getDisplayMessage(Context context) {
        return context.getString(result.stringId);
    }

    @Override
    public String toString() {
        return super.toString() + " " + result;
    }
}
