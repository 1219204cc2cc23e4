/*
 * Base Cocos2d-x activity whose onCreate sets up Sugar, Stats, notifications, update checking and
 * third-party SDKs. It offers overridable hooks for ads, payment and login that do nothing here,
 * and it sends results back to the GL thread with small Runnable tasks. Pay results first go
 * through a main-thread Handler with a 500 ms delay before they reach the GL thread.
 */
package com.teltano.sugar;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
    /**
     * Set by subclasses; every use of it is null-checked.
     */
    protected LeaderboardService leaderboardService;
	/**
	 * Set only by initWeChat.
	 */
	IWXAPI wxApi;
	com.umeng.fb.b_2 feedback;
	/**
	 * Set only by initQQ and null otherwise.
	 */
	com.tencent.tauth.c qqApi;
	/**
	 * Created in onCreate on the main thread, so notifyPayResult must not be called before
	 * onCreate.
	 */
	private Handler handler;
	
	/**
	 * The hooks from here to login do nothing in this class; MainActivity overrides them.
	 */
	protected void showBanner() {
	}
	
	protected boolean isRewardAdReady() {
		return false;
	}

	protected void hideBanner() {
	}

	protected void showRewardAd() {
	}
	
	protected void onReady() {
	}

	protected void purchase(String productId) {
	}

	protected boolean isPaymentEnabled() {
		return false;
	}

	protected void login() {
	}

	public void notifyLogin(String userId, String nick, String token) {
		runOnGLThread(new FendeDexLoginTask(this, userId, nick, token));
	}

	public void notifyPayResult(String productId, boolean status) {
		// Waits 500 ms on the main thread; PayCallbackTask then reposts the result to the GL
		// thread.
		handler.postDelayed(new PayCallbackTask(this, status, productId), 500);
	}

	protected void initWeChat(String wxid) {
		wxApi = WXAPIFactory.createWXAPI(this, wxid, true);
		wxApi.registerApp(wxid);
	}

	protected void initQQ(String qqid) {
		qqApi = com.tencent.tauth.c.a(qqid, getApplicationContext());
	}

	void showFeedback() {
		runOnUiThread(new FeedbackTask(this));
	}

	public void notifyRewardCompleted() {
		runOnGLThread(new RewardCompletedTask(this));
	}

	public void notifyRewardDismissed() {
		runOnGLThread(new RewardDismissedTask(this));
	}

	protected void showLeaderboard() {
		if(leaderboardService != null) {
			leaderboardService.showLeaderboard();
		}
	}
	
	// 从 applicationInfo 的 meta-data 中读取 UMENG_CHANNEL 作为渠道名
	public String getChannel() {
		String channel = null;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Returns null when the meta-data key is absent; a missing metaData bundle throws
			// inside the try and also yields null.
			channel = info.applicationInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return channel;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sugar.onActivityResult is empty, so only the leaderboard service acts on results here.
		Sugar.onActivityResult(requestCode, resultCode, data);
		if (leaderboardService != null) {
			leaderboardService.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Stats.init(this);
		// Stores this activity and a main-looper handler, which Sugar's static methods use from
		// then on.
		Sugar.init(this);
		NotificationScheduler.init();
		handler = new Handler();
		feedback = new com.umeng.fb.b_2(this);
		feedback.c();
		com.umeng.a.b_2.c(this);
		com.umeng.a.a.a_2.a(false);
		com.umeng.a.a.a_2.d(this);
		com.umeng.update.c.a(this);
		new UpdateChecker(this).check();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.a.a_2.a(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.a.a_2.b(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Any Throwable from the base save is caught and dropped.
		try { super.onSaveInstanceState(outState); }
		catch (Throwable t) { }
	}
}
