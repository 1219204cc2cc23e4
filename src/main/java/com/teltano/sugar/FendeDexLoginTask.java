/*
 * Carries login data from GameActivity.notifyLogin to the GL thread, where run passes the union
 * id, nickname and token unchanged to Sugar.nativeFendeDexLogin.
 */
package com.teltano.sugar;

class FendeDexLoginTask implements Runnable {

	final GameActivity activity;
	final String unionId, nick, token;
	FendeDexLoginTask(GameActivity activity, String unionId, String nick, String token) {
		this.activity = activity;
		this.unionId = unionId;
		this.nick = nick;
		this.token = token;
	}

	@Override
	public void run() {
		Sugar.nativeFendeDexLogin(unionId, nick, token);
	}
}
