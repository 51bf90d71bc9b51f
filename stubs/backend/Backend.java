/*
 * Serves HTTPS on the loopback address and routes each request by path. files/ paths go to signed
 * downloads. chat/ paths with a multipart body go to signed uploads. Everything else is parsed as
 * a JSON-RPC call and handed to Store, with its result or RpcError wrapped in a JSON-RPC reply.
 * main starts the server, then connects the Notifier and gives it to the store, and only then
 * writes backend.ready.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the product's JSON-RPC 2.0 backend, the HTTPS server MessageClient talks to at
 * AppSettings.getApiBaseUrl(): POST baseUrl+category ("auth", "public" unsigned; "chat", "user"
 * signed with OAuth 1.0a HMAC-SHA1) with a chunked JSON-RPC body; the multipart upload POST
 * baseUrl+"chat/"+method (bare \n line endings); signed GET baseUrl+"files/"+id. Every answer is
 * HTTP 200 with a JSON-RPC body, errors too, as the client reads only 2xx bodies.
 *
 * Run: java backend.Backend DATA_FILE STATE_DIR HTTPS_PORT XMPP_PORT (server), or
 * java backend.Backend DATA_FILE STATE_DIR setup (writes the accounts and roster files for prosody).
 * STATE_DIR holds server.p12 and ca.pem (made by stubs/servers) and gets files/ and backend.ready.
 */
