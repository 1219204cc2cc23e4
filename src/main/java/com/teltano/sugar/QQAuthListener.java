/*
 * Listener created by Sugar.loginQQ. a(d) and b() report failure through Sugar.notifyAuthFailed,
 * and a(Object) builds a com.tencent.connect.a_2 from the activity and client.d() and hands it a
 * QQUserInfoListener that links back to this listener.
 */
package com.teltano.sugar;

final class QQAuthListener implements com.tencent.tauth.b_2 {

	final com.tencent.tauth.c client;

	QQAuthListener(com.tencent.tauth.c client) {
		this.client = client;
	}

	@Override
	public void a(com.tencent.tauth.d e) {
		Sugar.notifyAuthFailed();
	}

	@Override
	public void a(Object obj) {
		new com.tencent.connect.a_2(Sugar.activity, 
				client.d()).a(new QQUserInfoListener(this));
	}

	@Override
	public void b() {
		Sugar.notifyAuthFailed();
	}
}
