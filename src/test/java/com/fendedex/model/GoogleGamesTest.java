/*
 * Tests the Google Play Games work in AppUtils: queued achievements, silent and full login,
 * leaderboards, and three peer links over Nearby, real-time and Bluetooth. signIn adds a Google
 * account to the Robolectric AccountManager, which the connecting calls then use. Answers from
 * AppUtils go to got and answers for a second local endpoint go to peer; both are read with
 * Await.next or compared as whole lists. A random id per test keeps achievement and leaderboard
 * ids apart on the shared local server.
 */
package com.fendedex.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.provider.Settings;

import com.fendedex.server.FendeDexServer;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.Leaderboards.SubmitScoreResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GoogleGamesTest {
    private Activity activity;
    private final List<Object> got = Collections.synchronizedList(new ArrayList<Object>());
    /**
     * Log for the second endpoint in the link tests, kept apart from AppUtils' own log.
     */
    private final List<Object> peer = Collections.synchronizedList(new ArrayList<Object>());
    /**
     * Random per test, so ids never collide with rows other tests left on the server.
     */
    private final String id = UUID.randomUUID().toString();

    @Before
    public void setUp() {
        FendeDexServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.setSignCodeCheckEnabled(false);
        AppUtils.initial(activity);
        // A fresh GoogleCalls for each test; some tests set it to null to run with no Google
        // support.
        AppUtils.googleCalls = new GoogleCalls(activity);
    }

    private void signIn(String name) {
        // A com.google account that the connecting login can pick up.
        shadowOf(AccountManager.get(activity)).addAccount(new Account(name, "com.google"));
    }

    private Object next() {
        return Await.next(got);
    }

    private String query(Runnable query) {
        // The runnable must make its callback add one String to got.
        query.run();
        return (String) next();
    }

    private Bundle login(boolean silent) {
        AppUtils.googleLogin(activity, silent, (ok, bundle) -> got.add(ok ? bundle : "failed"));
        return (Bundle) next();
    }

    private static String row(String unid, String nick, long score) {
        // Tail of a leaderboard row after its rank, used for matching; row("u1", "Bob", 300) gives
        // "unid":"u1","nick_name":"Bob","score":300} with its closing brace.
        return "\"unid\":\"" + unid + "\",\"nick_name\":\"" + nick + "\",\"score\":" + score + "}";
    }

    private static ClientConnCallback to(List<Object> list) {
        // Connection changes go in as Boolean and received bytes as String, so one list shows the
        // order of both.
        return new ClientConnCallback() {
            public void connectCallback(boolean connected) {
                list.add(connected);
            }

            public void dataCallback(byte[] data) {
                list.add(new String(data));
            }
        };
    }

    @Test
    public void achievementsRunOnceConnected() {
        signIn("ann@gmail.com");
        AppUtils.achievements_increment(activity, id + "a", 2);
        AppUtils.achievements_setSteps(activity, id + "a", 5);
        AppUtils.achievements_increment(activity, id + "a", 1);
        AppUtils.achievements_reveal(activity, id + "b");
        AppUtils.achievements_unlock(activity, id + "c");
        // All five calls are queued at once, before any connection exists.
        assertEquals(5, AppUtils.getAchievementArray().size());
        // The queue empties once the client has connected and sent them.
        Await.until(() -> AppUtils.getAchievementArray().size() == 0);
        AppUtils.ahievements_load(activity, got::add);
        String json = (String) next();
        // setSteps 5 replaces the earlier 2 and the later increment adds 1, giving 6; c, unlocked,
        // reads state 0, b, revealed, reads 1, and a, only stepped, reads 2.
        assertTrue(json, json.contains("{\"id\":\"" + id + "a\",\"state\":2,\"steps\":6}")
                && json.contains("{\"id\":\"" + id + "b\",\"state\":1,") && json.contains("{\"id\":\"" + id + "c\",\"state\":0,"));
        AppUtils.achievements_show(activity, () -> got.add("shown"));
        assertEquals("shown", next());
        // The achievements screen is started by its action.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void achievementsWithoutGoogleStayPending() {
        // With no GoogleCalls the unlock stays queued, and load answers an empty list.
        AppUtils.googleCalls = null;
        AppUtils.achievements_unlock(activity, id);
        AppUtils.ahievements_load(activity, got::add);
        assertEquals("[]", next());
        // Queued entries keep their id under achievementId.
        assertEquals(id, AppUtils.getAchievementArray().get(0).getAsJsonObject().get("achievementId").getAsString());
    }

    @Test
    public void googleLoginSilentElseConnecting() {
        signIn("ann@gmail.com");
        // A saved account under google_plus_account_save lets a silent login answer from it.
        AppUtils.savePref("google_plus_account_save", new GoogleCalls.GoogleAccount("gid-" + id, "Saved", null).toString());
        assertEquals("Saved", login(true).getString("nick_name"));
        // The silent login answered without connecting the client.
        assertFalse(AppUtils.googleCalls.getApiClient().isConnected());
        Bundle connected = login(false);
        // The full login takes the part of the account name before @ as nick and sets the current
        // unid.
        assertEquals("ann", connected.getString("nick_name"));
        assertEquals(AppUtils.getUnid(), connected.getString("unid"));
        // The connected account is saved over the earlier one under the same preference.
        assertEquals(AppUtils.googleCalls.getCurrentAccount().getId(),
                GoogleCalls.GoogleAccount.toGoogleAccount(AppUtils.getPref("google_plus_account_save", null)).getId());
    }

    @Test
    public void googleLoginCancelledFails() {
        AppUtils.googleLogin(activity, false, (ok, bundle) -> got.add(ok));
        // With no account present, the login starts the add-account screen for a result.
        Await.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, signIn.intent.getAction());
        // Sending back a cancel result makes the login answer false.
        AppUtils.onActivityResult(activity, signIn.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(false, next());
    }

    @Test
    public void scoresSubmittedShownAndQueried() {
        signIn("ann@gmail.com");
        String bob = ServerApi.googleLogin("bob-" + id, "Bob", null, "g1").getAsJsonObject("data").get("unid").getAsString();
        String cy = ServerApi.googleLogin("cy-" + id, "Cy", null, "g2").getAsJsonObject("data").get("unid").getAsString();
        // Bob scores 300 and Cy 200 on this test's board, written straight to the server.
        ServerApi.putLBoard(bob, id, 0, 300);
        ServerApi.putLBoard(cy, id, 0, 200);
        // Ann's circle, keyed by a UUID made from her account name, holds only Bob, which gives
        // the friends board below.
        Games.Players.circles.put(UUID.nameUUIDFromBytes("ann@gmail.com".getBytes()).toString(),
                Collections.singletonList(new Player("bob-" + id, "Bob")));
        // No current user exists before the login.
        assertEquals(null, AppUtils.getUnid());
        String me = login(false).getString("unid");
        AppUtils.submitGoogleScore(activity, id, 100);
        AppUtils.submitGoogleScore(activity, id, 90, "tag");
        AppUtils.submitGoogleScoreImmediate(activity, id, 120, got::add);
        AppUtils.submitGoogleScoreImmediate(activity, id, 110, "tag", got::add);
        // Only the immediate submits answer: 120 is a new best over 100 and 90, and 110 after it
        // is not.
        assertTrue(((SubmitScoreResult) next()).newBest);
        assertFalse(((SubmitScoreResult) next()).newBest);
        AppUtils.showGoogleScoreView(id, () -> got.add("shown"));
        assertEquals("shown", next());
        // The board screen is started with the board id as an extra.
        assertEquals(id, shadowOf(activity).getNextStartedActivity().getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

        AppUtils.putLBoard(null, 0);
        // Waits until the Google friend data is loaded and the server board lists this player.
        Await.until(() -> AppUtils.loadFriendDataByType(FriendSource.GOOGLE.getValue()) != null
                && ServerApi.queryLBoard(me, id, 0, 1, 0, null).toString().contains(me));
        String world = query(() -> AppUtils.queryForLBoardWorld(id, 0, (ok, data) -> got.add(data)));
        // The world board is ranked by score: Bob first with 300, this player with the best of
        // 120, and Cy also listed.
        assertTrue(world, world.startsWith("[{\"rank\":1," + row(bob, "Bob", 300)) && world.contains(row(me, "ann", 120)) && world.contains(cy));
        String near = query(() -> AppUtils.queryForLBoardLocation(id, 0, 2, (ok, data) -> got.add(data)));
        // The location query with 2 includes Cy and leaves this player out.
        assertTrue(near, near.contains(cy) && !near.contains(me));
        String friends = query(() -> AppUtils.queryForLBoardFriends(id, 0, (ok, data) -> got.add(data)));
        // The friends board holds the circle plus this player, so Bob and me but not Cy.
        assertTrue(friends, friends.contains(bob) && friends.contains(me) && !friends.contains(cy));
        // After onStop, showing the board still answers, which needs a new connection.
        AppUtils.googleCalls.onStop();
        AppUtils.showGoogleScoreView(id, () -> got.add("reconnected"));
        assertEquals("reconnected", next());
    }

    private void talkAndHangUp(NearbyConnect other) {
        // Expects the peer to have seen only the connect so far.
        assertEquals(List.of(true), peer);
        // AppUtils is the host and the other endpoint is not.
        assertTrue(AppUtils.isAppConnected() && AppUtils.isConnectHost() && !other.isHost());
        AppUtils.writeDataToConnect("hi".getBytes());
        other.write("yo".getBytes());
        // Hang-up from the AppUtils side.
        AppUtils.disAppConnect();
        // AppUtils' log holds its connect and the peer's yo, but no false after the hang-up.
        assertEquals(List.of(true, "yo"), got);
        // The peer sees its connect, AppUtils' hi, then false for the hang-up.
        assertEquals(List.of(true, "hi", false), peer);
        assertFalse(AppUtils.isAppConnected() || other.isConnected());
    }

    @Test
    public void nearbyPairs() {
        AppUtils.startNearbyConnect(activity, to(got));
        // Not connected until a second endpoint starts.
        assertFalse(AppUtils.isAppConnected());
        NearbyConnect other = new NearbyConnect();
        other.start(activity, to(peer));
        talkAndHangUp(other);
    }

    @Test
    public void googleRealTimeSignsInThenPairs() {
        AppUtils.googleCalls = null;
        AppUtils.startGoogleRtConnect(activity, to(got));
        // With no GoogleCalls, the real-time connect answers false at once.
        assertEquals(false, next());
        AppUtils.googleCalls = new GoogleCalls(activity);
        signIn("rt@gmail.com");
        AppUtils.startGoogleRtConnect(activity, to(got));
        // Waits until the real-time link is AppUtils' active one before the peer starts.
        Await.until(() -> AppUtils.activeConnect == AppUtils.googleRtConnect);
        GoogleRtConnect other = new GoogleRtConnect();
        // The peer runs on the same api client as AppUtils.
        other.startWithApiClient(activity, to(peer), AppUtils.googleCalls.getApiClient());
        talkAndHangUp(other);
    }

    @Test
    public void bluetoothJoinsBondedDeviceFailsWhenOff() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        AppUtils.startBluethoothConnect(activity, to(got));
        // With the adapter off, the connect answers false.
        assertEquals(false, next());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        AppUtils.startBluethoothConnect(activity, to(got));
        assertEquals(true, next());
        // With the permission granted and one bonded device, the connect succeeds as a client, not
        // a host.
        assertTrue(AppUtils.isAppConnected() && !AppUtils.isConnectHost());
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        AppUtils.writeDataToConnect("hi".getBytes());
        DataInputStream sent = new DataInputStream(shadowOf(socket).getOutputStreamSink());
        // Each frame is a four-byte length and then the bytes: "hi" is written as 2, then h and i.
        assertEquals(2, sent.readInt());
        assertArrayEquals("hi".getBytes(), sent.readNBytes(2));
        DataOutputStream received = new DataOutputStream(shadowOf(socket).getInputStreamFeeder());
        // A frame fed in the same format arrives as one data callback with "yo".
        received.writeInt(2);
        received.write("yo".getBytes());
        assertEquals("yo", next());
        AppUtils.disAppConnect();
        // Disconnecting clears the link state.
        assertFalse(AppUtils.isAppConnected());
    }
}
