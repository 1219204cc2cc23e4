/*
 * Second-stage listener: a(Object) reads nickname and figureurl_qq_2 from the JSON result and
 * sends them to Sugar.notifyQQAuth, with client.c() and client.b() in the open id and access token
 * places; every other outcome ends in notifyAuthFailed.
 */
package com.teltano.sugar;

import org.json.JSONObject;

class QQUserInfoListener implements com.tencent.tauth.b_2 {
	
	final QQAuthListener listener;
	
	QQUserInfoListener(QQAuthListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(com.tencent.tauth.d e) {
		Sugar.notifyAuthFailed();
	}

	@Override
	public void a(Object obj) {
		try {
			// A result that is not a JSONObject throws ClassCastException, which is caught below
			// and reported as a failure; missing fields become empty strings through optString.
			JSONObject userInfo = (JSONObject) obj;
			String avatar = userInfo.optString("figureurl_qq_2");
			String nick = userInfo.optString("nickname");
			Sugar.notifyQQAuth(listener.client.c(), listener.client.b(), nick, avatar);
		} catch (Exception e) {
			e.printStackTrace();
			Sugar.notifyAuthFailed();
		}
	}

	@Override
	public void b() {
		Sugar.notifyAuthFailed();
	}
}
