// Stand-in for the Facebook SDK's LoginManager: no login screen. The Facebook account of this
// device (setAccount; none means the user cancels) or a failure (setError), chosen by a test or a
// run, answers each login at once; a success makes the account's token current and puts the user
// into the stand-in graph.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public final class LoginManager {
    private static final long TOKEN_LIFETIME = 60L * 24 * 3600 * 1000;
    private static String userId;
    private static String userName;
    private static String token;
    private static String error;

    private LoginManager() {
    }

    public static synchronized void setAccount(String id, String name, String accessToken) {
        userId = id;
        userName = name;
        token = accessToken;
        error = null;
    }

    public static synchronized void setError(String message) {
        error = message;
    }

    public static synchronized void logInWithReadPermissions(Activity activity, Collection<String> permissions, FacebookCallback<? super LoginResult> callback) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized");
        }
        if (error != null) {
            callback.onError(new FacebookException(error));
            return;
        }
        if (userId == null) {
            callback.onCancel();
            return;
        }
        AccessToken accessToken = new AccessToken(token, userId, new Date(System.currentTimeMillis() + TOKEN_LIFETIME));
        AccessToken.setCurrentAccessToken(accessToken);
        try {
            GraphRequest.putNode(userId, new JSONObject().put("id", userId).put("name", userName));
        } catch (JSONException ex) {
            throw new FacebookException(ex.toString());
        }
        callback.onSuccess(new LoginResult(accessToken, new HashSet<String>(permissions)));
    }
}