public final class Backend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    final Set<String> nonces = Collections.synchronizedSet(new HashSet<>());

    Backend(final Store store) {
        this.store = store;
    }

    public static void main(final String[] args) throws Exception {
        final Path state = Paths.get(args[1]);
        if (args[2].equals("setup")) {
            new Store(Paths.get(args[0]), state, "").writeProsodySetup(state);
            return;
        }
        final int port = Integer.parseInt(args[2]);
        final Store store = new Store(Paths.get(args[0]), state, "https://127.0.0.1:" + port + "/files/");
        final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls(state)));
        server.createContext("/", new Backend(store)::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        final Notifier notifier = new Notifier(store, trust(state), Integer.parseInt(args[3]));
        notifier.connect();
        store.notifier = notifier;
        Files.writeString(state.resolve("backend.ready"), "ready\n");
        System.err.println("backend: HTTPS on 127.0.0.1:" + port + ", XMPP bot in " + store.threadJids());
    }

    /** The server key from server.p12 (password "changeit"), for the HTTPS side. */
    static SSLContext tls(final Path state) throws Exception {
        final char[] password = "changeit".toCharArray();
        final KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(state.resolve("server.p12"))) {
            keys.load(in, password);
        }
        final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** Trusts the CA in ca.pem only, for the bot's XMPP login. */
    static X509TrustManager trust(final Path state) throws Exception {
        final KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        try (InputStream in = Files.newInputStream(state.resolve("ca.pem"))) {
            trust.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        final TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trust);
        return (X509TrustManager) trustManagers.getTrustManagers()[0];
    }

    void handle(final HttpExchange exchange) throws IOException {
        Object id = null;
        Map<String, Object> reply;
        try {
            final String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                download(exchange, path.substring("files/".length()));
                return;
            }
            final byte[] body = exchange.getRequestBody().readAllBytes();
            final String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            final Object result;
            if (path.startsWith("chat/") && type.startsWith("multipart/form-data")) {
                final String userId = verify(exchange);
                result = store.upload(userId, path.substring("chat/".length()),
                        multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length())));
            } else {
                final Map<String, Object> request = GSON.fromJson(new String(body, UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
                id = request.get("id");
                final String userId = path.equals("auth") || path.equals("public") ? null : verify(exchange);
                result = store.call(path, Store.str(request.get("method")), request.get("params") instanceof Map
                        ? Store.map(request.get("params")) : new HashMap<>(), userId, List.of());
            }
            reply = Store.m("jsonrpc", "2.0", "id", id, "result", result);
        } catch (Store.RpcError e) {
            reply = Store.m("jsonrpc", "2.0", "id", id, "error", Store.m("code", e.code, "message", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Store.m("jsonrpc", "2.0", "id", id, "error", Store.m("code", Store.INTERNAL, "message", String.valueOf(e)));
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
    }

    void download(final HttpExchange exchange, final String id) throws Exception {
        Store.Attachment attachment;
        try {
            attachment = store.download(verify(exchange), id);
        } catch (Store.RpcError e) {
            send(exchange, 401, "text/plain", e.getMessage().getBytes(UTF_8));
            return;
        }
        if (attachment == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
        } else {
            send(exchange, 200, attachment.mime, Files.readAllBytes(attachment.file));
        }
    }

    static void send(final HttpExchange exchange, final int status, final String type, final byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Checks the OAuth 1.0a header as google-oauth-client's OAuthParameters signs it (what
     * MessageClient.createOAuthHeader sends): known consumer and token, a timestamp within five
     * minutes of server time, an unused nonce, and the HMAC-SHA1 signature of
     * METHOD&url&sorted-oauth-params keyed with consumerSecret&tokenSecret. Returns the login's user id.
     */
    String verify(final HttpExchange exchange) throws Exception {
        final String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("OAuth ")) throw new Store.RpcError(Store.AUTH, "Missing OAuth header");
        final Map<String, String> oauth = new TreeMap<>();
        for (String part : header.substring("OAuth ".length()).split(",")) {
            final String[] pair = part.trim().split("=", 2);
            if (pair.length == 2) oauth.put(URLDecoder.decode(pair[0], UTF_8), URLDecoder.decode(pair[1].replaceAll("^\"|\"$", ""), UTF_8));
        }
        final String signature = oauth.remove("oauth_signature");
        oauth.remove("realm");
        final String consumerSecret = store.consumers.get(oauth.get("oauth_consumer_key"));
        final String[] token = store.token(oauth.get("oauth_token"));
        final long age = System.currentTimeMillis() / 1000 - Long.parseLong(oauth.getOrDefault("oauth_timestamp", "0"));
        if (consumerSecret == null || token == null || signature == null) throw new Store.RpcError(Store.AUTH, "Unknown consumer or token");
        if (Math.abs(age) > 300 || !nonces.add(oauth.get("oauth_timestamp") + oauth.get("oauth_nonce"))) {
            throw new Store.RpcError(Store.AUTH, "Stale OAuth timestamp or nonce");
        }
        final StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            params.append(params.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        final String host = exchange.getRequestHeaders().getFirst("Host").toLowerCase().replaceFirst(":443$", "");
        // The signed parameters are only the oauth ones from the header; OAuth 1.0a also signs the
        // URL's query parameters, which are left out here.
        final String base = exchange.getRequestMethod() + "&" + encode("https://" + host + exchange.getRequestURI().getRawPath())
                + "&" + encode(params.toString());
        final Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(token[0])).getBytes(UTF_8), "HmacSHA1"));
        final byte[] expected = Base64.getEncoder().encode(mac.doFinal(base.getBytes(UTF_8)));
        if (!MessageDigest.isEqual(expected, signature.getBytes(UTF_8))) throw new Store.RpcError(Store.AUTH, "Bad OAuth signature");
        return token[1];
    }

    /** OAuth's percent-encoding (RFC 3986 unreserved characters stay). */
    static String encode(final String s) {
        return URLEncoder.encode(s, UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /**
     * multipart/form-data as MessageClient.uploadMultipartMessage writes it: parts end at "\n--boundary"
     * (CRLF is taken too); text fields become strings, file parts Object[]{filename, mime, bytes}.
     */
    static Map<String, Object> multipart(final byte[] b, final String boundary) {
        final Map<String, Object> form = new LinkedHashMap<>();
        final byte[] delimiter = ("\n--" + boundary).getBytes(UTF_8);
        int pos = indexOf(b, ("--" + boundary).getBytes(UTF_8), 0);
        if (pos < 0) return form;
        pos += boundary.length() + 2;
        while (pos + 1 < b.length && !(b[pos] == '-' && b[pos + 1] == '-')) {
            if (b[pos] == '\r') pos++;
            if (pos < b.length && b[pos] == '\n') pos++;
            final int end = indexOf(b, delimiter, pos);
            if (end < 0) break;
            final int lf = indexOf(b, "\n\n".getBytes(UTF_8), pos), crlf = indexOf(b, "\r\n\r\n".getBytes(UTF_8), pos);
            final boolean crlfStyle = crlf >= 0 && (lf < 0 || crlf < lf);
            final int headEnd = crlfStyle ? crlf : lf;
            if (headEnd >= 0 && headEnd < end) {
                final String head = new String(b, pos, headEnd - pos, UTF_8);
                final int start = headEnd + (crlfStyle ? 4 : 2);
                final byte[] value = Arrays.copyOfRange(b, start, crlfStyle && end > start && b[end - 1] == '\r' ? end - 1 : end);
                final String name = match(head, "\\bname=\"([^\"]*)\""), file = match(head, "\\bfilename=\"([^\"]*)\"");
                final String mime = match(head, "(?im)^Content-Type:\\s*(\\S+)");
                if (name != null) {
                    form.put(name, file == null ? new String(value, UTF_8)
                            : new Object[] {file, mime == null ? "application/octet-stream" : mime, value});
                }
            }
            pos = end + delimiter.length;
        }
        return form;
    }

    static String match(final String text, final String regex) {
        final Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    static int indexOf(final byte[] b, final byte[] what, final int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
