/*
 * Wraps the Facebook SDK for login, Graph reads and Graph posts; every Graph call uses the current
 * access token, runs asynchronously and answers through the given callback. Invites, likes and
 * shares are plain Graph posts built by post, and each one reports success when the response
 * carries a JSON object.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.LikeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 1:Facebook登录、Graph查询、邀请、点赞和分享
 */
public class FacebookCalls {

    /**
     * Fixes the login callback's result type to Object, so implementors such as
     * EnsureLoginCallback get the result without a specific type.
     */
    public interface LoginCallback extends FacebookCallback<Object> {
    }

    public interface AppInviteCallback {
        void status(boolean success);
    }

    public interface LikeCallback {
        void status(boolean success);
    }

    public interface ShareCallback {
        void status(boolean success);
    }

    public FacebookCalls(Context context) {
    }

    public void login(Activity activity, List<String> permissions, LoginCallback callback) {
        // Requests read permissions only; the outcome reaches the given callback.
        LoginManager.logInWithReadPermissions(activity, permissions, callback);
    }

    public void loadMe(GraphRequest.GraphJSONObjectCallback callback) {
        GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), callback).executeAsync();
    }

    public void loadFriend(GraphRequest.GraphJSONArrayCallback callback) {
        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), callback).executeAsync();
    }

    /**
     * 1:登录不经过其他页面，无待处理结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.logger.debug("facebook activity result:{} {}", requestCode, resultCode);
    }

    public void appInvites(Activity activity, String link, String previewUrl, final AppInviteCallback callback) {
        post("me/apprequests", new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // Success depends only on a non-null JSON body, so any response without one, an
                // error included, reports false.
                callback.status(response.getJSONObject() != null);
            }
        }, "link", link, "picture", previewUrl);
    }

    public void likePage(Activity activity, String url, final LikeView.ObjectType objectType, final LikeCallback callback) {
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), url, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // Liking takes two requests: the first resolves the URL to a Graph object, and
                // that object's id is then posted to me/likes together with the enum name of the
                // object type.
                JSONObject page = response.getJSONObject();
                if (page == null) {
                    AppUtils.logger.warn("likePage object:{}", response);
                    callback.status(false);
                    return;
                }
                post("me/likes", new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        callback.status(response.getJSONObject() != null);
                    }
                }, "id", page.optString("id"), "type", objectType.name());
            }
        }).executeAsync();
    }

    public void share(Activity activity, String content, final ShareCallback callback) {
        post("me/feed", new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.status(response.getJSONObject() != null);
            }
        }, "link", content);
    }

    public void queryObjectId(String objId, ArgCallback<JsonObject> callback) {
        query(objId, callback);
    }

    public void queryLikedStatus(ArgCallback<JsonObject> callback) {
        // The liked status is the raw me/likes response, not a yes-or-no answer.
        query("me/likes", callback);
    }

    private static void query(String path, final ArgCallback<JsonObject> callback) {
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject object = response.getJSONObject();
                // The org.json result is converted to a Gson JsonObject through its string form; a
                // response without a JSON body gives the callback null.
                callback.callback(object == null ? null : new Gson().fromJson(object.toString(), JsonObject.class));
            }
        }).executeAsync();
    }

    private static void post(String path, GraphRequest.Callback callback, String... fields) {
        JSONObject object = new JSONObject();
        try {
            // Fields come as alternating names and values, so post(p, cb, "link", x) sends
            // {"link": x}; an odd count throws ArrayIndexOutOfBoundsException at the last name.
            for (int i = 0; i < fields.length; i += 2) {
                object.put(fields[i], fields[i + 1]);
            }
        } catch (JSONException ex) {
            // A JSON error is only logged, and the request is still sent with the fields added so
            // far.
            AppUtils.logger.warn("Exception", ex);
        }
        GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), path, object, callback).executeAsync();
    }
}
