/*
 * Implements the capture Transport over HTTP with two OkHttp clients aimed at one endpoint.
 * Requests go through send(), which posts a JSON body asynchronously; on an I/O failure it sends
 * again through sendWithRetry(), which uses a retry counter shared by the whole instance. Events
 * arrive by polling: attach() starts an EventStream that, on its own scheduled thread, asks the
 * CaptureEventSource for a payload, posts it through RequestRunnable and routes the reply to the
 * NotificationListener. close() stops that polling, and a later attach() can start it again.
 */
package app.capture;

import com.fullstory.FS;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import device.client.CaptureEventSource;
import device.client.Transport;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import util.FormatUtils;
import util.LoggingRunnable;
import util.StringUtils;

public final class CaptureHttpClient implements Transport {

    private static final Logger logger = Logger.getLogger(CaptureHttpClient.class.getName());

    /**
     * Parsed once when the class loads; a malformed value makes parseUrl throw, so class
     * initialization fails instead of leaving a null URL.
     */
    private static final URL defaultEndpoint = parseUrl("http://localhost:18481/capture/v1/api");

    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    private final URL endpoint;

    private final OkHttpClient httpClient;

    private final EventStream eventStream;

    /**
     * Retry counter for send(). It is reset to 0 after the retry limit is hit or a send succeeds.
     */
    private int retryCount = 0;

