// Stand-in for the FendeDex game server (not available): a plain HTTP server on loopback that
// answers the SDK's ServerApi from what it is sent and keeps what it is given in memory; the apps'
// products and more-apps lists are given in stubs/server/apps.json (by appid).
package com.fendedex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FendeDexServer {
    private static final byte[] PIC = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGNQaHiAFTEMLQkAUvNgAXmMo0oAAAAASUVORK5CYII=");
    private static final KeyPair KEYS;
    private static HttpServer server;
    private static String url;
    private static JsonObject apps;
    private static final AtomicLong nextUnid = new AtomicLong(10000001L);
    private static final Map<String, JsonObject> users = new HashMap<>();
    private static final Map<String, JsonObject> usersByUnid = new HashMap<>();
    private static final Map<String, String> events = new HashMap<>();
    private static final Map<String, String> cdkeys = new HashMap<>();
    private static final Map<String, String> usedCdkeys = new HashMap<>();
    private static final Map<String, String> stores = new HashMap<>();
    private static final Map<String, String> onlineValues = new LinkedHashMap<>();
    private static final Map<String, String> friends = new HashMap<>();
    private static final Map<String, Map<String, Long>> boards = new HashMap<>();
    private static final Map<String, String> payResults = new LinkedHashMap<>();
    private static final List<JsonObject> reports = new ArrayList<>();
    private static final Map<String, byte[]> files = new HashMap<>();

    static {
        try {
            // A new RSA key pair is made each time this class loads, while a Play app's licensing
            // key stays the same for the app, so a purchase signed in one run will not verify
            // against the googleKey served in another run.
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            KEYS = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private FendeDexServer() {
    }

    /** Starts the server at the address of the fendedex_server_url setting; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            String res = new String(Files.readAllBytes(new File("src/main/res/values/sdk_strings.xml").toPath()), "UTF-8");
            Matcher m = Pattern.compile("name=\"fendedex_server_url\">([^<]+)<").matcher(res);
            m.find();
            url = m.group(1);
            apps = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/apps.json").toPath()), "UTF-8")).getAsJsonObject();
            for (int tries = 1; server == null; tries++) {
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(url).getPort()), 0);
                } catch (java.net.BindException e) {
                    // the port is still held, e.g. by the last test JVM while it exits
                    if (tries == 100) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
            server.createContext("/", FendeDexServer::handle);
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "fendedex-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("FendeDex server stand-in: " + e, e);
        }
    }

    /** Base64 SHA1withRSA signature of data, checkable with the app info's googleKey. */
    public static String sign(String data) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(KEYS.getPrivate());
            s.update(data.getBytes("UTF-8"));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void addCdkey(String cdkey, String reward) {
        cdkeys.put(cdkey, reward);
    }

    public static synchronized void setOnlineValue(String key, String value) {
        onlineValues.put(key, value);
    }

    /** Serves content at the returned URL (a resource to download); "pic/<name>" also replaces that more-apps picture. */
    public static synchronized String putFile(String name, byte[] content) {
        files.put(name, content);
        return url + "files/" + name;
    }

    public static synchronized String storedSave(String unid) {
        return stores.get(unid);
    }

    public static synchronized Map<String, String> payResults() {
        return new LinkedHashMap<>(payResults);
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] out;
            String type = "application/json; charset=utf-8";
            if (path.startsWith("pic/")) {
                synchronized (FendeDexServer.class) {
                    out = files.getOrDefault(path, PIC);
                }
                type = "image/png";
            } else if (path.startsWith("files/")) {
                synchronized (FendeDexServer.class) {
                    out = files.get(path.substring(6));
                }
                if (out == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                type = "application/octet-stream";
            } else {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                ex.getRequestBody().transferTo(buf);
                String body = buf.toString("UTF-8");
                JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                synchronized (FendeDexServer.class) {
                    out = answer(path, req).toString().getBytes("UTF-8");
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static JsonObject ok(Object data) {
        JsonObject jo = new JsonObject();
        jo.addProperty("code", 1000);
        if (data instanceof JsonElement) {
            jo.add("data", (JsonElement) data);
        } else if (data instanceof Number) {
            jo.addProperty("data", (Number) data);
        } else if (data != null) {
            jo.addProperty("data", data.toString());
        }
        return jo;
    }

    private static JsonObject fail(int code, String codeValue) {
        JsonObject jo = new JsonObject();
        jo.addProperty("code", code);
        jo.addProperty("codeValue", codeValue);
        return jo;
    }

    private static JsonObject user(String key, String nick) {
        JsonObject u = users.get(key);
        if (u == null) {
            u = new JsonObject();
            String unid = String.valueOf(nextUnid.getAndIncrement());
            u.addProperty("unid", unid);
            u.addProperty("nick_name", nick != null ? nick : UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            u.addProperty("location", "US");
            users.put(key, u);
            usersByUnid.put(unid, u);
        } else if (nick != null) {
            u.addProperty("nick_name", nick);
        }
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return u;
    }

    private static JsonObject answer(String path, JsonObject req) {
        String unid = str(req, "unid");
        if (path.equals("time")) {
            return ok(System.currentTimeMillis());
        } else if (path.equals("app") || path.equals("moreapps")) {
            JsonObject given = apps.getAsJsonObject(str(req, "appid"));
            if (given == null) {
                return fail(1001, "PARAM_ERROR");
            }
            if (path.equals("moreapps")) {
                JsonArray list = given.getAsJsonArray("moreApps").deepCopy();
                for (JsonElement a : list) {
                    a.getAsJsonObject().addProperty("pic", url + "pic/" + a.getAsJsonObject().get("pic").getAsString());
                }
                return ok(list);
            }
            JsonObject app = new JsonObject();
            app.addProperty("googleKey", Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded()));
            app.add("products", given.get("products"));
            JsonObject online = new JsonObject();
            onlineValues.forEach(online::addProperty);
            app.add("onlineValues", online);
            return ok(app);
        }
        if (path.startsWith("login")) {
            String id = str(req, path.equals("login") ? "guest" : "id");
            if (id == null) {
                return fail(1001, "PARAM_ERROR");
            }
            return ok(user(path + ":" + id, path.equals("login") ? null : str(req, "name")));
        } else if (path.equals("event/log") || path.equals("event/query")) {
            String name = str(req, "name");
            if (name == null) {
                return fail(1001, "PARAM_ERROR");
            }
            String key = name + "|" + str(req, "param");
            if (path.equals("event/log")) {
                events.put(key, str(req, "value"));
            }
            return ok(events.get(key));
        } else if (path.equals("friends")) {
            friends.put(str(req, "id"), str(req, "friends"));
            return ok(null);
        } else if (path.equals("stats") || path.equals("error")) {
            reports.add(req);
            return ok(null);
        } else if (path.equals("pay/result")) {
            payResults.put(str(req, "order"), str(req, "log"));
            return ok(null);
        }
        if (unid == null || !usersByUnid.containsKey(unid)) {
            return fail(1002, "USER_NOT_FOUND");
        }
        switch (path) {
            case "cdkey": {
                String cdkey = str(req, "cdkey");
                if (usedCdkeys.containsKey(cdkey)) {
                    return fail(1003, "CDKEY_USED");
                }
                if (cdkey == null || !cdkeys.containsKey(cdkey)) {
                    return fail(1004, "CDKEY_INVALID");
                }
                usedCdkeys.put(cdkey, unid);
                return ok(cdkeys.remove(cdkey));
            }
            case "store/upload":
                if (str(req, "data") == null) {
                    return fail(1001, "PARAM_ERROR");
                }
                stores.put(unid, str(req, "data"));
                return ok(null);
            case "store/fetch": {
                String data = req.has("clear") && req.get("clear").getAsBoolean() ? stores.remove(unid) : stores.get(unid);
                return data == null ? fail(1005, "NO_STORE") : ok(data);
            }
            case "lboard/put": {
                if (str(req, "board") == null) {
                    return fail(1001, "PARAM_ERROR");
                }
                Map<String, Long> board = boards.computeIfAbsent(str(req, "board") + "|" + str(req, "label"), k -> new HashMap<>());
                board.merge(unid, req.get("score").getAsLong(), Math::max);
                return ok(null);
            }
        }
        // lboard/query
        return ok(queryBoard(unid, req));
    }

    private static JsonArray queryBoard(String unid, JsonObject req) {
        Map<String, Long> board = boards.getOrDefault(str(req, "board") + "|" + str(req, "label"), new HashMap<>());
        int type = req.get("type").getAsInt();
        List<String> allowed = new ArrayList<>();
        allowed.add(unid);
        if (type == 3 && req.has("friends") && req.get("friends").isJsonObject()) {
            for (Map.Entry<String, JsonElement> src : req.getAsJsonObject("friends").entrySet()) {
                for (JsonElement id : src.getValue().getAsJsonArray()) {
                    for (Map.Entry<String, JsonObject> u : users.entrySet()) {
                        if (!u.getKey().startsWith("login:") && u.getKey().endsWith(":" + id.getAsString())) {
                            allowed.add(u.getValue().get("unid").getAsString());
                        }
                    }
                }
            }
        }
        String location = usersByUnid.get(unid).get("location").getAsString();
        List<Map.Entry<String, Long>> rows = new ArrayList<>(board.entrySet());
        rows.removeIf(e -> type == 3 && !allowed.contains(e.getKey())
                || type == 2 && !location.equals(usersByUnid.get(e.getKey()).get("location").getAsString()));
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int count = req.get("count").getAsInt();
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size() && (count <= 0 || i < count); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("rank", i + 1);
            row.addProperty("unid", rows.get(i).getKey());
            row.addProperty("nick_name", usersByUnid.get(rows.get(i).getKey()).get("nick_name").getAsString());
            row.addProperty("score", rows.get(i).getValue());
            out.add(row);
        }
        return out;
    }
}
