/*
 * Tests MainActivity as the game host: calls made through Sugar pass through the SDK and the local
 * server, and what reaches the game is read from captured standard output, where such lines start
 * with "game: ". setUp clears the googleCalls field of AppUtils and the online values, starts the
 * server, redirects System.out and builds the activity; tearDown restores System.out. game polls
 * the captured text while running the main looper and the GL thread. logInAsGuest finishes the
 * login screen that a pay or login call opened, so it must come after the call that opens it.
 */
package com.teltano.pond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.vending.billing.PlayBilling;
import com.fendedex.model.AppUtils;
import com.fendedex.model.FendeDexActivity;
import com.fendedex.server.FendeDexServer;
import com.teltano.sugar.Sugar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.fendedex.pond.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// googleCalls is a private static field of AppUtils; setting it to null keeps one test's
		// value from reaching the next.
		java.lang.reflect.Field googleCalls = AppUtils.class.getDeclaredField("googleCalls");
		googleCalls.setAccessible(true);
		googleCalls.set(null, null);
		FendeDexServer.start();
		com.umeng.a.b_2.online.clear();
		// Autoflush puts every println into out at once, where game looks for it.
		System.setOut(new PrintStream(out, true));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	// Waits until the game has heard the text, running the main looper and the GL thread meanwhile.
	private String game(String expected) throws InterruptedException {
		// Up to 1000 rounds; each sleeps 20 ms, idles the main looper for 100 ms and then waits
		// until the GL thread has run a task, so anything queued there before it has run.
		for(int i = 0; i < 1000 && !out.toString().contains(expected); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			CountDownLatch gl = new CountDownLatch(1);
			activity.runOnGLThread(gl::countDown);
			// Fails if the GL thread has not run the task within five seconds.
			assertTrue(gl.await(5, TimeUnit.SECONDS));
		}
		return out.toString();
	}

	private void logInAsGuest() throws InterruptedException {
		// Idling lets the posted start of the login screen happen, so its intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent screen = shadowOf(activity).getNextStartedActivity();
		assertEquals(FendeDexActivity.class.getName(), screen.getComponent().getClassName());
		FendeDexActivity login = Robolectric.buildActivity(FendeDexActivity.class, screen).setup().get();
		login.findViewById(R.id.fendedex_login_guest).performClick();
		String game = game("nativeFendeDexLogin(");
		// (?s) lets .* span lines; the guest's unid and token are word characters and the nick
		// reaches the game as Guest.
		assertTrue(game, game.matches("(?s).*game: nativeFendeDexLogin\\(\\w+, Guest, \\w+\\).*"));
	}

	@Test
	public void startsAndHandsItsLifecycleToTheSdk() {
		assertNotEquals("[EMPTY]", AppUtils.loadAppConfigTime());
		// The first AppEventsLogger line must be the activation of the app's package.
		assertEquals("activateApp me.fendedex.pond", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
		assertTrue(Arrays.toString(Sugar.getSharePlatforms()).contains("3"));
		controller.pause();
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("AppEventsLogger");
		// Pausing logs a session entry as the last AppEventsLogger line.
		assertTrue(events.get(events.size() - 1).msg.startsWith("session of"));
		activity.onActivityResult(7, 0, null);
		controller.stop().destroy();
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("onActivityResult:")));
	}

	@Test
	public void purchaseLogsInFirstThenReportsEachAnswerToTheGame() throws Exception {
		// With no account, paying opens the login screen instead of paying; logInAsGuest completes
		// it.
		Sugar.pay("pond_1");
		logInAsGuest();
		// Now logged in, an unapproved purchase fails and no login screen opens again.
		Sugar.pay("pond_1");
		assertTrue(game("nativePayFailed(pond_1)").contains("game: nativePayFailed(pond_1)"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// pond_9 is not configured, and nothing mentioning it may reach the game.
		Sugar.pay("pond_9");
		PlayBilling.approveNextPurchase();
		Sugar.pay("pond_1");
		assertTrue(game("nativePaySucc(pond_1)").contains("game: nativePaySucc(pond_1)"));
		assertFalse(out.toString().contains("pond_9"));
		assertTrue(Sugar.isIapEnabled());
		// Setting the online value for the channel name plus "1" to "1" turns in-app purchase off.
		com.umeng.a.b_2.online.put(Sugar.getChannel() + "1", "1");
		assertFalse(Sugar.isIapEnabled());
	}

	@Test
	public void loginReachesTheGameWithTheNickOrGuest() throws Exception {
		Sugar.loginFendeDex();
		logInAsGuest();
		FendeDexLoginCallback callback = new FendeDexLoginCallback(activity);
		// Frog reaches the game as given; the 16-character nick, the length guests get, reaches it
		// as Guest.
		for(String nick : new String[] { "Frog", "0123456789abcdef" }) {
			Bundle user = new Bundle();
			user.putString("unid", "u" + nick.length());
			user.putString("nick_name", nick);
			user.putString("token", "t");
			callback.callback(true, user);
		}
		callback.callback(false, null);
		String game = game("nativeFendeDexLogin(u16");
		assertTrue(game.contains("nativeFendeDexLogin(u4, Frog, t)"));
		assertTrue(game.contains("nativeFendeDexLogin(u16, Guest, t)"));
	}

	@Test
	public void bannerShowsAndHides() {
		// The banner view's id is the hash code of the banner id string.
		View banner = activity.findViewById(activity.getString(R.string.admob_banner_id).hashCode());
		Sugar.showAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		Sugar.removeAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void rewardAdReportsCompletionOrDismissal() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// A reward ad is ready once the main looper has run; showing it uses it up until another
		// is loaded.
		assertTrue(Sugar.hasRewardAd());
		Sugar.showRewardAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Sugar.hasRewardAd());
		// The positive button completes the ad, so completion and then dismissal reach the game in
		// that order.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(game("nativeRewardAdDismiss").contains("game: nativeRewardAdCompleted()\ngame: nativeRewardAdDismiss()"));
		// Clearing the output lets the second check require the dismissal line alone after the
		// negative button.
		out.reset();
		assertTrue(Sugar.hasRewardAd());
		Sugar.showRewardAd();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("game: nativeRewardAdDismiss()\n", game("nativeRewardAdDismiss"));
	}

	@Test
	public void leaderboardTakesScoresAndShows() throws Exception {
		shadowOf(AccountManager.get(activity)).addAccount(new Account("frog@example.com", "com.google"));
		Sugar.submitScore(120);
		Sugar.showLeaderboard();
		Intent board = null;
		// Polls up to 100 times, 50 ms of looper time each, for the leaderboard intent.
		for(int i = 0; i < 100 && board == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			board = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals("pond_high_score", board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
		// Submitted scores are kept in the LBOARD_SCORES default preference, which must mention
		// the leaderboard id.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("LBOARD_SCORES", "").contains("pond_high_score"));
	}
}
