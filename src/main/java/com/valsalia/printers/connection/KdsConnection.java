package com.valsalia.printers.connection;

import connection2.HttpConnection;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The link to a kitchen display: JSON commands posted over HTTP to the display's port (11225).
 */
public class KdsConnection extends DeviceConnection {
    private static final MediaType JSON = MediaType.parse("application/json");

    private final HttpConnection http;

    public KdsConnection(String host, int port) {
        this.http = new HttpConnection(host, port);
    }

    @Override
    public void open() throws IOException {
        http.open();
    }

    @Override
    public void release() {
        // Each command is sent and answered at once; nothing waits to go out.
    }

    @Override
    public void close() throws IOException {
        http.close();
    }

    @Override
    public String describe() {
        return http.describe();
    }

    /**
     * Posts one command and returns the display's answer; an answer whose "result" is not "ok"
     * is an IOException.
     */
    public JSONObject send(JSONObject command) throws IOException, JSONException {
        Request.Builder request = new Request.Builder()
                .post(RequestBody.create(JSON, command.toString()));

        Response response = http.execute(request);
        try {
            ResponseBody body = response.body();
            JSONObject answer = new JSONObject(body == null ? "{}" : body.string());
            String result = answer.optString("result");
            if (!"ok".equalsIgnoreCase(result)) {
                throw new IOException("Failure result in response: " + result);
            }
            return answer;
        } finally {
            response.close();
        }
    }
}
