/*
 * Tests Amazon login through AppUtils with a player set on PlayerClient and a local server. login
 * starts the call, which answers on other threads, and blocks in Await.next until the callback has
 * put a Bundle or the string failed into got. A signed-in player yields a server user whose unid
 * becomes AppUtils' current one, and the profile is kept, so a later login succeeds without a
 * player.
 */
package com.fendedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;

import com.amazon.ags.api.player.Player;
import com.amazon.ags.api.player.PlayerClient;
import com.amazon.ags.api.player.RequestPlayerResponse;
import com.fendedex.server.FendeDexServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmazonLoginTest {
    private Activity activity;
    /**
     * Synchronized, since the callback may add from another thread while the test thread polls the
     * list.
     */
    private final List<Object> got = Collections.synchronizedList(new ArrayList<Object>());

    @Before
    public void setUp() {
        FendeDexServer.start();
        AppUtils.setSignCodeCheckEnabled(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.initial(activity);
    }

    private Object login() {
        // A Bundle on success and the string failed otherwise, so one list carries either outcome.
        AppUtils.amazonLogin(activity, (ok, bundle) -> got.add(ok ? bundle : "failed"));
        return Await.next(got);
    }

    @Test
    public void signedInPlayerLogsInThenLoginUsesTheCachedProfile() {
        PlayerClient.setSignedInPlayer(new Player("amzn-1", "Kay", "https://a.test/1.png"));
        Bundle first = (Bundle) login();
        assertEquals("Kay", first.getString("nick_name"));
        assertNotNull(first.getString("token"));
        assertEquals(first.getString("unid"), AppUtils.getUnid());
        // With the player gone, the second login can only succeed from the kept profile, and it
        // returns the same unid and nick.
        PlayerClient.setSignedInPlayer(null);
        Bundle cached = (Bundle) login();
        assertEquals(first.getString("unid"), cached.getString("unid"));
        assertEquals("Kay", cached.getString("nick_name"));
    }

    @Test
    public void notSignedInFailsAndCachesNothing() {
        PlayerClient.setSignedInPlayer(null);
        assertEquals("failed", login());
        // A failed login leaves nothing under AMAZON_LOGIN.
        assertNull(AppUtils.getPref("AMAZON_LOGIN", null));
        // a player request that ends in an error brings no player: the login fails too
        AppUtils.playerResponseCallback.onComplete(new RequestPlayerResponse(null));
        // The failure from the direct callback arrives as its own entry, after the first one was
        // taken out.
        assertEquals("failed", Await.next(got));
    }
}
