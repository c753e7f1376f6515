/*
 * Stand-in for the app's backend API, which cannot be had here: a small working server on
 * 127.0.0.1 that speaks the protocol ShieldInterceptor shapes (RSA-wrapped AES key and IV, the
 * {code, message, data} envelope) and does the work of the 21 calls with in-memory state
 * (BackendState). Its key pair is its own: the public half is Constants.getPublicKey(), the
 * private half is data/server_private_key.txt. Data files are read from the class path
 * (stubs/server/data is a resource root): /servers.json and /server_private_key.txt.
 */
package com.welmetec.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    /** Every call is POST {@value}&lt;name&gt;, e.g. /api/v1/getAouthTokenInfo. */
    public static final String PREFIX = "/api/v1/";

    private static BackendServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final BackendState state;
    private final PrivateKey privateKey;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private BackendServer(BackendState state, PrivateKey privateKey) throws IOException {
        this.state = state;
        this.privateKey = privateKey;
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts the server on a free loopback port, or returns the one already running. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                BackendServer server = new BackendServer(
                        BackendState.load(resource("/servers.json")),
                        loadPrivateKey(resource("/server_private_key.txt")));
                // The dispatcher thread takes the daemon flag of the thread that starts it, so it
                // never keeps a test JVM alive.
                Thread starter = new Thread(server.http::start, "backend-stub-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = server;
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return running;
    }

    /** Stops the running server (its state goes with it); the next start() begins afresh. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** The state of the running server (starting it if needed), for tests to read. */
    public static BackendState state() {
        return start().state;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt;/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start();
        System.out.println("backend stand-in listening on " + server.baseUrl() + " (port " + server.port() + ")");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            if (!"POST".equals(ex.getRequestMethod()) || !state.knows(name)) {
                send(ex, 404, "text/plain", "not found");
                return;
            }
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String key;
            String iv;
            JsonObject body;
            long requestTime;
            try {
                JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
                String[] keyIv = unwrapKey(envelope.get("encrypt_key").getAsString());
                key = keyIv[0];
                iv = keyIv[1];
                body = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, key, iv,
                        Base64.getDecoder().decode(envelope.get("data").getAsString().trim()))).getAsJsonObject();
                JsonElement rt = envelope.get("request_time");
                requestTime = rt != null && !rt.isJsonNull() ? rt.getAsLong() : System.currentTimeMillis();
            } catch (Exception e) {
                sendJson(ex, error(400, "request could not be decrypted"));
                return;
            }
            String remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
            JsonObject reply;
            try {
                JsonElement data = state.call(name, body, requestTime, remoteIp);
                reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.addProperty("message", "ok");
                reply.addProperty("data", Base64.getEncoder().encodeToString(
                        aesEncrypt(key, iv, gson.toJson(data))));
            } catch (BackendState.ApiException e) {
                reply = error(e.code, e.getMessage());
            }
            sendJson(ex, reply);
        } catch (Exception e) {
            send(ex, 500, "text/plain", "server error: " + e);
        } finally {
            ex.close();
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "key|iv", RSA PKCS#1 v1.5 with the private key; the Base64 text may hold line breaks. */
    private String[] unwrapKey(String encryptKey) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        String keyIv = new String(rsa.doFinal(Base64.getMimeDecoder().decode(encryptKey)), StandardCharsets.UTF_8);
        String[] parts = keyIv.split("\\|");
        if (parts.length != 2) throw new IllegalArgumentException("bad key");
        return parts;
    }

    private static byte[] aesEncrypt(String key, String iv, String text) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return aes.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String aes(int mode, String key, String iv, byte[] input) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(aes.doFinal(input), StandardCharsets.UTF_8);
    }

    private static PrivateKey loadPrivateKey(String base64) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(base64.trim());
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException(name + " is not on the class path");
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
