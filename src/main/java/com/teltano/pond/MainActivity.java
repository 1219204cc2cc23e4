/*
 * Concrete game activity that builds the lifecycle hook, ads, payment and leaderboard in onCreate
 * and forwards each lifecycle callback to the optional LifecycleHandler. Purchases need a login
 * flag kept in this activity's private preferences; without it, purchase starts the AppUtils login
 * instead. Ad calls swallow every Throwable, and payment is gated by an online integer config
 * keyed by channel plus version code.
 */
package com.teltano.pond;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendedex.model.AppUtils;
import com.teltano.ad.AdController;
import com.teltano.pay.PaymentFactory;
import com.teltano.sugar.GameActivity;
import com.teltano.sugar.Sugar;

import me.fendedex.pond.R;

public class MainActivity extends GameActivity {
	
	private com.teltano.common.LifecycleHandler lifecycle;
	private AdController banner, rewardAd;
	
	private PaymentFactory payment;
	
	
	/**
	 * Returns 0 when package info can't be read.
	 */
	private int getVersionCode() {
		int code = 0;
		PackageManager pm = getPackageManager();
		String packageName = getPackageName();
		try { code = pm.getPackageInfo(packageName, 0).versionCode; }
		catch (Exception e) { }
		return code;
	}
	
	@Override
	protected void showBanner() {
		// Any Throwable from the ad controller is dropped so that it never reaches the caller.
		try {
			if(banner != null) {
				banner.show();
			}
		} catch (Throwable e) { }
	}
	
	@Override
	protected boolean isRewardAdReady() {
		return rewardAd != null ? rewardAd.isReady() : false;
	}

	@Override
	protected void hideBanner() {
		try {
			if(banner != null) banner.hide();
		} catch (Throwable e) { }
	}

	@Override
	protected void showRewardAd() {
		try {
			if(rewardAd != null) rewardAd.show();
		} catch (Throwable e) { }
	}
	
	@Override
	protected void onReady() {
	}

	@Override
	protected void purchase(String productId) {
		// When the player is not logged in, only the login flow starts; this call buys nothing,
		// and nothing here retries the purchase after login.
		if(!isFendeDexLoggedIn()) {
			login();
		} else if(payment != null) {
			payment.pay(productId);
		}
	}

	@Override
	protected boolean isPaymentEnabled() {
		if(payment == null) return false;
		boolean enabled = true;
		final int lastVerCode = 0;
		// Key is the channel name followed by the version code; e.g. channel "abc" with version 12
		// gives "abc12", and a null channel gives "null12".
		String umengSwitch = Sugar.getChannel() + getVersionCode();
		// Payment stays on when the value is absent, unparsable or 0; any other integer turns it
		// off.
		enabled &= Sugar.getIntConfig(umengSwitch, lastVerCode) == 0;
		return enabled;
	}
	
	@Override
	protected void login() {
		AppUtils.startLogin(this, new FendeDexLoginCallback(this));
	}
	
	/**
	 * Reads a flag from this activity's own preferences file; only markFendeDexLoggedIn writes it,
	 * always with true.
	 */
	boolean isFendeDexLoggedIn() {
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		return prefs.getBoolean("loginFendeDex", false);
	}
	void markFendeDexLoggedIn() {
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		// apply writes asynchronously: the flag is visible in memory at once but may reach disk
		// later.
		prefs.edit().putBoolean("loginFendeDex", true).apply();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(lifecycle != null) {
			lifecycle.activityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run first, because GameActivity.onCreate sets up Sugar, Stats and the handler that
		// notifyPayResult uses.
		super.onCreate(savedInstanceState);
		// May be null if the reflective lookup fails, so every forwarding call checks for it.
		lifecycle = com.teltano.common.LifecycleHandler.create(this);
		if(lifecycle != null) {
			lifecycle.initialize(savedInstanceState);
		}
		// Each platform is initialized only when its app id resource is non-empty.
		String wxid = getString(R.string.wx_appid);
		if(!TextUtils.isEmpty(wxid)) {
			initWeChat(wxid);
		}
		String qqid = getString(R.string.qq_appid);
		if(!TextUtils.isEmpty(qqid)) {
			initQQ(qqid);
		}
		
		banner = AdController.createBanner(this);
		rewardAd = AdController.createRewardAd(this);
		// Creating the payment also registers it as the AppUtils charge callback.
		payment = PaymentFactory.create(this);
		leaderboardService = new LeaderboardServiceImpl(this);
	}
	
	@Override
	protected void onDestroy() {
		// The hook is notified before super.onDestroy, while the other callbacks reach it after
		// super.
		if(lifecycle != null) {
			lifecycle.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onLoadNativeLibraries() {
		System.loadLibrary("game");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(lifecycle != null) {
			lifecycle.pause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(lifecycle != null) {
			lifecycle.resume();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(lifecycle != null) {
			lifecycle.start();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(lifecycle != null) {
			lifecycle.stop();
		}
	}

}
