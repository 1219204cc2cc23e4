/*
 * Receives the AppUtils login result and acts only on success. It passes the user id, nickname and
 * token to the native side through notifyLogin, then sets the login flag in the activity's
 * preferences so that later purchase calls go to payment.
 */
package com.teltano.pond;

import android.os.Bundle;
import android.text.TextUtils;

import com.fendedex.model.LoginCallback;

class FendeDexLoginCallback implements LoginCallback {
	
	final MainActivity activity;
	
	FendeDexLoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(boolean status, Bundle params) {
		if(status) {
			String userId = params.getString("unid");
			String nick = params.getString("nick_name");
			if(TextUtils.isEmpty(nick) || nick.length() == 16) {
				// 空昵称或 16 位长度的昵称按游客处理
				nick = "Guest";
			}
			String token = params.getString("token");
			activity.notifyLogin(userId, nick, token);
			activity.markFendeDexLoggedIn();
		}
	}

}
