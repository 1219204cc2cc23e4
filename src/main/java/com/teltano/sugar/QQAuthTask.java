/*
 * Holds four strings captured at construction and passes them unchanged to Sugar.onQQAuth when
 * run.
 */
package com.teltano.sugar;

final class QQAuthTask implements Runnable {

	final String openId, accessToken, nick, avatar;
	QQAuthTask(String openId, String accessToken, String nick, String avatar) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.nick = nick;
		this.avatar = avatar;
	}

	@Override
	public void run() {
		Sugar.onQQAuth(openId, accessToken, nick, avatar);
	}
}
