/*
 * Stand-in for the app's backend API, which cannot be had here: the in-memory state and the work
 * of the 21 calls (device tokens, email accounts, VIP, servers from /servers.json, connections,
 * protocols, products, orders, free data, reports, push tokens, address info). BackendServer
 * does the transport and the encryption.
 */
package com.welmetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackendState {

    /** An answer other than 200: the code and message go into the envelope. */
    public static final class ApiException extends Exception {
        public final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class User {
        public final String id;
        public final String vpnAccount;
        public final String vpnPassword;
        public String deviceId;
        public String email;
        String passwordHash;
        public int vip;
        public long vipExpire;
        public long flowDay = -1;
        public long flow;
        public boolean signed;
        public int protocol = -1;
        public String pushToken;
        public String appsflyerUid;

        User(String id, String vpnAccount, String vpnPassword) {
            this.id = id;
            this.vpnAccount = vpnAccount;
            this.vpnPassword = vpnPassword;
        }
    }

    public static final class Token {
        public final String value;
        public final String userId;
        public long expiresAt;
        public boolean revoked;

        Token(String value, String userId, long expiresAt) {
            this.value = value;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    public static final class Node {
        public final String host;
        public final String psk;
        public final int protocol;
        public final int capacity;
        public boolean online = true;

        Node(JsonObject o) {
            host = o.get("host").getAsString();
            psk = o.get("psk").getAsString();
            protocol = o.get("protocol").getAsInt();
            capacity = o.get("capacity").getAsInt();
        }
    }

    public static final class Country {
        public final JsonObject data;
        public final int appNodeId;
        public final int listType;
        public final int smartType;
        public final int channelType;
        public final List<Node> nodes = new ArrayList<>();

        Country(JsonObject o) {
            data = o;
            appNodeId = o.get("app_node_id").getAsInt();
            listType = o.get("list_type").getAsInt();
            smartType = o.get("smart_type").getAsInt();
            channelType = o.get("channelType").getAsInt();
            for (JsonElement n : o.getAsJsonArray("nodes")) nodes.add(new Node(n.getAsJsonObject()));
        }
    }

    /** One VPN connection handed out by connectServerNode; closed by disConnect or a new connect. */
    public static final class Session {
        public final String userId;
        public final int appNodeId;
        public final Node node;
        public final int channelType;
        public final String port;
        public final String password;
        public final long start;
        public long end;
        public String endReason;
        public long chargedMb;
        public boolean wireguardSuccess;

        Session(String userId, int appNodeId, Node node, int channelType, String port, String password, long start) {
            this.userId = userId;
            this.appNodeId = appNodeId;
            this.node = node;
            this.channelType = channelType;
            this.port = port;
            this.password = password;
            this.start = start;
        }

        public boolean isOpen() {
            return end == 0;
        }
    }

    public static final class Order {
        public final String id;
        public final String userId;
        public final int payType;
        public String status = "created";
        public String sku;
        public String payOrderId;
        public final List<JsonObject> payChecks = new ArrayList<>();

        Order(String id, String userId, int payType) {
            this.id = id;
            this.userId = userId;
            this.payType = payType;
        }
    }

    private static final Set<String> CALLS = new HashSet<>(Arrays.asList(
            "flowDetail", "flowReceive", "useRemainFlow", "updateFcm", "getAouthTokenInfo",
            "getUserAddressInfo", "getGPPayProductInfo", "getUserGPPayResult", "userEmailRegister",
            "userEmailLogin", "emailLogOut", "getUserAppInfo", "disConnect", "protocalList",
            "selectProtocal", "serviceCountryList", "connectServerNode", "createApiOrder",
            "cancelOrder", "wireguardConSuccess", "reportUserBehavior"));

    private static final long DAY = 86_400_000L;

    private final JsonObject config;
    private final List<Country> countries = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> deviceUsers = new HashMap<>();
    private final Map<String, String> emailUsers = new HashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> disconnects = new ArrayList<>();
    private final List<JsonObject> signOuts = new ArrayList<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private int userSeq = 10000;
    private int orderSeq = 0;

    private BackendState(JsonObject config) {
        this.config = config;
        for (JsonElement c : config.getAsJsonArray("countries")) countries.add(new Country(c.getAsJsonObject()));
    }

    static BackendState load(String json) {
        return new BackendState(JsonParser.parseString(json).getAsJsonObject());
    }

    boolean knows(String call) {
        return CALLS.contains(call);
    }

    synchronized JsonElement call(String call, JsonObject body, long requestTime, String remoteIp) throws ApiException {
        long now = System.currentTimeMillis();
        JsonObject logged = new JsonObject();
        logged.addProperty("call", call);
        logged.add("body", body.deepCopy());
        requests.add(logged);
        if ("getAouthTokenInfo".equals(call)) return tokenInfo(body, now);
        // the address lookup goes by the caller's IP: home asks for it while its first token is on the way
        if ("getUserAddressInfo".equals(call) && (str(body, "access_token") == null || str(body, "access_token").isEmpty())) {
            return address(null, remoteIp);
        }
        User u = auth(body, now);
        switch (call) {
            case "flowDetail": return flowDetail(u, now);
            case "flowReceive": return flowReceive(u, now);
            case "useRemainFlow": return flowRemain(u, now);
            case "updateFcm": u.pushToken = str(body, "fcm_token"); return new JsonObject();
            case "getUserAddressInfo": return address(u, remoteIp);
            case "getGPPayProductInfo": return config.getAsJsonArray("products").deepCopy();
            case "getUserGPPayResult": return payResult(u, body, now);
            case "userEmailRegister": return register(u, body, now);
            case "userEmailLogin": return login(body, now);
            case "emailLogOut": return signOut(u, body, now);
            case "getUserAppInfo": return userInfo(u, now);
            case "disConnect": return disconnect(u, body, now);
            case "protocalList": return protocols(u);
            case "selectProtocal": return selectProtocol(u, body);
            case "serviceCountryList": return countryList(u);
            case "connectServerNode": return connect(u, body, requestTime, now);
            case "createApiOrder": return createOrder(u, body);
            case "cancelOrder": return cancelOrder(u, body);
            case "wireguardConSuccess": return wireguardSuccess(u);
            case "reportUserBehavior": return report(u, body, now);
            default: throw new ApiException(404, "unknown call " + call);
        }
    }

    // ------------------------------------------------------------------ accounts and tokens

    private User auth(JsonObject body, long now) throws ApiException {
        String value = str(body, "access_token");
        // a call with no token is answered as one with an invalid token, which the app renews
        Token token = tokens.get(value);
        if (token == null || token.revoked) throw new ApiException(400114, "access token invalid");
        if (token.expiresAt <= now) throw new ApiException(400113, "access token expired");
        return users.get(token.userId);
    }

    private User newUser(long now) {
        String id = String.valueOf(++userSeq);
        User u = new User(id, "vpn" + id, randomText(12));
        u.flowDay = now / DAY;
        u.flow = flowConfig().get("init_flow").getAsLong();
        users.put(id, u);
        return u;
    }

    private Token newToken(User u, long now) {
        Token t = new Token(randomText(32), u.id, now + config.get("token_ttl_hours").getAsLong() * 3_600_000L);
        tokens.put(t.value, t);
        return t;
    }

    /** The device's own account: made on first call for the open_user_id, then a new token each time. */
    private JsonObject tokenInfo(JsonObject body, long now) {
        String deviceId = str(body, "open_user_id");
        if (deviceId == null) deviceId = "";
        User u = users.get(deviceUsers.get(deviceId));
        if (u == null) {
            u = newUser(now);
            u.deviceId = deviceId;
            deviceUsers.put(deviceId, u.id);
        }
        String af = str(body, "appsflyer_uid");
        if (af != null) u.appsflyerUid = af;
        Token t = newToken(u, now);
        JsonObject o = accountFields(u, t, now);
        o.addProperty("nickname", u.vpnAccount);
        o.addProperty("password", u.vpnPassword);
        o.addProperty("app_free_trial_cnt", trial("app_free_trial_cnt"));
        o.addProperty("app_free_trial_one_time", trial("app_free_trial_one_time"));
        return o;
    }

    /** Binds the email to the caller's account; the device then gets a fresh account of its own. */
    private JsonObject register(User u, JsonObject body, long now) throws ApiException {
        String email = lower(str(body, "email"));
        String password = str(body, "password");
        if (email.isEmpty() || password == null || password.isEmpty()) {
            throw new ApiException(400, "email and password are required");
        }
        if (emailUsers.containsKey(email)) throw new ApiException(700012, "this email is already registered");
        User account = u.email == null ? u : newUser(now);
        account.email = email;
        account.passwordHash = hash(email, password);
        emailUsers.put(email, account.id);
        if (account.deviceId != null) {
            deviceUsers.remove(account.deviceId);
            account.deviceId = null;
        }
        return emailAccount(account, newToken(account, now), now);
    }

    private JsonObject login(JsonObject body, long now) throws ApiException {
        String email = lower(str(body, "email"));
        String password = str(body, "password");
        User account = users.get(emailUsers.get(email));
        if (account == null) throw new ApiException(700013, "this email is not registered");
        if (password == null || password.isEmpty()) throw new ApiException(400146, "password is empty");
        if (!account.passwordHash.equals(hash(email, password))) throw new ApiException(700011, "wrong password");
        return emailAccount(account, newToken(account, now), now);
    }

    private JsonObject signOut(User u, JsonObject body, long now) {
        tokens.get(str(body, "access_token")).revoked = true;
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("open_user_id", str(body, "open_user_id"));
        o.addProperty("time", now);
        signOuts.add(o);
        return new JsonObject();
    }

    private JsonObject accountFields(User u, Token t, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.value);
        o.addProperty("expiry_time_millis", u.vipExpire);
        o.addProperty("free_trial_cnt", trial("free_trial_cnt"));
        o.addProperty("vip_status", vipStatus(u, now));
        o.addProperty("free_trial_time", trial("free_trial_time"));
        o.addProperty("user_id", u.id);
        return o;
    }

    private JsonObject emailAccount(User u, Token t, long now) {
        JsonObject o = accountFields(u, t, now);
        o.addProperty("remote_account", u.vpnAccount);
        o.addProperty("remote_password", u.vpnPassword);
        JsonObject geo = geo(null);
        o.addProperty("city", geo.get("city").getAsString());
        o.addProperty("country", geo.get("country").getAsString());
        o.addProperty("ip", "127.0.0.1");
        o.addProperty("email", u.email);
        o.addProperty("status", true);
        return o;
    }

    private JsonObject userInfo(User u, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("expiry_time_millis", u.vipExpire);
        o.addProperty("free_trial_cnt", trial("free_trial_cnt"));
        o.addProperty("vip_status", vipStatus(u, now));
        o.addProperty("app_free_trial_cnt", trial("app_free_trial_cnt"));
        o.addProperty("app_free_trial_one_time", trial("app_free_trial_one_time"));
        o.addProperty("user_id", u.id);
        return o;
    }

    private int vipStatus(User u, long now) {
        return u.vip == 1 && u.vipExpire > now ? 1 : 0;
    }

    private JsonObject address(User u, String remoteIp) {
        JsonObject o = geo(remoteIp);
        if (u != null) o.addProperty("id", Integer.parseInt(u.id));
        o.addProperty("ip", remoteIp);
        return o;
    }

    /** Country and city for an IP from the data file's prefixes (the loopback entry when ip is null). */
    private JsonObject geo(String ip) {
        JsonObject o = new JsonObject();
        o.addProperty("country", "");
        o.addProperty("city", "");
        for (JsonElement e : config.getAsJsonArray("geo")) {
            JsonObject g = e.getAsJsonObject();
            if (ip == null || ip.startsWith(g.get("prefix").getAsString())) {
                o.addProperty("country", g.get("country").getAsString());
                o.addProperty("city", g.get("city").getAsString());
                break;
            }
        }
        return o;
    }

    // ------------------------------------------------------------------ free data ("flow")

    private JsonObject flowConfig() {
        return config.getAsJsonObject("flow");
    }

    /** New day: the day's allowance again and a new claim; open free sessions use up data. */
    private void settleFlow(User u, long now) {
        boolean vip = vipStatus(u, now) == 1;
        long perMinute = flowConfig().get("mb_per_minute").getAsLong();
        for (Session s : sessions) {
            if (s.isOpen() && s.userId.equals(u.id)) {
                long used = (now - s.start) * perMinute / 60_000L;
                if (!vip) u.flow = Math.max(0, u.flow - (used - s.chargedMb));
                s.chargedMb = used;
            }
        }
        if (u.flowDay != now / DAY) {
            u.flowDay = now / DAY;
            u.flow = flowConfig().get("init_flow").getAsLong();
            u.signed = false;
        }
    }

    private JsonObject flowFields(User u, long now) {
        settleFlow(u, now);
        JsonObject f = flowConfig();
        JsonArray list = f.getAsJsonArray("sign_flow_list");
        JsonObject o = new JsonObject();
        o.addProperty("flow", u.flow);
        o.addProperty("sign", u.signed ? 1 : 0);
        o.addProperty("sign_flow", list.get(0).getAsInt());
        o.addProperty("init_flow", f.get("init_flow").getAsInt());
        o.addProperty("warning_flow", f.get("warning_flow").getAsInt());
        o.addProperty("card_num", list.size());
        return o;
    }

    private JsonObject flowDetail(User u, long now) {
        JsonObject o = flowFields(u, now);
        o.add("sign_flow_list", flowConfig().getAsJsonArray("sign_flow_list").deepCopy());
        return o;
    }

    private JsonObject flowReceive(User u, long now) throws ApiException {
        settleFlow(u, now);
        if (u.signed) throw new ApiException(400, "today's free data was already claimed");
        u.signed = true;
        u.flow += flowConfig().getAsJsonArray("sign_flow_list").get(0).getAsLong();
        return flowFields(u, now);
    }

    private JsonObject flowRemain(User u, long now) {
        settleFlow(u, now);
        JsonObject o = new JsonObject();
        o.addProperty("flow", u.flow);
        return o;
    }

    // ------------------------------------------------------------------ servers and connections

    private Country country(int appNodeId) {
        for (Country c : countries) if (c.appNodeId == appNodeId) return c;
        return null;
    }

    private int loadOf(Node n, String exceptUser) {
        int count = 0;
        for (Session s : sessions) if (s.isOpen() && s.node == n && !s.userId.equals(exceptUser)) count++;
        return count;
    }

    private Node leastLoaded(List<Node> nodes, String exceptUser) {
        Node best = null;
        for (Node n : nodes) {
            if (n.online && loadOf(n, exceptUser) < n.capacity && (best == null || loadOf(n, exceptUser) < loadOf(best, exceptUser))) best = n;
        }
        return best;
    }

    private int channelFor(User u, Country c) {
        return u.protocol >= 0 ? u.protocol : c.channelType;
    }

    private String port(int channel) {
        return config.getAsJsonObject("channel_ports").get(String.valueOf(channel)).getAsString();
    }

    /** Countries with a node online; host is the least-loaded node, channel and port follow the user's protocol. */
    private JsonArray countryList(User u) {
        JsonArray list = new JsonArray();
        for (Country c : countries) {
            Node n = leastLoaded(c.nodes, u.id);
            if (n == null) {
                for (Node any : c.nodes) if (any.online) n = any;
            }
            if (n == null) continue;
            JsonObject o = new JsonObject();
            for (String key : new String[]{"web_id", "app_node_id", "country_code", "title", "subtitle", "smart_type", "list_type"}) {
                o.add(key, c.data.get(key));
            }
            o.addProperty("favorite", false);
            o.addProperty("groupname", "");
            o.addProperty("groupShow", false);
            o.addProperty("channelType", channelFor(u, c));
            o.addProperty("port", port(channelFor(u, c)));
            o.addProperty("host", n.host);
            o.addProperty("timeOut", 0);
            list.add(o);
        }
        return list;
    }

    private JsonObject connect(User u, JsonObject body, long requestTime, long now) throws ApiException {
        Country c = country(integer(body, "app_node_id", -1));
        if (c == null) throw new ApiException(810100, "no node available");
        boolean vip = vipStatus(u, now) == 1;
        if (c.listType == 1 && !vip) throw new ApiException(700014, "premium servers need a subscription");
        settleFlow(u, now);
        if (!vip && u.flow <= 0) throw new ApiException(700014, "free data used up");
        List<Node> candidates = new ArrayList<>();
        if (integer(body, "smart_type", c.smartType) == 2) {
            for (Country other : countries) if (other.listType == c.listType) candidates.addAll(other.nodes);
        } else {
            candidates.addAll(c.nodes);
        }
        boolean anyOnline = false;
        for (Node n : candidates) anyOnline |= n.online;
        if (!anyOnline) throw new ApiException(810100, "no node available");
        Node node = leastLoaded(candidates, u.id);
        if (node == null) throw new ApiException(810101, "the servers are full, limit reached");
        closeSessions(u, now, "replaced");
        int channel = channelFor(u, c);
        Session s = new Session(u.id, c.appNodeId, node, channel, port(channel), randomText(12), now);
        sessions.add(s);
        JsonObject o = new JsonObject();
        o.addProperty("expiry_time_millis", u.vipExpire);
        o.addProperty("retry_count", integer(body, "retry_count", 0));
        o.addProperty("protocol", node.protocol);
        o.addProperty("server_time", now);
        o.addProperty("request_time", requestTime);
        o.addProperty("channel_type", channel);
        o.addProperty("internal_ip", "127.0.1." + (sessions.size() % 250 + 1));
        o.addProperty("public_ip", node.host);
        o.addProperty("remote_host", node.host);
        o.addProperty("remote_port", s.port);
        o.addProperty("psk", node.psk);
        o.addProperty("free_trial_cnt", trial("free_trial_cnt"));
        o.addProperty("vip_status", vip ? 1 : 0);
        o.addProperty("free_trial_time", trial("free_trial_time"));
        o.addProperty("remote_password", s.password);
        return o;
    }

    private void closeSessions(User u, long now, String reason) {
        settleFlow(u, now);
        for (Session s : sessions) {
            if (s.isOpen() && s.userId.equals(u.id)) {
                s.end = now;
                s.endReason = reason;
            }
        }
    }

    /** Closes the caller's session that matches the reported node and password, and records the report. */
    private JsonObject disconnect(User u, JsonObject body, long now) {
        String host = str(body, "remote_host");
        String password = str(body, "remote_password");
        Session match = null;
        for (Session s : sessions) {
            if (s.isOpen() && s.userId.equals(u.id) && s.node.host.equals(host) && s.password.equals(password)) match = s;
        }
        if (match != null) {
            settleFlow(u, now);
            match.end = now;
            match.endReason = "disconnect";
        }
        JsonObject o = body.deepCopy();
        o.addProperty("user_id", u.id);
        o.addProperty("matched", match != null);
        o.addProperty("time", now);
        disconnects.add(o);
        return new JsonObject();
    }

    private JsonObject wireguardSuccess(User u) {
        Session last = null;
        for (Session s : sessions) if (s.isOpen() && s.userId.equals(u.id)) last = s;
        if (last != null) last.wireguardSuccess = true;
        return new JsonObject();
    }

    private JsonArray protocols(User u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("protocols")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("select_status", o.get("protocol_id").getAsInt() == u.protocol ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    private JsonObject selectProtocol(User u, JsonObject body) throws ApiException {
        int id = integer(body, "protocol_id", Integer.MIN_VALUE);
        for (JsonElement e : config.getAsJsonArray("protocols")) {
            if (e.getAsJsonObject().get("protocol_id").getAsInt() == id) {
                u.protocol = id;
                return new JsonObject();
            }
        }
        throw new ApiException(400, "unknown protocol");
    }

    // ------------------------------------------------------------------ orders

    private JsonObject createOrder(User u, JsonObject body) {
        Order order = new Order("ORD" + (100000 + ++orderSeq), u.id, integer(body, "pay_type", 0));
        orders.put(order.id, order);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", order.id);
        return o;
    }

    private Order order(User u, JsonObject body) throws ApiException {
        Order order = orders.get(str(body, "order_id"));
        if (order == null || !order.userId.equals(u.id)) throw new ApiException(404, "order not found");
        return order;
    }

    private JsonObject cancelOrder(User u, JsonObject body) throws ApiException {
        Order order = order(u, body);
        order.status = "cancelled";
        order.sku = str(body, "sku");
        order.payOrderId = str(body, "pay_order_id");
        return new JsonObject();
    }

    /** The store is asked whether the purchase is paid; with no store here it is not. */
    private JsonObject payResult(User u, JsonObject body, long now) throws ApiException {
        Order order = order(u, body);
        order.payChecks.add(body.deepCopy());
        int vip = vipStatus(u, now);
        order.status = vip == 1 ? "paid" : "unpaid";
        JsonObject o = new JsonObject();
        o.addProperty("vip_status", vip);
        o.addProperty("vip_expire", u.vipExpire);
        return o;
    }

    // ------------------------------------------------------------------ reports

    private JsonObject report(User u, JsonObject body, long now) {
        JsonElement data = body.get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject event = e.getAsJsonObject().deepCopy();
                event.addProperty("user_id", u.id);
                event.addProperty("received_at", now);
                reports.add(event);
            }
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ for tests

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    public synchronized User userByEmail(String email) {
        return users.get(emailUsers.get(lower(email)));
    }

    /** The account the device open_user_id currently gets a token for ("" when the app sends none). */
    public synchronized User deviceUser(String openUserId) {
        return users.get(deviceUsers.get(openUserId));
    }

    public synchronized Token token(String accessToken) {
        return tokens.get(accessToken);
    }

    /** The token now counts as expired (code 400113). */
    public synchronized void expireToken(String accessToken) {
        tokens.get(accessToken).expiresAt = System.currentTimeMillis() - 1;
    }

    /** Callers whose IP starts with the prefix (an entry of the data file's "geo") are now placed in this country. */
    public synchronized void setCountry(String ipPrefix, String country) {
        for (JsonElement e : config.getAsJsonArray("geo")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("prefix").getAsString().equals(ipPrefix)) g.addProperty("country", country);
        }
    }

    public synchronized void setFlow(String userId, long mb) {
        User u = users.get(userId);
        settleFlow(u, System.currentTimeMillis());
        u.flow = mb;
    }

    /** Takes a node (by host) off line or back on. */
    public synchronized void setNodeOnline(String host, boolean online) {
        for (Country c : countries) for (Node n : c.nodes) if (n.host.equals(host)) n.online = online;
    }

    public synchronized List<Session> sessions() {
        return new ArrayList<>(sessions);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Behaviour events as uploaded, each with user_id and received_at added. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<JsonObject> disconnects() {
        return new ArrayList<>(disconnects);
    }

    public synchronized List<JsonObject> signOuts() {
        return new ArrayList<>(signOuts);
    }

    /** Every decrypted request: {"call": name, "body": the JSON the app sent}. */
    public synchronized List<JsonObject> requests() {
        return new ArrayList<>(requests);
    }

    // ------------------------------------------------------------------ helpers

    private int trial(String key) {
        return config.getAsJsonObject("free_trial").get(key).getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static int integer(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? fallback : e.getAsInt();
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    private String randomText(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static String hash(String email, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((email + "\n" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
