package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the card-reader payments provider's sign-in service and account API, under {@code /reader}: an OAuth 2
 * authorization server (authorization code with PKCE) for one registered client, {@link #CLIENT_ID} with the app's
 * redirect {@link #REDIRECT_URI}. {@code GET /reader/authorize} shows a sign-in page (e-mail and password), whose form
 * posts back to it; a merchant whose e-mail has an account at this backend is sent to the redirect with a one-time code
 * and the request's state. {@code POST /reader/token} exchanges the code (its verifier checked against the challenge)
 * or a refresh token for tokens: the access token is a signed JWT holding the e-mail, the granted scopes and the
 * expiry. {@code GET /reader/user-config} answers the bearer's account (name, e-mail, country, currency) with the
 * hashes of its user info and transaction rules as sent. Passwords are
 * not checked, as at the command API.
 */
final class ReaderSignInService {
    /** The client id the app is registered with here (the app's setting {@code valsalia.reader.clientId}). */
    static final String CLIENT_ID = "valsalia-pos";
    static final String REDIRECT_URI = "example-pos://zalsavel.example";
    private static final long TOKEN_SECONDS = 3600;

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    /** One-time codes: code → {email, scope, challenge}. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** Refresh token → {email, scope}. */
    private final Map<String, String[]> refreshTokens = new ConcurrentHashMap<>();

    ReaderSignInService(Backend backend) {
        this.backend = backend;
        random.nextBytes(key);
    }

    static boolean serves(String path) {
        return path.equals("/reader/authorize") || path.equals("/reader/token") || path.equals("/reader/user-config");
    }

    void handle(HttpExchange ex, String method, String path) throws IOException {
        Map<String, String> in = form(method.equals("POST") ? new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)
            : ex.getRequestURI().getRawQuery());
        if (path.equals("/reader/authorize")) {
            if (!CLIENT_ID.equals(in.get("client_id")) || !REDIRECT_URI.equals(in.get("redirect_uri"))
                || !"S256".equals(in.get("code_challenge_method")) || in.get("code_challenge") == null) {
                page(ex, 400, "<p>Unknown client or redirect.</p>");
            } else if (method.equals("GET")) {
                page(ex, 200, signInForm(in, in.getOrDefault("login_hint", ""), ""));
            } else if (account(in.get("email")) == null) {
                page(ex, 200, signInForm(in, in.getOrDefault("email", ""), "<p>No account with this e-mail.</p>"));
            } else {
                String code = token();
                codes.put(code, new String[]{in.get("email").trim().toLowerCase(Locale.ENGLISH), in.getOrDefault("scope", ""),
                    in.get("code_challenge")});
                ex.getResponseHeaders().set("Location", REDIRECT_URI + "?code=" + enc(code) + "&state=" + enc(in.getOrDefault("state", "")));
                ex.sendResponseHeaders(302, -1);
            }
        } else if (path.equals("/reader/token") && method.equals("POST")) {
            tokenAnswer(ex, in);
        } else if (path.equals("/reader/user-config") && method.equals("GET")) {
            String email = bearer(ex.getRequestHeaders().getFirst("Authorization"));
            Account account = account(email);
            if (account == null) json(ex, 401, error("invalid_token"));
            else json(ex, 200, userConfig(account));
        } else {
            json(ex, 405, error("method_not_allowed"));
        }
    }

    private void tokenAnswer(HttpExchange ex, Map<String, String> in) throws IOException {
        String[] grant;
        if (!CLIENT_ID.equals(in.get("client_id"))) {
            json(ex, 401, error("invalid_client"));
            return;
        }
        if ("authorization_code".equals(in.get("grant_type"))) {
            grant = codes.remove(in.getOrDefault("code", ""));
            if (grant == null || !REDIRECT_URI.equals(in.get("redirect_uri")) || !grant[2].equals(challenge(in.getOrDefault("code_verifier", "")))) {
                json(ex, 400, error("invalid_grant"));
                return;
            }
        } else if ("refresh_token".equals(in.get("grant_type"))) {
            grant = refreshTokens.get(in.getOrDefault("refresh_token", ""));
            if (grant == null) {
                json(ex, 400, error("invalid_grant"));
                return;
            }
        } else {
            json(ex, 400, error("unsupported_grant_type"));
            return;
        }
        String refresh = in.get("refresh_token") != null ? in.get("refresh_token") : token();
        refreshTokens.put(refresh, new String[]{grant[0], grant[1]});
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", grant[0]);
        JsonArray scopes = new JsonArray();
        for (String s : grant[1].split(" ")) if (!s.isEmpty()) scopes.add(s);
        claims.add("scope", scopes);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", unsigned + "." + b64(sign(unsigned)));
        answer.addProperty("refresh_token", refresh);
        answer.addProperty("expires_in", TOKEN_SECONDS);
        answer.addProperty("token_type", "Bearer");
        json(ex, 200, answer);
    }

    /** The e-mail of a valid, unexpired access token, or null. */
    String bearer(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String[] parts = authorization.substring(7).trim().split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(b64(sign(parts[0] + "." + parts[1])).getBytes(StandardCharsets.UTF_8),
            parts[2].getBytes(StandardCharsets.UTF_8))) return null;
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis() ? null : claims.get("sub").getAsString();
    }

    private JsonObject userConfig(Account account) {
        String country = account.country.toUpperCase(Locale.ENGLISH);
        String language = "en";
        for (String l : Locale.getISOLanguages()) if (new Locale(l).getISO3Language().equals(account.lang)) language = l;
        JsonObject info = new JsonObject();
        synchronized (backend) {
            info.addProperty("PUBLIC_NAME", account.businessName());
            info.addProperty("ORGANIZATION_NAME", account.businessName());
        }
        info.addProperty("IS_OWNER_ACCOUNT", true);
        info.addProperty("EMAIL_ADDRESS", account.email);
        info.addProperty("CURRENCY", Account.Currency.of(account.country).code);
        info.addProperty("COUNTRY_ID", country);
        info.addProperty("TERMINAL_LOCALE", language + "_" + country);
        info.addProperty("TIME_ZONE_ID", java.util.TimeZone.getDefault().getID());
        info.addProperty("USER_UUID", uuid("user", account));
        info.addProperty("ORGANIZATION_UUID", uuid("organization", account));
        JsonObject transactions = new JsonObject();
        transactions.addProperty("PAYMENT_SESSION_MAX_IDLE_TIME_MS", 600000);
        transactions.add("SUPPORTED_READERS", ReaderConfigurationService.readerIdentifiers());
        JsonObject payload = new JsonObject();
        payload.add("USER_INFO", info);
        payload.addProperty("USER_UUID", uuid("user", account));
        payload.addProperty("ORGANIZATION_UUID", uuid("organization", account));
        payload.add("TRANSACTION_CONFIG", transactions);
        // The versions of what was sent: the SDK keys a reader's stored configuration by the user info's.
        payload.addProperty("USER_INFO_HASH", sha256(info.toString()));
        payload.addProperty("TRANSACTION_CONFIG_HASH", sha256(transactions.toString()));
        JsonObject answer = new JsonObject();
        answer.addProperty("RESPONSE_CODE", 0);
        answer.add("PAYLOAD", payload);
        return answer;
    }

    private static String uuid(String kind, Account account) {
        return UUID.nameUUIDFromBytes((kind + ":" + account.ownerId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private Account account(String email) {
        if (email == null) return null;
        synchronized (backend) {
            return backend.byEmail(email);
        }
    }

    private static String signInForm(Map<String, String> in, String email, String message) {
        StringBuilder hidden = new StringBuilder();
        for (String name : new String[]{"response_type", "client_id", "redirect_uri", "scope", "state", "code_challenge", "code_challenge_method"}) {
            hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(html(in.getOrDefault(name, ""))).append("\">");
        }
        return "<h1>Sign in to your card reader account</h1>" + message + "<form method=\"post\" action=\"/reader/authorize\">" + hidden
            + "<label>E-mail <input name=\"email\" type=\"email\" value=\"" + html(email) + "\"></label>"
            + "<label>Password <input name=\"password\" type=\"password\"></label><button type=\"submit\">Sign in</button></form>";
    }

    static String sha256(String text) {
        try {
            return java.util.HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String challenge(String verifier) {
        try {
            return b64(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return b64(bytes);
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static JsonObject error(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        return o;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static void page(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>" + body + "</body></html>");
    }

    private static void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
