/*
 * Fetches an update config string with com.umeng.a.b_2.b, parses it as JSON and shows UpdateDialog
 * for it. A config may name a cookie through a set-cookie button action; once that exact value has
 * been stored with setCookie, the config is no longer shown. The stored value lives in a private
 * preferences file, so it survives restarts. The dialog is handed this checker.
 */
package com.teltano.sugar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class UpdateChecker {

	private static final String CONFIG_KEY = "update_config";
	private static final String COOKIE = "cookie";
	private final Activity activity;

	UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("update", Context.MODE_PRIVATE);
	}

	// 配置中 set-cookie 按钮的值，已记住时不再显示
	private static String cookieOf(JSONObject config) {
		// Only btn1 to btn3 are scanned, in order, and the first set-cookie action wins; a missing
		// button counts as having no action.
		for(int i = 1; i <= 3; i++) {
			JSONObject btn = config.optJSONObject("btn" + i);
			String action = btn == null ? "" : btn.optString("action");
			if(action.startsWith("set-cookie:")) {
				// An action of "set-cookie:v2" gives "v2".
				return action.substring("set-cookie:".length());
			}
		}
		return null;
	}

	void check() {
		String json = com.umeng.a.b_2.b(activity, CONFIG_KEY);
		if(TextUtils.isEmpty(json)) {
			return;
		}
		try {
			JSONObject config = new JSONObject(json);
			String cookie = cookieOf(config);
			// A config without a cookie button always shows; one with a cookie shows until that
			// same value has been stored.
			if(cookie == null || !cookie.equals(prefs().getString(COOKIE, null))) {
				new UpdateDialog(activity).showUpdate(this, config);
			}
		} catch (Exception e) {
			Log.e("UpdateChecker", "update config", e);
		}
	}

	void setCookie(String cookie) {
		prefs().edit().putString(COOKIE, cookie).apply();
	}
}
