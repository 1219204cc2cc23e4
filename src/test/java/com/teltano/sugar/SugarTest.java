/*
 * Tests the Sugar helpers and Stats on GameActivity: the update dialog, scheduled notifications,
 * sharing, QQ login, feedback, rating and small utilities. setUp loads the native game library,
 * clears the online values, resets the static fields on c and the WXAPIFactory reply, redirects
 * System.out and builds the activity; tearDown restores System.out. game runs half a second of
 * main looper time, then waits until the GL thread has run one task, so whatever the game printed
 * by then can be read from out.
 */
package com.teltano.sugar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.c;
import com.tencent.tauth.d;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.fendedex.pond.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class SugarTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private GameActivity activity;

	@Before
	public void setUp() {
		System.loadLibrary("game");
		com.umeng.a.b_2.online.clear();
		// Cleared so an account or error set by one test does not answer a later test's login or
		// share.
		c.account = null;
		c.error = null;
		// Share replies start as success; a test changes this field to make the next share answer
		// differently.
		WXAPIFactory.reply = BaseResp.ErrCode.ERR_OK;
		System.setOut(new PrintStream(out, true));
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	// What the game got once the main looper and the GL thread have run their tasks.
	private String game() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		CountDownLatch done = new CountDownLatch(1);
		activity.runOnGLThread(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return out.toString();
	}

	/**
	 * Registers a package named com.tencent.mm so installation checks for it succeed.
	 */
	private void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
	}

	@Test
	public void updateDialogActsOnItsButtonsUntilItsCookieIsSet() {
		// The config uses unquoted keys and single quotes; btn1 sets cookie v2, btn2 opens a link
		// and btn3, with an empty title, exits.
		com.umeng.a.b_2.online.put("update_config", "{title:'Pond 2', msg:'New fish', btn1:{title:'Later', action:'set-cookie:v2'},"
				+ " btn2:{title:'Get', action:'http://fendedex.me/pond'}, btn3:{title:'', action:'exit'}}");
		GameActivity first = Robolectric.buildActivity(GameActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("New fish", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// A button with an empty title is hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.btn3).getVisibility());
		// btn2 starts a view intent for its link and closes the dialog.
		dialog.findViewById(R.id.btn2).performClick();
		assertEquals("http://fendedex.me/pond", shadowOf(first).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());

		Robolectric.buildActivity(GameActivity.class).setup();
		// btn1's set-cookie action stores v2, after which a new activity shows no further dialog,
		// so the shown count stays the same.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		com.umeng.a.b_2.online.put("update_config", "{msg:'Update now', force:true, btn1:{title:'Quit', action:'exit'}}");
		GameActivity forced = Robolectric.buildActivity(GameActivity.class).setup().get();
		// A forced update's exit button finishes the activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		assertTrue(forced.isFinishing());
	}

	@Test
	public void scheduledNotificationIsShownWhenItsAlarmFires() {
		// An empty message schedules nothing, so only the 60-second notification is set.
		Sugar.scheduleNotification("", 30);
		Sugar.scheduleNotification("Fish are hungry", 60);
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		// The trigger time minus now, rounded to whole seconds, gives 60.
		assertEquals(60, Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 1000.0));
		alarms.fireAlarm(alarm);
		// Firing the alarm starts NotificationService; running its command posts the notification
		// with the scheduled text.
		Intent fired = shadowOf(activity.getApplication()).getNextStartedService();
		Robolectric.buildService(NotificationService.class, fired).create().startCommand(0, 1);
		Notification shown = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("Fish are hungry", shown.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void shareSuccessReachesTheGame() throws Exception {
		activity.initWeChat("wxpond");
		// Platforms are checked when asked: before the package is installed the list is empty, and
		// afterwards it holds 1 and 2, with 3 once initQQ has run.
		assertArrayEquals(new int[0], Sugar.getSharePlatforms());
		installWeChat();
		activity.initQQ("1100000001");
		assertArrayEquals(new int[] {1, 2, 3}, Sugar.getSharePlatforms());

		Sugar.share(2, "Pond", "My fish", "", "http://fendedex.me/pond");
		// Share 2 opens WXEntryActivity, which handles the ERR_OK reply and finishes, so share 2
		// succeeds.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create().get();
		assertTrue(entry.isFinishing());
		// A user-cancel reply makes share 1 report nothing to the game.
		WXAPIFactory.reply = BaseResp.ErrCode.ERR_USER_CANCEL;
		Sugar.share(1, "Pond", "My fish", "", "http://fendedex.me/pond");
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create();
		c.account = new JSONObject().put("nickname", "Ann");
		Sugar.share(3, "Pond", "My fish", "", "http://fendedex.me/pond");
		// 7 is not among the platforms 1 to 3, so nothing is reported for it.
		Sugar.share(7, "Pond", "My fish", "", "http://fendedex.me/pond");
		String game = game();
		assertTrue(game.contains("game: nativeShareSuccess(2)"));
		assertTrue(game.contains("game: nativeShareSuccess(3)"));
		assertFalse(game.contains("nativeShareSuccess(1)"));
		assertFalse(game.contains("nativeShareSuccess(7)"));
	}

	@Test
	public void qqLoginAnswersTheGame() throws Exception {
		activity.initQQ("1100000001");
		c.account = new JSONObject().put("nickname", "Ann").put("figureurl_qq_2", "http://q.example/ann.png");
		Sugar.loginQQ();
		// The expected line uses whatever qqApi.c() and qqApi.b() return.
		String openId = activity.qqApi.c(), token = activity.qqApi.b();
		assertTrue(game().contains("game: onQQAuth(" + openId + ", " + token + ", Ann, http://q.example/ann.png)"));
		c.account = null;
		Sugar.loginQQ();
		c.error = new d("network");
		Sugar.loginQQ();
		// Both the missing account and the set error must answer onAuthFailed; splitting with -1
		// keeps trailing empty pieces, so the piece count minus one is the exact number of
		// occurrences, 2.
		assertEquals(2, game().split("game: onAuthFailed\\(\\)", -1).length - 1);
	}

	@Test
	public void feedbackReachesUmeng() {
		Sugar.showFeedback();
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(form.isShowing());
		((EditText) shadowOf(form).getView()).setText("More fish please");
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(com.umeng.fb.b_2.conversation.contains("More fish please"));
	}

	@Test
	public void rateAppOpensTheMarketPage() {
		Sugar.rateApp();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=me.fendedex.pond", rate.getDataString());
	}

	@Test
	public void utilities() {
		// getIntConfig falls back to the default when the value is missing or not a number, so
		// "two" gives 5.
		assertEquals("fendedex", Sugar.getChannel());
		com.umeng.a.b_2.online.put("fendedex1", "2");
		com.umeng.a.b_2.online.put("ratio", "two");
		assertEquals(2, Sugar.getIntConfig("fendedex1", 0));
		assertEquals(5, Sugar.getIntConfig("ratio", 5));
		assertEquals(5, Sugar.getIntConfig("missing", 5));
		assertFalse(Sugar.isInstalled("com.tencent.mm"));
		installWeChat();
		assertTrue(Sugar.isInstalled("com.tencent.mm"));
		assertFalse(Sugar.isTraditionalChinese());
		// The zh-rTW qualifier switches the locale so Traditional Chinese is detected.
		RuntimeEnvironment.setQualifiers("zh-rTW");
		assertTrue(Sugar.isTraditionalChinese());

		Sugar.sendMail("help@fendedex.me", "Pond");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("mailto:help@fendedex.me", mail.getDataString());
		assertEquals("Pond", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Sugar.openLink("http://fendedex.me");
		assertEquals("http://fendedex.me", shadowOf(activity).getNextStartedActivity().getDataString());

		// A fixed package signature makes the digest string that getSignatureSha1 returns
		// predictable for the comparison below.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("me.fendedex.pond").signatures =
				new Signature[] {new Signature("0a0b")};
		assertEquals("4m57mTVw416hfDzp7zRM/QrFXGI", Sugar.getSignatureSha1());
	}

	@Test
	public void statsReachUmeng() {
		// Both event lists are static and collect across tests, so they are cleared first.
		com.umeng.a.b_2.events.clear();
		com.umeng.a.a.a_2.events.clear();
		Stats.onEvent("open_shop");
		Stats.onEvent("buy", "item", "net");
		Stats.setUserLevel(3);
		Stats.startLevel("L1");
		Stats.finishLevel("L1");
		Stats.failLevel("L2");
		Stats.pay(6.0, 1, 60);
		Stats.buy("net", 2, 30.0);
		Stats.use("net", 1, 30.0);
		Stats.bonus(100.0, 1);
		// onEvent with extra arguments records the name with one key=value attribute; the other
		// Stats calls land in the second list in call order, each as its verb and arguments.
		assertEquals(Arrays.asList("open_shop", "buy{item=net}"), com.umeng.a.b_2.events);
		assertEquals(Arrays.asList("level 3", "start L1", "finish L1", "fail L2", "pay 6.0 1 60",
				"buy net 2 30.0", "use net 1 30.0", "bonus 100.0 1"), com.umeng.a.a.a_2.events);
	}
}
