/*
 * Network callback that only logs: a failure with its exception, a successful response with its
 * body, and any other response with its HTTP code only.
 */
package reader.protocol;

import com.torlatro.sdk.commons.network.NetworkClient;
import com.torlatro.sdk.commons.util.Log;

import java.io.IOException;

public final class LoggingNetworkCallback implements NetworkClient.Callback2 {
    private final Log log;

    public LoggingNetworkCallback(Log log) {
        this.log = log;
    }

    @Override
    public void onFailure(IOException e) {
        this.log.e("Request failed", e);
    }

    @Override
    public void onResponse(NetworkClient.NetworkResponse response) {
        if (response.isSuccessful()) {
            String taggedResponse = response.body();
            this.log.log("App <- Backend " + taggedResponse, null);
            return;
        }
        // The body of an unsuccessful response is not logged.
        this.log.log("App <- Backend http code: " + response.getCode(), null);
    }
}
