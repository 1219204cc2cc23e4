/*
 * Every request goes through one private POST helper. Each public method packs its arguments into
 * a JsonObject; post adds the app id and key, writes the body as UTF-8 JSON and parses the reply
 * into a JsonObject. Callers check the reply's "code" themselves. Each call blocks on network I/O
 * for up to the connect and read timeouts, so it has to run off the Android main thread. The only
 * shared state is AppUtils, read for the context, app id, app key and unid.
 */
package com.fendedex.model;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client of the FendeDex server: each call POSTs a JSON object to server_url + action and returns
 * the JSON answer (code 1000 = success, data, codeValue), or null when the server can't be reached.
 */
final class ServerApi {
    private ServerApi() {
    }

    /**
     * The given params object is changed in place by adding appid and appkey, so a caller's object
     * comes back with those two keys; StatsReporter.stats hands a fresh copy each time for this
     * reason.
     */
    private static JsonObject post(String action, JsonObject params) {
        HttpURLConnection conn = null;
        try {
            params.addProperty("appid", AppUtils.getAppId());
            params.addProperty("appkey", AppUtils.getAppKey());
            // The action is appended to the server_url string as is, with no separator added, e.g.
            // "login/google" follows the resource text directly.
            conn = (HttpURLConnection) new URL(AppUtils.context.getString(R.string.fendedex_server_url) + action).openConnection();
            // A connect longer than 10 s or a read longer than 20 s throws and ends in the null
            // return below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
            // Status 400 and above reads the error stream, so an error body is still parsed as
            // JSON and can carry codeValue for the caller.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            FileArchiver.copy(in, buf);
            in.close();
            // A body that is not a JSON object makes getAsJsonObject throw, which also ends in
            // null.
            return JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            AppUtils.logger.warn("server {} failed: {}", action, e.toString());
            return null;
        } finally {
            // Disconnect runs on success and on failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Builds a flat object of string properties from alternating keys and values: params("id",
     * "7", "name", "n") gives {"id":"7","name":"n"}. Arguments must come in pairs; an odd count
     * reads past the array end and throws before any request is sent.
     */
    private static JsonObject params(String... kv) {
        JsonObject jo = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            jo.addProperty(kv[i], kv[i + 1]);
        }
        return jo;
    }

    /**
     * With no answer from the server: an object without "code".
     */
    static JsonObject login(String guestCode) {
        // Only login turns a missing reply into an empty object, so its caller can test
        // has("code") without a null check; every other method passes null through.
        JsonObject ret = post("login", params("guest", guestCode));
        return ret != null ? ret : new JsonObject();
    }

    static JsonObject facebookLogin(String id, String name, String token) {
        return post("login/facebook", params("id", id, "name", name, "token", token));
    }

    static JsonObject googleLogin(String id, String displayName, String email, String guestUid) {
        return post("login/google", params("id", id, "name", displayName, "email", email, "guest", guestUid));
    }

    static JsonObject queryServerApp() {
        return post("app", new JsonObject());
    }

    static JsonObject queryMoreApps() {
        return post("moreapps", new JsonObject());
    }

    static JsonObject logEvent(String name, String param, String value) {
        return post("event/log", params("name", name, "param", param, "value", value));
    }

    static JsonObject queryEvent(String name, String param) {
        return post("event/query", params("name", name, "param", param));
    }

    static JsonObject useCdkey(String unid, String cdkey) {
        return post("cdkey", params("unid", unid, "cdkey", cdkey));
    }

    static JsonObject uploadFriends(String accountId, String json) {
        return post("friends", params("id", accountId, "friends", json));
    }

    /**
     * Uploads the cloud save (the packed save data) of the user.
     */
    static JsonObject uploadStore(String unid, String did, String data) {
        return post("store/upload", params("unid", unid, "did", did, "data", data));
    }

    /**
     * Fetches the cloud save; clear removes it from the server once handed out.
     */
    static JsonObject fetchStore(String unid, String did, boolean clear) {
        JsonObject jo = params("unid", unid, "did", did);
        // clear goes in as a JSON boolean, so it is added after params, which only writes strings;
        // putLBoard and queryLBoard add their numbers the same way.
        jo.addProperty("clear", clear);
        return post("store/fetch", jo);
    }

    static JsonObject queryTime() {
        return post("time", new JsonObject());
    }

    static JsonObject putLBoard(String unid, String boardId, int labelType, long score) {
        JsonObject jo = params("unid", unid, "board", boardId);
        jo.addProperty("label", labelType);
        jo.addProperty("score", score);
        return post("lboard/put", jo);
    }

    /**
     * fetchType 1 = world, 2 = the user's location, 3 = friends (friends: source -> platform ids).
     */
    static JsonObject queryLBoard(String unid, String boardId, int labelType, int fetchType, int itemCount, JsonObject friends) {
        JsonObject jo = params("unid", unid, "board", boardId);
        jo.addProperty("label", labelType);
        jo.addProperty("type", fetchType);
        jo.addProperty("count", itemCount);
        // friends is attached as a nested object, not as a string property.
        jo.add("friends", friends);
        return post("lboard/query", jo);
    }

    static JsonObject sendPayResult(String orderId, String orderLog) {
        // The unid is read from AppUtils here instead of being passed in as the other methods do.
        return post("pay/result", params("unid", AppUtils.getUnid(), "order", orderId, "log", orderLog));
    }

    static JsonObject reportStats(JsonObject stats) {
        return post("stats", stats);
    }

    static JsonObject reportError(String did, String error) {
        return post("error", params("did", did, "error", error));
    }

    static JsonObject amazonLogin(String playerId, String alias, String guestUid) {
        return post("login/amazon", params("id", playerId, "name", alias, "guest", guestUid));
    }
}
