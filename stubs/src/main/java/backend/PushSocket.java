// Stand-in for the POS backend's push channel (part of backend.BackendServer): a WebSocket on 127.0.0.1 speaking the
// command API's JSON. A device signs in with {cmd:"loginOwnerWS", ownerId, cookieHash, devId, …} and is answered
// {cmd:"loginOwnerWS", result:"ok"}; then it may send any command (e.g. syncStock) and gets the answer with its cmd.
// When another device changes the owner's open tickets it is sent {cmd:"needUpdateReceipts"}, and when stock moves
// {cmd:"stockChanged"}.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class PushSocket extends WebSocketServer implements Backend.Push {
    /** A signed-in connection: its owner and device. */
    private static final class Session {
        final long ownerId;
        final String deviceId;

        Session(long ownerId, String deviceId) {
            this.ownerId = ownerId;
            this.deviceId = deviceId;
        }
    }

    private final Commands commands;
    private final Runnable afterMessage;
    private final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();

    PushSocket(Commands commands, InetSocketAddress address, Runnable afterMessage) {
        super(address);
        this.commands = commands;
        this.afterMessage = afterMessage;
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        sessions.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject in;
        try {
            in = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            conn.send(Commands.result("error").toString());
            return;
        }
        String cmd = Json.str(in, "cmd", "");
        Commands.Reply reply = commands.handle(in);
        JsonObject out = reply.body.deepCopy();
        out.addProperty("cmd", cmd);
        if (cmd.equals("loginOwnerWS") && "ok".equals(Json.str(out, "result", ""))) {
            sessions.put(conn, new Session(Json.lng(in, "ownerId", -1), Json.str(in, "devId", "")));
        }
        afterMessage.run();
        conn.send(out.toString());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null) sessions.remove(conn);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** Starts listening and waits until the socket is bound. */
    void startAndWait() throws InterruptedException {
        start();
        started.await(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Override
    public void notify(long ownerId, String exceptDeviceId, JsonObject message) {
        String text = message.toString();
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
            Session s = e.getValue();
            if (s.ownerId != ownerId || (exceptDeviceId != null && exceptDeviceId.equals(s.deviceId))) continue;
            if (e.getKey().isOpen()) e.getKey().send(text);
        }
    }
}
