package com.valsalia.loyversecommon.server;

import com.valsalia.loyversecommon.exception.BadCookieServerErrorException;
import com.valsalia.loyversecommon.exception.InternalServerErrorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The legacy app's plain HTTP call: one request, the whole answer as text.
 */
public final class Web {

    public enum RequestType {
        GET,
        POST
    }

    private Web() {
    }

    /**
     * Sends body (when given) with method type to url and returns the response body. jsonBody marks
     * the body as JSON. timeoutMillis bounds both connecting and reading. A 401 answer means the
     * session cookie was refused (BadCookieServerErrorException); a 5xx answer is a server failure
     * (InternalServerErrorException, with the answer as its message); other failures are IOExceptions.
     */
    public static String request(String url, RequestType type, String body, boolean jsonBody, int timeoutMillis)
            throws IOException, InternalServerErrorException, BadCookieServerErrorException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestMethod(type.name());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", jsonBody ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new BadCookieServerErrorException();
            }
            if (code >= 500) {
                throw new InternalServerErrorException(read(connection.getErrorStream()));
            }
            if (code >= 400) {
                throw new IOException("HTTP " + code + " " + read(connection.getErrorStream()));
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
    public enum InternetStatus {
        CONNECTED,
        NO_INTERNET
    }

    public static InternetStatus getInternetStatus(android.content.Context context) {
        android.net.ConnectivityManager manager =
                (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? InternetStatus.CONNECTED : InternetStatus.NO_INTERNET;
    }

    /** The text encrypted with the RSA public key (X.509, base64), as base64. */
    public static String encryptRsa(String text, String publicKeyBase64) {
        try {
            java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA").generatePublic(
                    new java.security.spec.X509EncodedKeySpec(android.util.Base64.decode(publicKeyBase64, android.util.Base64.DEFAULT)));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
            return android.util.Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
