/*
 * WebSocket client that forwards the base class's close, error, text, binary, open and handshake
 * callbacks to a WebSocketListener. Before reporting open over TLS, V may check the server
 * hostname itself. The sslParametersUnsupported flag links W to V, and only a successful W call
 * clears it.
 */
package network2;

import java.net.URI;
import java.nio.ByteBuffer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;

public class WebSocketClientImpl extends zq.b_2 implements WebSocketConnection {
    private final WebSocketListener listener;
    private final WebSocketConfig config;
    /**
     * Starts true, so the hostname is checked by hand unless W succeeds.
     */
    private boolean sslParametersUnsupported = true;

    public WebSocketClientImpl(URI serverUri, WebSocketListener listener, WebSocketConfig config) {
        super(serverUri);
        this.listener = listener;
        this.config = config;
    }

    /**
     * Checks the expected host against the current SSL session with the platform default
     * HostnameVerifier. On a mismatch it reports an IllegalArgumentException naming both hosts and
     * returns false.
     */
    private boolean verifyHostname(String expectedHARTName) {
        SSLSession session = this.K();
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        if (!verifier.verify(expectedHARTName, session)) {
            listener.onError(new IllegalArgumentException("Hostname verification failed, expected " + expectedHARTName + ", found " + session.getPeerHost()));
            return false;
        }
        return true;
    }

    @Override
    public void P(int code, String reason, boolean remote) {
        this.listener.onClose(code, reason);
    }

    @Override
    public void S(Exception exception) {
        this.listener.onError(exception);
    }

    @Override
    public void T(String message) {
        this.listener.onMessage(message);
    }

    @Override
    public void U(ByteBuffer buffer) {
        this.listener.onBinaryMessage(buffer);
    }

    @Override
    public void V(dr.h_2 handshakedata) {
        // verify the host by hand when SSL parameters could not be applied
        if (config.isTls() && sslParametersUnsupported) {
            // On failure the connection is closed and onOpen is never sent.
            if (!verifyHostname(config.getHost())) {
                this.close();
                return;
            }
        }
        this.listener.onOpen();
    }

    @Override
    protected void W(SSLParameters sslParameters) {
        try {
            super.W(sslParameters);
            sslParametersUnsupported = false;
        } catch (NoSuchMethodError exception) {
            // A NoSuchMethodError leaves the flag true and is reported to the listener instead of
            // being thrown.
            sslParametersUnsupported = true;
            this.listener.onSslParametersUnsupported(exception);
        }
    }

    @Override
    public void e(yq.b_2 handshakeData, cr.f_2 error) {
        // The base handling runs first, and only then is the listener told.
        super.e(handshakeData, error);
        this.listener.onHandshakeReceived();
    }

    @Override
    public void close(int code, String reason) {
        super.I(code, reason);
    }
}
