/*
 * Static hub around the current GameActivity: init stores it together with a main-looper Handler.
 * Public methods forward requests to that activity, mostly by posting Runnable tasks to the UI
 * thread, and the notify methods send results back through runOnGLThread or the Handler to the
 * native methods declared here. Every method except handleWechatIntent assumes init has run,
 * because activity is null before that.
 */
package com.teltano.sugar;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

public class Sugar {
	
	/**
	 * Read directly by the tasks in this package, which run after it is set.
	 */
	static GameActivity activity;
	/**
	 * Bound to the main looper, so delayed tasks posted here run on the UI thread.
	 */
	static Handler handler;
	
	public static native byte[] getKey();
	
	static void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
	
	static void init(GameActivity activity) {
		Sugar.activity = activity;
		handler = new Handler(Looper.getMainLooper());
	}
	
	static void startActivitySafely(final Intent intent) {
		// Failures such as no app handling the intent are logged and ignored instead of thrown.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e("Sugars", "startActivity", e);
		}
	}
	
	public static String getChannel() {
		return activity.getChannel();
	}
	
	// 读取在线参数并解析为整数，无值或无法解析时返回传入的默认值
	public static int getIntConfig(final String key, final int defaultValue) {
		int result = defaultValue;
		String value = com.umeng.a.b_2.b(activity, key);
		if(value != null) {
			// For example, "12" gives 12, while "abc" or "1.5" leaves defaultValue.
			try { result = Integer.parseInt(value); }
			catch (NumberFormatException e) { }
		}
		return result;
	}
	
	public static void showAd() {
		activity.runOnUiThread(new ShowAdTask());
	}
	
	public static void removeAd() {
		activity.runOnUiThread(new RemoveAdTask());
	}
	
	public static boolean isInstalled(String packageName) {
		boolean installed = false;
		PackageManager pm = activity.getPackageManager();
		try {
			// A missing package throws NameNotFoundException, which is caught, so the result is
			// false.
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			installed = info != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installed;
	}
	
	public static boolean isTraditionalChinese() {
		return activity.getResources().getBoolean(R.bool.traditional_chinese);
	}

	public static void sendMail(String addr, String subject) {
		Intent email = new Intent(Intent.ACTION_SENDTO);
		// The address goes in the mailto URI; only the subject is sent as an extra.
		email.setData(Uri.parse("mailto:" + addr));
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		startActivitySafely(email);
	}
	
	public static void openLink(String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(link));
		startActivitySafely(intent);
	}
	
	public static void pay(String productId) {
		// PayTask runs on the UI thread and calls the activity's purchase hook.
		activity.runOnUiThread(new PayTask(productId));
	}
	
	public static void loginFendeDex() {
		activity.runOnUiThread(new LoginTask());
	}
	
	/**
	 * Called by PayCallbackRunnable on the GL thread with the game's product id.
	 */
	static native void nativePaySucc(String productId);
	static native void nativePayFailed(String productId);
	static native void nativeFendeDexLogin(String unionId, String nick, String token);

	public static void rateApp() {
		activity.runOnUiThread(new RateAppTask());
	}
	
	public static void showFeedback() {
		activity.showFeedback();
	}
	
	/**
	 * nativeRewardAdDismiss and nativeRewardAdCompleted are called by the reward tasks on the GL
	 * thread.
	 */
	static native void nativeRewardAdDismiss();
	
	public static boolean hasRewardAd() {
		return activity.isRewardAdReady();
	}
	
	public static void showRewardAd() {
		activity.runOnUiThread(new ShowRewardAdTask());
	}
	
	static native void nativeRewardAdCompleted();
	
	public static void scheduleNotification(String content, float delay) {
		NotificationScheduler.schedule(content, delay);
	}
	
	static native void nativeShareSuccess(int platform);

	// 应用签名的 SHA-1 摘要，Base64 编码
	public static String getSignatureSha1() {
		Signature[] sigs;
		String sha1 = null;
		PackageManager pm = activity.getPackageManager();
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			sigs = pkgInfo.signatures;
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// Only the first signature is hashed; an empty array throws inside the try, and the
			// method returns null.
			byte[] sha1Sig = md.digest(sigs[0].toByteArray());
			// NO_PADDING drops the '=' but keeps the line wrap, so trim removes the trailing
			// newline; a 20-byte SHA-1 becomes 27 characters.
			sha1 = Base64.encodeToString(sha1Sig, Base64.NO_PADDING).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sha1;
	}
	
	public static int[] getSharePlatforms() {
		return ShareHelper.getPlatforms();
	}
	
	public static void share(int platform, String title, String text, String img, String link) {
		ShareHelper.share(platform, title, text, img, link);
	}

	public static void loginQQ() {
		// Requires initQQ to have run; qqApi is null otherwise.
		com.tencent.tauth.c tencentService = activity.qqApi;
		tencentService.a(activity, "get_simple_userinfo,get_userinfo", 
				new QQAuthListener(tencentService));
	}
	
	static native void onQQAuth(String openId, String accessToken, String nick, String avatar);
	static native void onAuthFailed();

	public static boolean isIapEnabled() {
		return activity.isPaymentEnabled();
	}
	
	public static void showLeaderboard() {
		activity.runOnUiThread(new LeaderboardTask());
	}
	
	public static void submitScore(int score) {
		if(activity.leaderboardService != null) {
			activity.leaderboardService.submitScore(score);
		}
	}
	
	/**
	 * Both auth outcomes are delivered to native code on the GL thread.
	 */
	static void notifyQQAuth(final String openId, final String accessToken, String nick, String avatar) {
		activity.runOnGLThread(new QQAuthTask(openId, accessToken, nick, avatar));
	}
	
	static void notifyAuthFailed() {
		activity.runOnGLThread(new AuthFailedTask());
	}
	
	static void notifyShareSuccess(final int platform) {
		// Uses the main-looper handler with a 500 ms delay, the same as pay results.
		handler.postDelayed(new ShareSuccessTask(platform), 500);
	}
	
	public static void handleWechatIntent(Intent intent) {
		// Does nothing before init; wxApi must have been set by initWeChat.
		if(activity != null) {
			activity.wxApi.handleIntent(intent, new WeChatEventHandler());
		}
	}

}
