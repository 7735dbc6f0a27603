// The replacement server: it stands in for the company's gateway and portal servers, which can't be
// had here. It answers only what the app calls, from tables of rows loaded from stubs/server/data,
// and is started by the launcher (LaunchMain) in the same JVM, outside Robolectric's sandbox.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * The core: the HTTP server, the route table keyed by operation, the envelopes, sessions, the SM2
 * key pair and SMS codes. Each area of the app registers its operations in {@link Area#register}.
 */
public final class ReplacementServer {

    /** An operation: computes its reply from the call and the tables. */
    public interface Operation {
        Reply answer(Call call) throws Exception;
    }

    /** One area of the app (login-main, account, ...): registers the operations it answers. */
    public interface Area {
        void register(ReplacementServer server);
    }

    private static final String[] GATEWAY_PATHS = {"/app/", "/gwlogin/", "/h5/"};
    private static final long SMS_LIFE_MILLIS = 5 * 60 * 1000;

    public final Tables tables;
    private final Map<String, Operation> operations = new HashMap<>();
    private final Map<String, Boolean> guarded = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final AsymmetricCipherKeyPair sm2Keys;
    private final ECDomainParameters sm2Domain;
    private HttpServer http;

    public ReplacementServer(Path data) {
        tables = Tables.load(data);
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        sm2Domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(sm2Domain, random));
        sm2Keys = generator.generateKeyPair();
        Area[] areas = {new LoginMainArea(), new AccountArea(), new AddressBookArea(), new CarArea(),
                new ComponentsArea()};
        for (Area area : areas) {
            area.register(this);
        }
    }

    /** Starts a server on a free local port with the data of stubs/server/data; returns it. */
    public static ReplacementServer start() throws IOException {
        ReplacementServer server = new ReplacementServer(Paths.get("stubs", "server", "data"));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        return server;
    }

    /** The server's address, as NetworkRequest.setBaseUrl takes it. */
    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    // ---- the route table ----

    /** Registers an operation that the gateway answers only within a session. */
    public void route(String operation, Operation answer) {
        add(operation, answer, true);
    }

    /** Registers an operation that needs no session (log-in, registration, app configuration). */
    public void open(String operation, Operation answer) {
        add(operation, answer, false);
    }

    private void add(String operation, Operation answer, boolean needsSession) {
        String key = trimSlashes(operation);
        if (operations.put(key, answer) != null) {
            throw new IllegalStateException("operation registered twice: " + key);
        }
        guarded.put(key, needsSession);
    }

    /** The registered key for an operation path: the whole path, or else its shorter tails. */
    private String lookup(String operation) {
        String key = trimSlashes(operation);
        while (true) {
            if (operations.containsKey(key)) {
                return key;
            }
            int slash = key.indexOf('/');
            if (slash < 0) {
                return null;
            }
            key = key.substring(slash + 1);
        }
    }

    private static String trimSlashes(String s) {
        return s.replaceAll("^/+|/+$", "").replaceAll("/{2,}", "/");
    }

    // ---- sessions ----

    /** Opens a session for the user row (its userNO); returns the session id. */
    public synchronized String openSession(JSONObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user.getString("userNO"));
        return id;
    }

    public synchronized void closeSession(String sessionId) {
        if (sessionId != null) {
            sessions.remove(sessionId);
        }
    }

    private synchronized JSONObject sessionUser(String sessionId) {
        String userNo = sessionId == null ? null : sessions.get(sessionId);
        return userNo == null ? null : tables.find("user", "userNO", userNo);
    }

    // ---- SM2 ----

    /** The public key as the app takes it: the uncompressed point in hex. */
    public String sm2PublicKey() {
        return Hex.toHexString(((ECPublicKeyParameters) sm2Keys.getPublic()).getQ().getEncoded(false));
    }

    /** Decrypts a C1C3C2 hex cipher made with the public key; null when it is not one. */
    public String sm2Decrypt(String cipherHex) {
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, sm2Keys.getPrivate());
            byte[] cipher = Hex.decode(cipherHex);
            return new String(engine.processBlock(cipher, 0, cipher.length), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- SMS (stand-in for the SMS service: the code is printed on the launcher's output) ----

    /** Makes a six-digit code for the phone, good for one use within five minutes, and "sends" it. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
        System.out.println("server: SMS to " + phone + ": " + code);
        // No message ever reaches the phone: the code is only printed and handed back to the
        // caller here, whereas a real SMS service delivers it to the number by text and the caller
        // sees only the text.
        return code;
    }

    /** Whether the code is the phone's unused, unexpired one; a matching code is used up. */
    public synchronized boolean checkSms(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_LIFE_MILLIS) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
        String path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Reply reply;
        Call.Kind kind = Call.Kind.PLAIN;
        try {
            Call call = parse(path, rawQuery, headers, body);
            kind = call.kind;
            String key = lookup(call.operation);
            if (key == null) {
                System.err.println("server: no operation answers " + path + (rawQuery == null ? "" : "?" + rawQuery));
                reply = Reply.fail(404, "没有该服务");
            } else if (call.kind == Call.Kind.GATEWAY && guarded.get(key) && call.user == null
                    && !path.contains("/gwlogin/")) {
                reply = Reply.needLogin();
            } else {
                synchronized (this) {
                    reply = operations.get(key).answer(call);
                }
            }
        } catch (Exception e) {
            System.err.println("server: " + path + " failed: " + e);
            reply = Reply.fail(Reply.FAIL, "服务异常：" + e.getMessage());
        }
        byte[] out = envelope(kind, reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Call parse(String path, String rawQuery, Map<String, String> headers, String body) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String gateway : GATEWAY_PATHS) {
            int at = path.indexOf(gateway);
            if (at >= 0) {
                String rest = trimSlashes(path.substring(at + gateway.length()));
                int slash = rest.indexOf('/');
                String service = slash < 0 ? rest : rest.substring(0, slash);
                String operation = slash < 0 ? "" : rest.substring(slash + 1);
                if (rawQuery != null) {
                    for (String pair : rawQuery.split("&")) {
                        String[] kv = pair.split("=", 2);
                        query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                    }
                }
                return new Call(this, Call.Kind.GATEWAY, decode(service), decode(operation), path, headers, body,
                        query, sessionUser(headers.get("sessionId")));
            }
        }
        if (rawQuery != null && !rawQuery.contains("=")) {
            return new Call(this, Call.Kind.ACTION, null, decode(rawQuery), path, headers, body, query,
                    sessionUser(headers.get("sessionId")));
        }
        return new Call(this, Call.Kind.PLAIN, null, decode(trimSlashes(path)), path, headers, body, query,
                sessionUser(headers.get("sessionId")));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * The envelope the caller's network path parses. Gateway (and plain paths): success, code 1 and
     * data as JSON, read by NetWorkUtils.startByGateway. Action ("url?action"): success, code 0 and data
     * as a JSON text, read into BaseResultModel by NetWorkUtils.start.
     */
    private static String envelope(Call.Kind kind, Reply reply) {
        if (reply.text != null) {
            return reply.text;
        }
        JSONObject out = new JSONObject(true);
        out.put("success", reply.success);
        out.put("code", reply.success && kind == Call.Kind.ACTION ? 0 : reply.code);
        out.put("message", reply.message);
        if (reply.data != null) {
            out.put("data", kind == Call.Kind.ACTION && !(reply.data instanceof String)
                    ? JSON.toJSONString(reply.data, SerializerFeature.DisableCircularReferenceDetect) : reply.data);
        }
        out.putAll(reply.extra);
        return JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect,
                SerializerFeature.WriteMapNullValue);
    }
}
