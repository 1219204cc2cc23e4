/*
 * Exercises the rest of AppUtils under Robolectric against the local FendeDexServer: lifecycle
 * forwarding to registered AdApp objects, the more-apps cache, guest login, app info and online
 * config, cloud saves, resource download, events, CD keys, language and device settings. setUp
 * starts the server, gives AppUtils the application context and makes a fresh Activity current.
 * Asynchronous answers are appended to got, and next(count) waits for the count-th of them, so
 * each test numbers its expected answers in the order they must arrive. guestLogin waits until an
 * account exists and reloadAppInfo forces a new fetch of the app info.
 */
package com.fendedex.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fendedex.server.FendeDexServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private Activity activity;
    /**
     * Synchronized because callbacks add from worker threads while the test thread reads the size
     * and elements.
     */
    private final List<Object> got = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        FendeDexServer.start();
        AppUtils.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.currentActivity = activity;
    }

    /**
     * One-based: next(3) waits until at least three answers have arrived and returns the third.
     */
    private Object next(int count) {
        Await.until(() -> got.size() >= count);
        return got.get(count - 1);
    }

    private String guestLogin() {
        // asynLogin returns before the login ends; a non-null unid is the sign that the guest
        // account exists.
        AppUtils.asynLogin(activity);
        Await.until(() -> AppUtils.getUnid() != null);
        return AppUtils.getUnid();
    }

    private static void reloadAppInfo() {
        // The cached info must be dropped because getServerAppInfo keeps the info it already has,
        // as serverAppInfoAndOnlineConfig shows.
        AppUtils.serverAppInfo = null;
        assertNotNull(AppUtils.getServerAppInfo());
    }

    @Test
    public void startAndLifecycleReachSdkAndAdApps() {
        List<String> calls = new ArrayList<>();
        // Ad app 901 throws from onResume, yet 902 must still receive every call, so one failing
        // AdApp does not stop the others.
        AppUtils.registerAdApp(901, new AdApp() {
            @Override
            public void onResume(Activity a) {
                throw new IllegalStateException("broken ad sdk");
            }
        });
        AppUtils.registerAdApp(902, new AdApp() {
            public void onStart(Activity a) { calls.add("start"); }
            public void onResume(Activity a) { calls.add("resume"); }
            public void onPause(Activity a) { calls.add("pause"); }
            public void onStop(Activity a) { calls.add("stop"); }
            public void onActivityResult(Activity a, int req, int res, Intent data) { calls.add("result" + req); }
        });
        AppUtils.setSignCodeCheckEnabled(false);
        AppUtils.initial(activity);
        AppUtils.onCreate(activity);
        AppUtils.onStart(activity);
        AppUtils.onResume(activity);
        AppUtils.onPause(activity);
        AppUtils.onStop(activity);
        AppUtils.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        AppUtils.onDestroy(activity);
        // onDestroy adds nothing, and the request code 7 passed to onActivityResult is appended to
        // "result".
        assertEquals(List.of("start", "resume", "pause", "stop", "result7"), calls);
        // After initial, the app id is saved under FENDEDEX_APPID and the app config time is no
        // longer the [EMPTY] marker.
        assertEquals("pond", AppUtils.getPref("FENDEDEX_APPID", null));
        assertNotEquals("[EMPTY]", AppUtils.loadAppConfigTime());

        AppUtils.initBackDownCallback(() -> calls.add("back"));
        // Only the back key is consumed and handed to the back-down callback; the menu key returns
        // false.
        assertFalse(AppUtils.onKeyDown(activity, KeyEvent.KEYCODE_MENU, null));
        assertTrue(AppUtils.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null));
        assertEquals("back", calls.get(calls.size() - 1));

        // the first start (once a process) caches the more-apps list and its pictures; the dialog shows them
        Await.until(() -> AppUtils.getPref("MORE_APPS_SAVE", null) != null);
        // The first cached entry's pic URL decides the cache file: AdApp.hashName of the URL
        // bytes, inside the save directory.
        String pic = com.google.gson.JsonParser.parseString(AppUtils.getPref("MORE_APPS_SAVE", null))
                .getAsJsonArray().get(0).getAsJsonObject().get("pic").getAsString();
        File cached = new File(AppUtils.getSaveFilePath(activity), AdApp.hashName(pic.getBytes()));
        // A non-empty file shows the picture download has ended before the dialog is opened.
        Await.until(() -> cached.length() > 0);
        AppUtils.startMyMoreApp(activity);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof MoreAppDialog);
    }

    @Test
    public void moreAppsPicturesFailedRefetchedAndFailedAnswersRetriedLater() throws Exception {
        // Running FirstStartRunnable on the test thread makes each fetch finish before the next
        // assertion.
        new FirstStartRunnable(activity).run();
        String pic = com.google.gson.JsonParser.parseString(AppUtils.getPref("MORE_APPS_SAVE", null))
                .getAsJsonArray().get(0).getAsJsonObject().get("pic").getAsString();
        File cached = new File(AppUtils.getSaveFilePath(activity), AdApp.hashName(pic.getBytes()));
        // The server path of the picture, from pic/ onward, lets putFile change what the server
        // returns for it.
        String served = pic.substring(pic.indexOf("pic/"));
        assertTrue(cached.delete());
        // An empty body must leave no zero-length file, so the next run finds the picture missing
        // and downloads it again, here three bytes.
        FendeDexServer.putFile(served, new byte[0]);
        new FirstStartRunnable(activity).run();
        assertFalse("an empty download leaves no file", cached.exists());
        FendeDexServer.putFile(served, new byte[]{1, 2, 3});
        new FirstStartRunnable(activity).run();
        assertEquals(3, cached.length());

        // appId is a private static field; an unknown id makes the server answer PARAM_ERROR, and
        // the finally block puts null back for later tests.
        java.lang.reflect.Field appId = AppUtils.class.getDeclaredField("appId");
        appId.setAccessible(true);
        // Counts the logged more-apps answers that failed with PARAM_ERROR.
        java.util.function.Supplier<Long> failures = () -> ShadowLog.getLogsForTag("AppUtils").stream()
                .filter(log -> log.msg.startsWith("moreApp load:") && log.msg.contains("PARAM_ERROR")).count();
        org.slf4j.impl.AndroidLogger.setLogLevel(android.util.Log.INFO);
        appId.set(null, "no-such-app");
        try {
            AppUtils.getExecutor().execute(new FirstStartRunnable(activity));
            Await.until(() -> failures.get() > 0);
            // The pause gives any retry time to happen; the count staying at one shows a failed
            // answer is not asked again at once.
            Thread.sleep(500);
        } finally {
            appId.set(null, null);
        }
        assertEquals("a failed answer is asked again later, not at once", 1L, (long) failures.get());
    }

    @Test
    public void guestLoginAsyncAndThroughLoginScreen() {
        String unid = guestLogin();
        // With the stored unid removed, a new guest login must still return the same account.
        AppUtils.removePref("fendedex_unid");
        assertEquals("the same guest keeps its account", unid, guestLogin());

        // The callback records the Bundle on success or "failed" otherwise.
        AppUtils.startLogin(activity, (status, params) -> got.add(status ? params : "failed"));
        assertTrue(AppUtils.isLoginInProgress());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FendeDexActivity.class.getName(), intent.getComponent().getClassName());
        FendeDexActivity screen = Robolectric.buildActivity(FendeDexActivity.class, intent).setup().get();
        screen.findViewById(com.fendedex.sdk.r.R.id.fendedex_login_guest).performClick();
        Bundle data = (Bundle) next(1);
        assertEquals(unid, data.getString("unid"));
        // Guests get a 16-character nick name, the length MainActivityTest shows reaching the game
        // as Guest.
        assertEquals(16, data.getString("nick_name").length());
        assertFalse(data.getString("token").isEmpty());
        assertFalse(AppUtils.isLoginInProgress());
        assertTrue(screen.isFinishing());

        // leaving the screen without logging in answers a failure once
        AppUtils.startLogin(activity, (status, params) -> got.add(status ? params : "failed"));
        // The screen is built from the started intent and then paused, stopped and destroyed with
        // no click.
        Robolectric.buildActivity(FendeDexActivity.class, shadowOf(activity).getNextStartedActivity()).setup().pause().stop().destroy();
        assertEquals("failed", next(2));
        assertFalse(AppUtils.isLoginInProgress());
    }

    @Test
    public void serverAppInfoAndOnlineConfig() {
        // The value is set on the server before the reload so the new app info carries it.
        FendeDexServer.setOnlineValue("fendedex1", "0");
        reloadAppInfo();
        assertEquals("0", AppUtils.getOnlineConfig("fendedex1", "1"));
        // getOnlineConfig also stores the server's value under DR_OL_FIX_ plus the key; a key the
        // server lacks returns the given default.
        assertEquals("0", AppUtils.getPref("DR_OL_FIX_fendedex1", null));
        assertEquals("dflt", AppUtils.getOnlineConfig("no_such_key", "dflt"));
        assertEquals(4, AppUtils.getProductMap().size());
        // The product map holds the bare price string, 0.99 for pond.6.
        assertEquals("0.99", AppUtils.getProductMap().get("me.fendedex.pond.6").price);
        assertFalse(AppUtils.serverAppInfo.googleKey.isEmpty());

        // loaded once: a later change on the server is not fetched again
        FendeDexServer.setOnlineValue("fendedex1", "1");
        AppUtils.getServerAppInfo();
        assertEquals("0", AppUtils.serverAppInfo.onlineValues.get("fendedex1").value);
    }

    @Test
    public void cloudSaveUploadFetchAndReload() {
        AppUtils.uploadStore(activity, null, got::add);
        assertEquals("no account, no upload", Boolean.FALSE, next(1));

        String unid = guestLogin();
        AppUtils.savePref("coins", "10");
        // The upload takes the current preferences, coins=10 included, and stores them on the
        // server under the guest's unid.
        AppUtils.uploadStore(activity, null, got::add);
        assertEquals(Boolean.TRUE, next(2));
        assertNotNull(FendeDexServer.storedSave(unid));

        // Changing coins to 99 lets the reload be seen restoring the saved 10.
        AppUtils.savePref("coins", "99");
        ResultCallback<String> result = (status, msg) -> got.add(status + ":" + msg);
        AppUtils.reloadStore(activity, result);
        assertEquals("true:Success", next(3));
        assertEquals("10", AppUtils.getPref("coins", null));
        assertNotNull("reload keeps the save", FendeDexServer.storedSave(unid));

        // fetchStore restores like reloadStore but removes the save from the server, so a second
        // fetch finds nothing.
        AppUtils.savePref("coins", "5");
        AppUtils.fetchStore(activity, result);
        assertEquals("true:Success", next(4));
        assertEquals("10", AppUtils.getPref("coins", null));
        assertNull("fetch takes the save", FendeDexServer.storedSave(unid));
        AppUtils.fetchStore(activity, result);
        assertEquals("false:No saved data found", next(5));
    }

    @Test
    public void resourceDownload() throws Exception {
        // Records the downloaded file's path on success or "failed" otherwise.
        RecDownloadCallback callback = (status, path) -> got.add(status ? path : "failed");
        String pack = FendeDexServer.putFile("pack.bin", new byte[]{1, 2, 3});
        // The second URL names a file the server does not have, so that download must fail.
        String[] urls = {pack, pack.replace("pack.bin", "missing.bin")};
        for (int i = 0; i < urls.length; i++) {
            // The download URL comes from the res_url online value, so the app info is reloaded in
            // each round.
            FendeDexServer.setOnlineValue("res_url", urls[i]);
            reloadAppInfo();
            AppUtils.startResDownload(activity, callback);
            // The activity may be started later than the call returns, so the test polls for the
            // started intent.
            Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
            // Setting up DownloadActivity runs the download; waiting for answer i+1 makes got hold
            // the path first and the failure second.
            Robolectric.buildActivity(DownloadActivity.class, intent).setup();
            next(i + 1);
        }
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File((String) got.get(0)).toPath()));
        assertEquals("failed", got.get(1));
    }

    @Test
    public void eventsAndTime() {
        // A random type keeps events stored by earlier runs from matching.
        String type = "level-" + UUID.randomUUID();
        AppUtils.logEvent(type, "t1", got::add);
        // The value comes back as JSON text, so t1 arrives with quotes.
        assertEquals("\"t1\"", next(1));
        AppUtils.queryLastEvent(type, got::add);
        assertEquals("\"t1\"", next(2));
        AppUtils.queryLastEvent("never-" + type, got::add);
        AppUtils.logEventByUnid(type, "t2", got::add);
        // Both answers are awaited together because their order is not forced; since both must be
        // null, either order passes.
        Await.until(() -> got.size() >= 4);
        assertNull(got.get(2));
        assertNull("no unid before login", got.get(3));

        long before = System.currentTimeMillis();
        AppUtils.queryTime(got::add);
        // The server time must fall between the clock before the call and the clock after the
        // answer.
        long time = (Long) next(5);
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void cdkeyValidUsedTwiceAndEmpty() {
        // An empty key fails without waiting, so its answer is already in got when asserted.
        AppUtils.useCdkey("", (status, reward, error) -> got.add(status + ":" + reward + ":" + error));
        assertEquals("empty key fails at once", "false:null:Failed", got.get(0));

        guestLogin();
        String key = "GIFT-" + UUID.randomUUID();
        // A fresh key with its reward is registered on the server; the first use gives the reward
        // and the second the already-used error.
        FendeDexServer.addCdkey(key, "pearls:10");
        CdkeyCallback callback = (status, reward, error) -> got.add(status + ":" + reward + ":" + error);
        AppUtils.useCdkey(key, callback);
        assertEquals("true:pearls:10:null", next(2));
        AppUtils.useCdkey(key, callback);
        assertEquals("false:null:This code has already been used", next(3));
    }

    @Test
    public void language() {
        // Nothing saved yet, so findLang returns null.
        assertNull(AppUtils.findLang());
        AppUtils.updateLang(AppUtils.SIMPLIFIED_CHINESE);
        assertEquals(Locale.SIMPLIFIED_CHINESE, AppUtils.findLang());
        // initLang applies the saved language to the activity's resource configuration.
        AppUtils.initLang(activity);
        assertEquals(Locale.SIMPLIFIED_CHINESE, activity.getResources().getConfiguration().locale);
        AppUtils.updateLang(null);
        assertEquals("no choice keeps the saved one", Locale.SIMPLIFIED_CHINESE, AppUtils.findLang());
        AppUtils.updateLang(AppUtils.TRADITIONAL_CHINESE);
        assertEquals(Locale.TRADITIONAL_CHINESE, AppUtils.findLang());
        // French, a locale not supported here, is saved as English.
        AppUtils.updateLang(Locale.FRENCH);
        assertEquals("unsupported falls back to English", Locale.ENGLISH, AppUtils.findLang());
    }

    @Test
    public void identityAndSettings() {
        // The device id must be non-empty and the same on a second call.
        String did = AppUtils.deviceUid();
        assertFalse(did.isEmpty());
        assertEquals(did, AppUtils.deviceUid());
        assertNull(AppUtils.getUnid());
        assertNull(AppUtils.getUserLocation());
        guestLogin();
        // The location stays null until login and is then US.
        assertEquals("US", AppUtils.getUserLocation());
        assertTrue(new File(AppUtils.getSaveFilePath(activity)).isDirectory());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network gives network type 2; no active network gives 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals(2, AppUtils.getNetworkType(activity));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, AppUtils.getNetworkType(activity));

        assertFalse("the setting's default", AppUtils.isLandscape());
        AppUtils.setLandscape(true);
        assertTrue(AppUtils.isLandscape());
    }
}
