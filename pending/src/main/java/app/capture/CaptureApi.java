/*
 * Assembles a CaptureClient from an HTTP transport, a JSON-RPC codec and a capture listener. The
 * constructor is private, so the nested builder is the only way to get an instance.
 */
package app.capture;

import app.jsonrpc.JsonRpcCodec;
import app.jsonrpc.JsonRpcCodecImpl;

import device.client.CaptureContract.CaptureListener;
import device.client.CaptureClient;

public final class CaptureApi extends CaptureClient {

    private CaptureApi(CaptureHttpClient httpClient, JsonRpcCodec codec, CaptureListener listener) {
        super(httpClient, codec, listener);
    }

    public static class CaptureApiBuilder {
        private CaptureListener listener;
        private JsonRpcCodec transport;
        private CaptureHttpClient client;


        public CaptureApiBuilder setListener(CaptureListener listener) {
            this.listener = listener;
            return this;
        }

        public CaptureApi build() {

            // A null codec becomes a new JsonRpcCodecImpl and a null client a CaptureHttpClient on
            // the default endpoint; the listener is passed on as set, even when it is null.
            if (transport == null) {
                transport = new JsonRpcCodecImpl();
            }

            if (client == null) {
                client = new CaptureHttpClient.CaptureHttpClientBuilder().build();
            }

            return new CaptureApi(client, transport, listener);
        }
    }
}
