// Stand-in for the POS app's backend, which can't be had: a small working server on 127.0.0.1 that keeps accounts,
// outlets, cash registers, employees, items, categories, modifiers, discounts, taxes, customers, shifts, receipts and
// open tickets in memory (and, if given, in a state file) and answers the app's three channels from that state:
// the JSON command API (POST of {cmd, …} to the base URL, also under /receipts), the REST API under /pos/v1/, and
// the push WebSocket. Start it in-process with BackendServer.start(port) (0 = a free port) and point the app at url()
// and socketUrl() (app.di.core.EndpointConfig reads them from the system properties it names), or run main().
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {
    private static BackendServer running;
    /** The client id the app is registered with at the card-reader provider's sign-in service (under {@code /reader}). */
    public static final String READER_CLIENT_ID = ReaderSignInService.CLIENT_ID;

    private final Backend backend;
    private final Commands commands;
    private final Rest rest;
    private final ReaderSignInService readerSignIn;
    private final ReaderPaymentService readerPayments = new ReaderPaymentService();
    private final HttpServer http;
    private final PushSocket socket;
    private final Path stateFile;
    private volatile long unavailableUntil;

    private BackendServer(int port, Path stateFile) throws IOException, InterruptedException {
        this.stateFile = stateFile;
        backend = stateFile != null && Files.exists(stateFile)
            ? Backend.load(new String(Files.readAllBytes(stateFile), StandardCharsets.UTF_8)) : new Backend();
        commands = new Commands(backend);
        rest = new Rest(backend);
        readerSignIn = new ReaderSignInService(backend);
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        socket = new PushSocket(commands, new InetSocketAddress(local, freePort(local)), this::saveState);
        socket.setDaemon(true);
        socket.startAndWait();
        backend.push = socket;
    }

    /** Starts the server on {@code port} (0 picks a free one) unless it runs already; returns its base URL. */
    public static synchronized String start(int port) throws IOException, InterruptedException {
        return start(port, null);
    }

    /** As {@link #start(int)}, keeping the state in {@code stateFile}: read at start, written before each answer. */
    public static synchronized String start(int port, Path stateFile) throws IOException, InterruptedException {
        if (running == null) running = new BackendServer(port, stateFile);
        return url();
    }

    public static synchronized void stop() throws InterruptedException {
        if (running == null) return;
        running.http.stop(0);
        running.socket.stop(1000);
        running = null;
    }

    /**
     * The base URL of the command API; the REST API is under {@code url() + "/pos/v1/"}, the card-reader configuration
     * service under {@code url() + "/reader/"}.
     */
    public static synchronized String url() {
        return "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    public static synchronized String socketUrl() {
        return "ws://127.0.0.1:" + running.socket.getPort() + "/ws";
    }

    /**
     * The card terminal of that id (a terminal of an account's posLinkStores, or its payGateTerminalId), which takes its
     * sales' cards.
     */
    public static synchronized PosLinkTerminal posLinkTerminal(String terminalId) {
        return new PosLinkTerminal(running.backend, terminalId);
    }

    /** Sign-up from these countries (lower-case codes) answers 451, and getPreRegistrationInfo lists them. */
    public static synchronized void blockCountry(String country) {
        synchronized (running.backend) {
            running.backend.blockedCountries.add(country.toLowerCase(Locale.ENGLISH));
        }
    }

    /** Publishes {@code version} of the app named {@code app}: older versions are no longer actual. */
    public static synchronized void publishAppVersion(String app, int version) {
        synchronized (running.backend) {
            running.backend.publishedVersions.put(app, version);
        }
    }

    /** Until {@code time} (epoch ms) every request answers 502 {"state":"unavailable_until","time":…}; 0 ends it. */
    public static synchronized void setUnavailableUntil(long time) {
        running.unavailableUntil = time;
    }

    /**
     * The app's cookie hash function, should it differ from the hex MD5 the server checks credentials with (hash of
     * the device's session cookie and the request's timestamp).
     */
    public static synchronized void useCookieHasher(Function<String, String> hasher) {
        synchronized (running.backend) {
            running.backend.cookieHasher = hasher;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ENGLISH);
            if (unavailableUntil > System.currentTimeMillis()) {
                JsonObject body = new JsonObject();
                body.addProperty("state", "unavailable_until");
                body.addProperty("time", unavailableUntil);
                send(ex, 502, body);
                return;
            }
            if (ReaderSignInService.serves(path)) {
                readerSignIn.handle(ex, method, path);
                return;
            }
            JsonObject in = readBody(ex);
            if (in == null) {
                send(ex, 400, Commands.result("error"));
                return;
            }
            if (path.equals(ReaderConfigurationService.LOOKUP_PATH) && method.equals("GET")) {
                send(ex, 200, ReaderConfigurationService.serviceUrls("http://127.0.0.1:" + http.getAddress().getPort()));
                return;
            }
            if (path.equals(ReaderConfigurationService.CONFIG_PATH) && method.equals("POST")) {
                if (readerSignIn.bearer(ex.getRequestHeaders().getFirst("Authorization")) == null) send(ex, 401, Commands.result("error"));
                else send(ex, 200, ReaderConfigurationService.configure(in));
                return;
            }
            if (path.equals(ReaderConfigurationService.UPDATE_PATH) && method.equals("POST")) {
                if (readerSignIn.bearer(ex.getRequestHeaders().getFirst("Authorization")) == null) send(ex, 401, Commands.result("error"));
                else send(ex, 200, ReaderConfigurationService.update(in));
                return;
            }
            if (ReaderPaymentService.refunds(path) && method.equals(path.equals(ReaderPaymentService.REFUND_PATH) ? "POST" : "GET")) {
                String email = readerSignIn.bearer(ex.getRequestHeaders().getFirst("Authorization"));
                Commands.Reply reply = email == null ? new Commands.Reply(401, Commands.result("error"))
                    : readerPayments.refund(email, path, query(ex.getRequestURI().getRawQuery()), in);
                send(ex, reply.status, reply.body);
                return;
            }
            if (ReaderPaymentService.serves(path) && method.equals("POST")) {
                String email = readerSignIn.bearer(ex.getRequestHeaders().getFirst("Authorization"));
                if (email == null) send(ex, 401, Commands.result("error"));
                else send(ex, 200, readerPayments.handle(email, path, in));
                return;
            }
            if (path.equals(ReaderConfigurationService.PATH) && method.equals("GET")) {
                send(ex, 200, ReaderConfigurationService.paymentConfiguration());
                return;
            }
            if (path.startsWith("/pos/v1/") || path.equals("/pos/v1")) {
                Commands.Reply reply = rest.handle(method, path.substring("/pos/v1".length()), query(ex.getRequestURI().getRawQuery()),
                    ex.getRequestHeaders().getFirst("Authorization"), in);
                saveState();
                if (reply.status == 401) ex.getResponseHeaders().add("WWW-Authenticate", Rest.CHALLENGE);
                unanswered(reply, method + " " + path);
                send(ex, reply.status, reply.body);
                return;
            }
            if (!method.equals("POST")) {
                send(ex, 405, Commands.result("error"));
                return;
            }
            Commands.Reply reply = commands.handle(in);
            saveState();
            unanswered(reply, Json.str(in, "cmd", ""));
            send(ex, reply.status, reply.body);
        } catch (RuntimeException e) {
            send(ex, 500, Commands.result("error"));
        } finally {
            ex.close();
        }
    }

    // One save at a time: answers run on several threads, and two writing the one temporary file at once would fail the
    // later move (no file left to move), which answered its request 500.
    private synchronized void saveState() {
        if (stateFile == null) return;
        String json;
        synchronized (backend) {
            json = backend.save();
        }
        try {
            Path tmp = stateFile.resolveSibling(stateFile.getFileName() + ".tmp");
            Files.write(tmp, json.getBytes(StandardCharsets.UTF_8));
            Files.move(tmp, stateFile, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Logs a command or route the stand-in has no answer for (400, 404), so that a walk's log shows it. */
    private static void unanswered(Commands.Reply reply, String request) {
        if (reply.status == 400 || reply.status == 404) System.out.println("Backend stand-in: " + reply.status + " to " + request);
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = (body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int freePort(InetAddress local) throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, local)) {
            return s.getLocalPort();
        }
    }

    /** Runs the server until the process ends: {@code BackendServer [port [state-file]]}. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("Backend stand-in: " + url() + " (REST " + url() + "/pos/v1/, push " + socketUrl() + ")");
        System.out.println("Point the app at it with -Dvalsalia.backend.url=" + url() + " -Dvalsalia.backend.socket=" + socketUrl());
        Thread.currentThread().join();
    }
}
