/*
 * Robolectric tests of the AppUtils ad calls against a local FendeDexServer. Each test builds a
 * plain activity, turns the sign code check off, initialises AppUtils and registers a callback
 * that records show, result and dismiss events in got, in order. The ads show as alert dialogs:
 * pressing the positive button finishes an ad and the negative one closes it early. The main
 * looper is idled after setup and after each press, so posted callbacks have run before the
 * asserts read got.
 */
package com.fendedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.fendedex.server.FendeDexServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    /**
     * Event log in arrival order; each test compares it as one string such as "[show, dismiss]".
     */
    private final List<String> got = new ArrayList<String>();

    @Before
    public void setUp() {
        FendeDexServer.start();
        AppUtils.setSignCodeCheckEnabled(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.initial(activity);
        AppUtils.initAdBuyCallback(activity, new AdBuyCallback() {
            public void buyResultCallback(int actionType) {
                got.add("result " + actionType);
            }

            public void onContentShow() {
                got.add("show");
            }

            public void onContentDismiss() {
                got.add("dismiss");
            }
        });
        // Lets work posted during setup finish before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardAdIsReadyOnceLoadedAndReportsCompletion() {
        assertTrue(AppUtils.isAdBuyEnabled());
        assertTrue(AppUtils.startAdBuy());
        // Starting the ad reports show at once, with no result yet.
        assertEquals("[show]", got.toString());
        // While an ad is on screen it counts as not ready and a second start is refused.
        assertFalse(AppUtils.isAdBuyEnabled());
        assertFalse(AppUtils.startAdBuy());
        press(AlertDialog.BUTTON_POSITIVE);
        // Finishing the ad gives result 1 before dismiss.
        assertEquals("[show, result 1, dismiss]", got.toString());
        // Ready again once the first ad has closed.
        assertTrue(AppUtils.isAdBuyEnabled());
    }

    @Test
    public void adClosedEarlyOnlyReportsDismissal() {
        assertTrue(AppUtils.isInterstitialEnabled());
        assertTrue(AppUtils.startInterstitial());
        press(AlertDialog.BUTTON_NEGATIVE);
        // Closing early brings no result event, only show and dismiss.
        assertEquals("[show, dismiss]", got.toString());
    }

    @Test
    public void bannerIsAddedHiddenThenShownAndHidden() {
        // No banner exists for a unit id before addAdmobBanner.
        assertFalse(AppUtils.isHadAdmobBanner("unit-1"));
        AppUtils.addAdmobBanner(activity, "unit-1", Gravity.BOTTOM);
        assertTrue(AppUtils.isHadAdmobBanner("unit-1"));
        // The banner view's id is the hash of its unit id, so the test can find it without a
        // reference.
        View banner = activity.findViewById("unit-1".hashCode());
        // A newly added banner starts hidden.
        assertEquals(View.GONE, banner.getVisibility());
        AppUtils.showAdmobBanner("unit-1");
        assertEquals(View.VISIBLE, banner.getVisibility());
        AppUtils.hiddenAdmobbanner("unit-1");
        assertEquals(View.GONE, banner.getVisibility());
    }
}
