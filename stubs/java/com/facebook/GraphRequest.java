// Stand-in for the Facebook SDK's GraphRequest: no network. Requests read and write an in-memory
// graph: nodes (users, pages, objects) by id, and each user's edges ("<id>/friends", "<id>/likes",
// "<id>/feed", ...) as {"data": [...]}; "me" is the token's user. A test or a run fills it with
// putNode. Answers arrive on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private static final Map<String, JSONObject> graph = new HashMap<String, JSONObject>();
    private static int postCount;

    private final AccessToken accessToken;
    private final String graphPath;
    private final JSONObject postObject;
    private final Callback callback;

    private GraphRequest(AccessToken accessToken, String graphPath, JSONObject postObject, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.postObject = postObject;
        this.callback = callback;
    }

    public static synchronized void putNode(String path, JSONObject node) {
        graph.put(path, node);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject edge = response.getJSONObject();
                callback.onCompleted(edge == null ? null : edge.optJSONArray("data"), response);
            }
        });
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, callback);
    }

    public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        return new GraphRequest(accessToken, graphPath, graphObject, callback);
    }

    public void executeAsync() {
        // The graph lookup itself runs on the main thread here, where the Facebook SDK sends the
        // request on a background thread and only calls back on the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(execute());
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || accessToken.isExpired()) {
            return new GraphResponse(null, "An active access token must be used");
        }
        boolean own = "me".equals(graphPath) || String.valueOf(graphPath).startsWith("me/");
        String path = own ? accessToken.getUserId() + graphPath.substring(2) : graphPath;
        synchronized (GraphRequest.class) {
            try {
                JSONObject node = graph.get(path);
                if (node == null && own && !path.equals(accessToken.getUserId())) {
                    node = new JSONObject().put("data", new JSONArray());
                    graph.put(path, node);
                }
                if (node == null) {
                    return new GraphResponse(null, "Unknown path " + graphPath);
                }
                if (postObject == null) {
                    return new GraphResponse(new JSONObject(node.toString()), null);
                }
                JSONObject entry = new JSONObject(postObject.toString());
                if (!entry.has("id")) {
                    entry.put("id", accessToken.getUserId() + "_" + ++postCount);
                }
                node.getJSONArray("data").put(entry);
                return new GraphResponse(new JSONObject().put("id", entry.getString("id")), null);
            } catch (JSONException ex) {
                return new GraphResponse(null, ex.toString());
            }
        }
    }
}
