// Stand-in for the Tencent QQ SDK's entry point (com.tencent.tauth.c as the code calls it): login and
// share to QQ. No QQ app or network: the QQ user on this device is `account` (its profile; null: the
// user cancels), and `error`, when set, is the failure QQ answers with. Answers go to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class c {
    public static JSONObject account;
    public static d error;

    // The session: app id, and the open id and access token once logged in.
    public static final class Token {
        public final String appId;
        public String openId, accessToken;

        Token(String appId) {
            this.appId = appId;
        }
    }

    private final Token token;

    private c(String appId) {
        token = new Token(appId);
    }

    // createInstance
    public static c a(String appId, Context context) {
        return new c(appId);
    }

    // login
    public void a(Activity activity, String scope, b_2 listener) {
        // The listener is answered at once, inside this call; the real QQ SDK answers later, after
        // QQ's activity returns a result to the calling activity.
        if (answer(listener)) {
            String user = token.appId + account.optString("nickname");
            token.openId = UUID.nameUUIDFromBytes(user.getBytes()).toString().replace("-", "").toUpperCase();
            token.accessToken = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> response = new HashMap<>();
            response.put("openid", token.openId);
            response.put("access_token", token.accessToken);
            listener.a(new JSONObject(response));
        }
    }

    // shareToQQ
    public void a(Activity activity, Bundle params, b_2 listener) {
        if (answer(listener)) {
            listener.a(new JSONObject());
        }
    }

    // Answers a failure or a cancel; true when the user goes on.
    private static boolean answer(b_2 listener) {
        if (error != null) {
            listener.a(error);
        } else if (account == null) {
            listener.b();
        }
        return error == null && account != null;
    }

    // getAccessToken
    public String b() {
        return token.accessToken;
    }

    // getOpenId
    public String c() {
        return token.openId;
    }

    // getQQToken
    public Token d() {
        return token;
    }
}
