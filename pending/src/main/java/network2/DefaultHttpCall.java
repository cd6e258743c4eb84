/*
 * Runs one HTTP request over HttpURLConnection and turns the reply into an HttpResponse. execute
 * opens the connection through the given proxy and applies the method, timeouts and headers. It
 * streams any body through prepareBody and writeBody, then reads the status, headers and body in
 * readResponse, and its finally block disconnects via cancel. The helpers share the connection
 * field, so they only work after execute has assigned it. Connection-level failures become
 * FailedConnectionException, and other I/O errors become RuntimeException.
 */
package network2;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.ably.lib.network.FailedConnectionException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DefaultHttpCall implements HttpCall {
    private final HttpRequest request;
    private final Proxy proxy;
    private HttpURLConnection connection;

    DefaultHttpCall(HttpRequest request, Proxy proxy) {
        this.request = request;
        this.proxy = proxy;
    }

    /**
     * Must run before getOutputStream, because output mode and fixed-length streaming can only be
     * set before the connection is made. Fixed length lets the body be sent without internal
     * buffering.
     */
    private byte[] prepareBody(HttpBody body) {
        connection.setDoOutput(true);

        byte[] content = body.getContent();
        int contentLength = content.length;
        connection.setFixedLengthStreamingMode(contentLength);

        return content;
    }

    private void writeBody(byte[] content) throws IOException {
        final OutputStream outputStream = connection.getOutputStream();
        outputStream.write(content);
    }

    private byte[] readFully(InputStream inputStream, int size) throws IOException {
        if (inputStream == null)
            throw new NullPointerException("inputStream == null");


        int bytesRead;
        int total = 0;
        // A size of -1 means the length is unknown, so the stream is drained in 4096-byte chunks.
        // A known length, say 10000, is read into one 10000-byte array until it is full or the
        // stream ends.
        if (size == -1) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while ((bytesRead = inputStream.read(buffer)) > -1) {
                output.write(buffer, 0, bytesRead);
            }
            return output.toByteArray();
        } else {
            final byte[] buffer = new byte[size];
            while (total < size && (bytesRead = inputStream.read(buffer, total, size - total)) > -1) {
                total += bytesRead;
            }
            return buffer;
        }
    }

    private HttpResponse readResponse() throws IOException {
        HttpResponse.HttpResponseBuilder builder = HttpResponse.builder();
        final int responseCode = connection.getResponseCode();
        builder.code(responseCode).message(connection.getResponseMessage());

        Map<String, List<String>> javaHeaders = connection.getHeaderFields();
        // Header names are lowercased with Locale.ROOT so lookups do not depend on the server's
        // casing or the device locale. The null key that HttpURLConnection uses for the status
        // line is dropped.
        Map<String, List<String>> kotlinHeaders = new HashMap<>(javaHeaders.size(), 1f);
        for (Map.Entry<String, List<String>> entry : javaHeaders.entrySet()) {
            if (entry.getKey() != null) {
                kotlinHeaders.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
            }
        }

        builder.headers(kotlinHeaders);

        // A 204 reply carries no body, so the stream is not opened.
        if(responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return builder.build();
        }

        final String contentType = connection.getContentType();
        final int contentLength = connection.getContentLength();
        InputStream inputStream;
        // getInputStream throws for error statuses, so the error stream is read instead and its
        // body still reaches the response.
        try {
            inputStream = connection.getInputStream();
        } catch (Throwable throwable) {
            inputStream = null;
        }

        if (inputStream == null)
            inputStream = connection.getErrorStream();

        try {
            final byte[] bytes = readFully(inputStream, contentLength);
            final HttpBody body = new HttpBody(contentType, bytes);
            builder.body(body);
        } catch (NullPointerException e) {
            // no readable body; the response is returned without one
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return builder.build();
    }

    @Override
    public void cancel() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public HttpResponse execute() {
        URL requestURL = request.getUrl();
        try {
            // The connection is wrapped for Firebase Performance monitoring and then cast back to
            // HttpURLConnection.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestURL.openConnection(proxy));
            connection.setRequestMethod(request.getMethod());
            connection.setConnectTimeout(request.getOpenTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setDoInput(true);

            for (Map.Entry<String, List<String>> entry : ((Map<String, List<String>>) request.getHeaders()).entrySet()) {
                final String headerKey = entry.getKey();
                for (String headerValue : entry.getValue())
                    connection.setRequestProperty(headerKey, headerValue);
            }

            if (request.getBody() != null) {
                final byte[] content = prepareBody(request.getBody());
                writeBody(content);
            }

            return readResponse();
        } catch (ConnectException | SocketTimeoutException | UnknownHostException | NoRouteToHostException e) {
            throw new FailedConnectionException(e);
        } catch (IOException ioException) {
            throw new RuntimeException(ioException);
        } finally {
            // Disconnecting here runs after readResponse has copied the body into memory, and it
            // also runs after a failure.
            cancel();
        }
    }
}
