/*
 * Keeps one OkHttp WebSocket connection to the configured URL open and drives it through status
 * events. Events are pushed into a static PublishSubject and handled on the main thread by call(),
 * which connects, closes or resets the socket. enable() must be called before any connection is
 * made: it emits ENABLE_CONNECTION and starts a 10-second timer that emits TRY_TO_RECONNECT while
 * there is no socket and the network is available. On open, the login request is sent. Incoming
 * text goes to WebSocketResponseParser. A failure cancels the socket and reconnects at once if the
 * network is up.
 */
package com.valsalia.sale.server.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsalia.sale.R;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.utils.AppSchedulers;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import rx.Completable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

public class SocketHandler extends WebSocketListener implements Action1<SocketHandler.Status> {
    /**
     * Read once from resources when the class is initialised.
     */
    private static final String webSocketUrl = ResourceUtils.getString(R.string.web_socket_url);
    private static SocketHandler instance;
    /**
     * Static, so it outlives handler instances; every constructed SocketHandler subscribes itself
     * to it.
     */
    private static PublishSubject<Status> statusSubject = PublishSubject.create();
    /**
     * Static and shared by all instances; set by enable() and checked by the network receiver and
     * the timer task.
     */
    private static boolean enabled;
    private OkHttpClient client;
    private WebSocket webSocket;
    private Timer timer;

    public SocketHandler() {
        // The pool keeps at most one idle connection for 5 minutes; OkHttp pings every 10 seconds
        // and fails the socket (reaching onFailure) when a pong does not arrive.
        client = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(1, 5, TimeUnit.MINUTES))
                .pingInterval(10, TimeUnit.SECONDS)
                .build();

        // A daemon timer, so it does not keep the process alive; enable() replaces it.
        timer = new Timer(true);

        Broadcaster.register(networkReceiver, Broadcaster.Message.NETWORK_CHANGED);

        // repeated statuses are skipped, except reconnect attempts
        statusSubject.distinctUntilChanged((s1, s2) -> s1 == s2 && s2 != SocketHandler.Status.TRY_TO_RECONNECT)
                .subscribeOn(AppSchedulers.mainThread())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this, AppUtils::logError);
    }

    /**
     * Lazily created; closeSocket() clears the field, so the next call builds a new handler with a
     * fresh client, timer and subscription.
     */
    public static SocketHandler getInstance() {
        if (instance == null)
            instance = new SocketHandler();

        return instance;
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Emits only when the network is up and enable() has been called.
            if (AppUtils.isNetworkAvailable() && enabled) {
                statusSubject.onNext(Status.NETWORK_RESTORED);
            }
        }
    };

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        AppUtils.logInfo("Closed from server");
    }

    /**
     * cancel() drops the connection without a close handshake; the field is then nulled so
     * connect() passes its guard. If the network is down, the socket stays null and the timer task
     * later emits TRY_TO_RECONNECT.
     */
    private void cancelAndReconnect() {
        if (webSocket != null) {
            webSocket.cancel();
        }

        webSocket = null;

        if (AppUtils.isNetworkAvailable()) {
            connect();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        cancelAndReconnect();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        String request = Server.WebSocketRequests.buildLoginRequest();
        sendMessage(request);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        AppUtils.logInfo("WS From Server: " + text);
        WebSocketResponseParser.parseMessage(text);
    }

    public void enable() {
        // Re-entry is allowed only when not enabled yet or no socket exists, so calling it while
        // connected does nothing.
        if (!enabled || webSocket == null) {
            enabled = true;

            statusSubject.onNext(Status.ENABLE_CONNECTION);

            // A cancelled Timer cannot schedule again, so a new one is created after the old one's
            // tasks are dropped.
            timer.purge();
            timer.cancel();

            timer = new Timer();
            // The first run is 10 s after enabling, then every 10 s.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (enabled && AppUtils.isNetworkAvailable()) {

                        // If the subject has lost its subscribers, this handler subscribes
                        // directly, without the repeat filter used in the constructor.
                        if (!statusSubject.hasObservers()) {
                            statusSubject
                                    .subscribeOn(AppSchedulers.mainThread())
                                    .observeOn(AppSchedulers.mainThread())
                                    .subscribe(SocketHandler.this, AppUtils::logError);
                        }

                        if (webSocket == null) {
                            statusSubject.onNext(Status.TRY_TO_RECONNECT);
                        }
                    }
                }
            }, 10000, 10000);
        }
    }

    private void connect() {
        // Guard against opening a second socket; newWebSocket connects asynchronously and reports
        // to this listener.
        if (webSocket != null) return;

        Request request = new Request.Builder()
                .url(webSocketUrl)
                .build();

        webSocket = client.newWebSocket(request, this);
    }

    public void disable() {
        // Stops the periodic task; call() turns DISABLE_CONNECTION into closeSocket().
        timer.cancel();

        statusSubject.onNext(Status.DISABLE_CONNECTION);

        Broadcaster.unregister(networkReceiver);
    }

    private void closeSocket() {
        if (webSocket != null) {
            // 1000 is the normal-closure code of RFC 6455.
            webSocket.close(1000, "Disabled by user");
            webSocket = null;
            instance = null;
        }
    }

    /**
     * Cancels and closes the current socket, then cancelAndReconnect() cancels again, nulls it and
     * reconnects if the network is available.
     */
    private void resetConnection() {
        if (webSocket != null) {
            webSocket.cancel();
            webSocket.close(1000, "Disabled by user");
        }

        cancelAndReconnect();
    }

    public void sendMessage(String message) {
        // Messages are dropped silently while there is no socket.
        if (webSocket == null) return;

        AppUtils.logInfo("WS TO Server: " + message);

        // Sending runs on the io scheduler; OkHttp's send() returns false when the socket is
        // closing or closed or its outgoing buffer is full, which triggers a reconnect.
        Completable.fromAction(() -> {
            if (!webSocket.send(message)) {
                AppUtils.logDebug("Failed send to server: " + message);
                cancelAndReconnect();
            }
        }).subscribeOn(AppSchedulers.io())
                .subscribe(Actions.empty(), AppUtils::logError);
    }

    @Override
    public void call(Status status) {
        AppUtils.logDebug("Websocket: status " + status);

        switch (status) {
            case ENABLE_CONNECTION:
                connect();
                break;
            case DISABLE_CONNECTION:
                closeSocket();
                break;
            case FAILURE:
                resetConnection();
                break;
        }
    }

    enum Status {
        ENABLE_CONNECTION, DISABLE_CONNECTION, NETWORK_RESTORED, CLOSED, FAILURE, TRY_TO_RECONNECT
    }
}
