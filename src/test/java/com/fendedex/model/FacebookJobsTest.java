/*
 * Tests Facebook login, friends, social connect, invites, shares and page likes through AppUtils
 * and a local server. setUp clears the current access token, sets an account through
 * LoginManager.setAccount and puts three graph nodes in place with GraphRequest.putNode. Every
 * call answers into the synchronized got list, often from another thread, and the test reads the
 * answers back in order with Await.next. graph runs a graph path request with the current token,
 * to check what the calls under test have written.
 */
package com.fendedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.fendedex.server.FendeDexServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookJobsTest {
    private Activity activity;
    /**
     * Answers arrive from other threads, hence the synchronized list.
     */
    private final List<Object> got = Collections.synchronizedList(new ArrayList<Object>());

    @Before
    public void setUp() throws Exception {
        FendeDexServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.setSignCodeCheckEnabled(false);
        AppUtils.initial(activity);
        AppUtils.onCreate(activity);
        // Each test starts with no token, so the first social call has to log in.
        AccessToken.setCurrentAccessToken(null);
        LoginManager.setAccount("fb-7", "Ann Lee", "tok-7");
        // Friends node for the account's id; the first login keeps it as Facebook friend data.
        GraphRequest.putNode("fb-7/friends", new JSONObject("{\"data\":[{\"id\":\"fb-8\",\"name\":\"Bo\"}]}"));
        // Page nodes for the like tests: page-1 has no picture, page-2 has one under picture.url.
        GraphRequest.putNode("page-1", new JSONObject("{\"id\":\"p1\",\"likes\":10,\"link\":\"https://fb.test/p1\"}"));
        GraphRequest.putNode("page-2", new JSONObject("{\"id\":\"p2\",\"likes\":3,\"link\":\"https://fb.test/p2\",\"picture\":{\"url\":\"https://fb.test/p2.png\"}}"));
    }

    private void login() {
        // Adds a Bundle on success and the string failed otherwise; the caller waits for it.
        AppUtils.facebookLogin(activity, (ok, bundle) -> got.add(ok ? bundle : "failed"));
    }

    private JsonObject graph(String path) {
        // The reply's JSON goes through a string into got and is parsed again with Gson for field
        // access.
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path, (GraphResponse r) -> got.add(r.getJSONObject().toString())).executeAsync();
        return JsonParser.parseString((String) Await.next(got)).getAsJsonObject();
    }

    @Test
    public void facebookLoginAnswersWithServerUserAndKeepsFriends() {
        login();
        Bundle first = (Bundle) Await.next(got);
        assertEquals("Ann Lee", first.getString("nick_name"));
        assertNotNull(first.getString("token"));
        assertEquals(first.getString("unid"), AppUtils.getUnid());
        login();
        // A second login answers with the same server unid as the first.
        assertEquals(first.getString("unid"), ((Bundle) Await.next(got)).getString("unid"));
        String friends = AppUtils.loadFriendDataByType(FriendSource.FACEBOOK.getValue());
        // The friends read from the graph were kept under the FACEBOOK source.
        assertTrue(friends, friends.contains("\"id\":\"fb-8\""));
    }

    @Test
    public void facebookLoginCancelledOrFailedAnswersFalse() {
        // A null account makes the login fail.
        LoginManager.setAccount(null, null, null);
        login();
        assertEquals("failed", Await.next(got));
        // An error set on LoginManager fails the login too.
        LoginManager.setError("network down");
        login();
        assertEquals("failed", Await.next(got));
        // Neither failure leaves a current token behind.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void connectThenNameThenDisconnect() {
        AppUtils.connectSocialFacebook(activity, got::add);
        // connectSocialFacebook starts FacebookSocialConnectActivity; the test builds that
        // activity from the started intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity connect = Robolectric.buildActivity(FacebookSocialConnectActivity.class, intent).setup().get();
        assertEquals(Boolean.TRUE, Await.next(got));
        // The connect activity answers true and closes itself.
        assertTrue(connect.isFinishing());
        AppUtils.loadConnectSocialFacebookName(got::add);
        // The name query answers with the graph user as JSON text.
        JsonObject me = JsonParser.parseString((String) Await.next(got)).getAsJsonObject();
        assertEquals("fb-7", me.get("id").getAsString());
        assertEquals("Ann Lee", me.get("name").getAsString());
        AppUtils.disconnectSocialFacebook(() -> got.add("done"));
        assertEquals("done", Await.next(got));
        AppUtils.loadConnectSocialFacebookName(name -> got.add(String.valueOf(name)));
        // After disconnecting, the name query answers null, turned into the string "null" by the
        // callback.
        assertEquals("null", Await.next(got));
    }

    @Test
    public void inviteAndShareAfterLogin() {
        AppUtils.doAppInvites(activity, new AppInviteRef("https://pond.test/invite", "https://pond.test/p.png", got::add));
        // The invite answers true although no token existed at the start of the test.
        assertEquals(Boolean.TRUE, Await.next(got));
        JsonObject invite = graph("me/apprequests").getAsJsonArray("data").get(0).getAsJsonObject();
        // The stored request link is the given one with a dreamskyack query parameter added.
        assertTrue(invite.get("link").getAsString().startsWith("https://pond.test/invite?dreamskyack="));
        AppUtils.doShare(activity, new ShareContentRef("https://pond.test/score", got::add));
        assertEquals(Boolean.TRUE, Await.next(got));
        // The share lands on me/feed with its link unchanged.
        assertEquals("https://pond.test/score", graph("me/feed").getAsJsonArray("data").get(0).getAsJsonObject().get("link").getAsString());
    }

    @Test
    public void socialCallsReportFalseWhenLoginIsCancelled() {
        LoginManager.setAccount(null, null, null);
        AppUtils.doShare(activity, new ShareContentRef("https://pond.test/score", got::add));
        // With no account, share answers false.
        assertEquals(Boolean.FALSE, Await.next(got));
        // A null callback must not throw; only the second call's answer is awaited.
        AppUtils.doLikePage(activity, "tag", null);
        AppUtils.doLikePage(activity, "tag", (ok, tag) -> got.add(ok + tag));
        // The callback joins ok and tag, so false plus tag reads falsetag.
        assertEquals("falsetag", Await.next(got));
    }

    @Test
    public void likePageThenLikeStatus() {
        // The page to like is taken from the facebook_likepage_url preference.
        AppUtils.savePref("facebook_likepage_url", "page-1");
        AppUtils.doLikePage(activity, "tag", (ok, tag) -> got.add(ok + tag));
        assertEquals("truetag", Await.next(got));
        AppUtils.queryLikeStatus(activity, "page-1", got::add);
        FbLikedStatus liked = (FbLikedStatus) Await.next(got);
        assertTrue(liked.isLiked());
        // page-1 reports liked, with the likes count of 10 from its node.
        assertEquals(10, liked.getLikes());
        AppUtils.queryLikeStatus(activity, "page-2", got::add);
        FbLikedStatus notLiked = (FbLikedStatus) Await.next(got);
        assertEquals("p2", notLiked.getId());
        // The picture comes from picture.url in page-2's node.
        assertEquals("https://fb.test/p2.png", notLiked.getPic());
        assertFalse(notLiked.isLiked());
        AppUtils.queryLikeStatus(activity, "page-9", status -> got.add(String.valueOf(status)));
        // A page with no node answers null.
        assertEquals("null", Await.next(got));
    }
}