    private CaptureHttpClient(URL endpoint) {
        this.endpoint = endpoint;

        // Both clients get the FS interceptors, a 600 ms connect timeout and a 60 s read timeout.
        // This one turns off OkHttp's own retry on connection failure, so any resend comes only
        // from sendWithRetry().
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        FS.okhttp_addInterceptors(httpClientBuilder);
        httpClient = httpClientBuilder
                .connectTimeout(600, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();

        OkHttpClient.Builder streamClientBuilder = new OkHttpClient.Builder();
        FS.okhttp_addInterceptors(streamClientBuilder);
        // The polling client is a separate instance with a single-thread dispatcher, so
        // EventStream.stop() can cancel every call on it with cancelAll() without touching
        // requests made by send().
        OkHttpClient streamClient = streamClientBuilder
                .dispatcher(new Dispatcher(Executors.newSingleThreadExecutor()))
                .connectTimeout(600, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();
        eventStream = new EventStream(endpoint, streamClient);
    }

    /**
     * Each failed send lands here. While fewer than 3 retries are counted, it increments the
     * counter and sends again; otherwise it resets the counter to 0 and reports onFailure.
     * Starting from 0: the caller's first send fails, retries 1, 2 and 3 fail, and the fourth
     * failure gives onFailure, so there are four attempts in all. The method is synchronized
     * because failures arrive on OkHttp callback threads and every concurrent send on this client
     * shares the counter.
     */
    private synchronized void sendWithRetry(String body, ResponseCallback callback) {
        if (retryCount < 3) {
            retryCount++;
            send(body, callback);
        } else {
            retryCount = 0;
            callback.onFailure();
        }
    }

    @Override
    public void send(String body, final ResponseCallback callback) {
        logger.finer(FormatUtils.format("▶︎ REQ:  %s", body));
        // Posts the body as UTF-8 JSON to the endpoint. The call is enqueued through the Firebase
        // Performance wrapper, so send() returns at once and the results arrive later on a
        // callback thread.
        Request request = new Request.Builder()
                .url(endpoint)
                .post(RequestBody.create(jsonMediaType, body))
                .build();

        FirebasePerfOkHttpClient.enqueue(
                httpClient.newCall(request),
                new Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                logger.finer(FormatUtils.format("◀︎ RES: onFailure %s", exception.getMessage()));
                // Blocked cleartext traffic to localhost is a configuration error, not worth retrying
                String message = exception.getMessage();
                // Throwing here skips both the retry and callback.onFailure(). The exception
                // leaves the OkHttp callback and never reaches the code that called send().
                if (message != null && message.contains("CLEARTEXT")) {
                    throw new IllegalArgumentException(
                        "Cleartext traffic to localhost is not enabled");
                }

                // Any other I/O failure goes through sendWithRetry(), which either sends again or,
                // once the limit is reached, reports the failure.
                retry(CaptureHttpClient.this, body, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // The reset locks the same monitor as sendWithRetry(), so a success can't
                    // interleave with a retry's check and increment.
                    synchronized (CaptureHttpClient.this) {
                        retryCount = 0;
                    }
                    // readResponseBody returns "" on a missing body or a read error, and the
                    // emptiness check below then filters that out.
                    String body = HttpBodies.readResponseBody(response);
                    logger.finer(FormatUtils.format("◀︎ RES: %s", body));
                    if (!StringUtils.isNullOrEmpty(body)) {
                        callback.onSuccess(body);
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    @Override
    public void attach(CaptureEventSource payloadSource, NotificationListener listener) {
        logger.finer("subscribe() called with: RequestGenerator listener = [" + listener + "]");
        if (!eventStream.isScheduled()) {
            eventStream.start(payloadSource, listener);
        }
    }

    @Override
    public void close() {
        logger.finer("unsubscribe() called");
        eventStream.stop();
    }
    /**
     * Turns MalformedURLException into an unchecked exception, because a static field initializer
     * can't throw a checked one.
     */
    private static URL parseUrl (String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException ex) {
            throw new RuntimeException("Invalid DEFAULT_API_ENDPOINT");
        }
    }


    public static class CaptureHttpClientBuilder {

        private URL endpoint;


        /**
         * With no endpoint set, build() falls back to the class's default endpoint.
         */
        public CaptureHttpClient build() {

            if (endpoint == null) {
                endpoint = getDefaultEndpoint();
            }

            return new CaptureHttpClient(endpoint);
        }

    }

    private abstract static class HttpBodies {

        /**
         * Serializes the request body into an okio Buffer and decodes it as UTF-8 for the polling
         * log line. A missing body or an I/O error gives the empty string.
         */
        static String readRequestBody(Call call) {
            Buffer buffer = new Buffer();
            try {
                RequestBody body = call.request().body();
                if (body != null) {
                    body.writeTo(buffer);
                    return buffer.readUtf8();
                }
            } catch (IOException ignored) { }
            return "";
        }

        /**
         * string() reads the whole body and closes it, so this path needs no separate close. A
         * null body or a read error gives "".
         */
        static String readResponseBody(Response response) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    return body.string();
                } catch (IOException ignored) { }
            }
            return "";
        }
    }

    /**
     * Fires a single <code>POST /</code> {@code Payload} request and reports the result to a {@link Listener}.
     */
    private static class RequestRunnable implements Runnable {

        private final Listener listener;
        private final CallSource source;

        RequestRunnable(CallSource source, Listener listener) {
            this.listener = listener;
            this.source = source;
        }

        /**
         * Fires one <code>POST /</code> HTTP call; a successful non-empty response goes to {@link Listener#onEvents(String)}, anything else invokes {@link Listener#onEmpty()}.
         */
        @Override
        public void run() {
            if (source != null) {
                Call request = source.createCall();
                logger.finest(FormatUtils.format("▸ REQ: %s", HttpBodies.readRequestBody(request)));
                try {
                    // Runs synchronously on the scheduler's thread, so the next poll waits for
                    // this one. With the 50 ms fixed delay, a reply that takes 2 s means the next
                    // request starts about 2.05 s after this one started.
                    Response response = FirebasePerfOkHttpClient.execute(request.clone());
                    if (response.isSuccessful()) {
                        String body = HttpBodies.readResponseBody(response);
                        logger.finest(FormatUtils.format("◂ RES: %s", body));
                        if (!StringUtils.isNullOrEmpty(body)) {
                            listener.onEvents(body);
                            return;
                        }
                    } else {
                        response.close();
                    }
                } catch (IOException ignored) {
                }
            }
            // A call cancelled by stop() also ends here, because OkHttp reports the cancellation
            // as an IOException. By then the listener is null, so onEmpty() does nothing.
            listener.onEmpty();
        }

        interface Listener {

            void onEvents(String body);

            void onEmpty();
        }
    }

    /**
     * Supplies the call for each poll; EventStream builds it from the current payload.
     */
    protected interface CallSource {

        Call createCall();
    }

    /**
     * A <code>POST /</code> {@link CaptureEventSource} wrapper for event streaming by polling.
     *
     * {@link CaptureHttpClient#attach(CaptureEventSource, NotificationListener)}
     * {@link NotificationListener#onNotification(String)}
     * {@link FailureListener#onConnectionFailure()};
     */
    private static class EventStream implements RequestRunnable.Listener, CallSource {

        /**
         * Nulled by stop(). The callbacks copy it to a local before the null check, so a
         * concurrent stop() can't null it between the check and the call.
         */
        private NotificationListener listener;

        /**
         * Asked for a payload on every poll, so each request carries whatever getPayload() returns
         * at that moment.
         */
        private CaptureEventSource payloadSource;

        private final OkHttpClient httpClient;

        private final URL endpoint;

        /**
         * Non-null exactly while polling is scheduled; isScheduled() and the guards in start() and
         * stop() rely on this.
         */
        private ScheduledFuture scheduledTask;

        /**
         * A new executor is created by each start() and shut down by stop(), because a shut-down
         * executor can't be reused.
         */
        private ScheduledExecutorService executor;

        /**
         * Creates an event stream <code>POST /</code> HTTP polling client using an {@code URL} endpoint.
         * @param endpoint url to stream capture events to
         */
        EventStream(URL endpoint, OkHttpClient okHttpClient) {
            this.endpoint = endpoint;
            httpClient = okHttpClient;
        }

        /**
         * Reports a failed or empty poll as a connection failure via {@link FailureListener#onConnectionFailure()}.
         */
        @Override
        public void onEmpty() {
            // The NotificationListener is used here as a FailureListener. Because empty replies
            // count, a source with nothing to report triggers onConnectionFailure() after every
            // poll, about every 50 ms plus the request time.
            FailureListener failureListener = listener;
            if (failureListener != null) {
                failureListener.onConnectionFailure();
            }
        }

        /**
         * Handles a response with a string payload by invoking {@link NotificationListener#onNotification(String)}.
         * @param body JSON string
         */
        @Override
        public void onEvents(String body) {
            NotificationListener listener = this.listener;
            if (listener != null) {
                logger.finer(FormatUtils.format("◀︎ RES : events : %s", body));
                listener.onNotification(body);
            }
        }

        /**
         * Creates a <code>POST /</code> HTTP call using an {@link CaptureEventSource} as payload.
         * @return call, or null when there is no payload
         */
        @Override
        public Call createCall() {
            // The field is copied to a local so that the null check and the getPayload() call see
            // the same source even if start() replaces it.
            CaptureEventSource payloadSource = this.payloadSource;
            if (payloadSource != null) {
                String payload = payloadSource.getPayload();
                if (payload != null) {
                    Request request = new Request.Builder()
                            .url(endpoint)
                            .post(RequestBody.create(jsonMediaType, payload))
                            .build();
                    return httpClient.newCall(request);
                }
            }
            return null;
        }

        boolean isScheduled() {
            return scheduledTask != null;
        }

        /**
         * Starts polling for events every 50 ms.
         * @param payloadSource contract that provides the payload
         * @param listener will receive streaming events
         */
        void start(CaptureEventSource payloadSource, NotificationListener listener) {
            if (isScheduled()) {
                return;
            }
            this.listener = listener;
            this.payloadSource = payloadSource;

            executor = Executors.newSingleThreadScheduledExecutor();
            // The initial delay of 0 sends the first poll at once. scheduleWithFixedDelay counts
            // the 50 ms from the end of one run to the start of the next, so runs never overlap.
            scheduledTask = executor.scheduleWithFixedDelay(
                new LoggingRunnable(new RequestRunnable(this, this)),
                0,
                50,
                TimeUnit.MILLISECONDS
            );
        }

        /**
         * Stop the event stream.
         */
        void stop() {
            // Clearing the listener first means results from a poll that is still finishing are
            // dropped by onEvents() and onEmpty().
            listener = null;
            // Cancels calls on the polling client only; a poll blocked in execute() then throws
            // and ends its run.
            httpClient.dispatcher().cancelAll();
            if (isScheduled()) {
                // cancel(true) interrupts a running poll and shutdownNow() ends the thread.
                // Nulling both fields lets a later start() schedule again.
                scheduledTask.cancel(true);
                scheduledTask = null;
                executor.shutdownNow();
                executor = null;
            }
        }
    }

    static URL getDefaultEndpoint() {
        return defaultEndpoint;
    }

    /**
     * Static bridge that send()'s anonymous callback uses to reach the synchronized retry path on
     * the given client.
     */
    static void retry(CaptureHttpClient captureHttpClient, String body, ResponseCallback callback) {
        captureHttpClient.sendWithRetry(body, callback);
    }

    static MediaType getJsonMediaType() {
        return jsonMediaType;
    }

    static Logger getLogger() {
        return logger;
    }

}
