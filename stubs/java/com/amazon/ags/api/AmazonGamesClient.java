// Stand-in for Amazon GameCircle's client (not served): initialize reports the service ready on
// the activity's UI thread (not ready without an activity); its sign-in page is the player
// client's.
package com.amazon.ags.api;

import android.app.Activity;

import com.amazon.ags.api.player.PlayerClient;

import java.util.EnumSet;

public final class AmazonGamesClient {
    private final PlayerClient playerClient = new PlayerClient();

    private AmazonGamesClient() {
    }

    /**
     * The features argument is ignored here, while GameCircle sets up only the features the set
     * names.
     */
    public static void initialize(Activity activity, final AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features) {
        if (activity == null) {
            callback.onServiceNotReady(AmazonGamesStatus.CANNOT_INITIALIZE);
            return;
        }
        final AmazonGamesClient client = new AmazonGamesClient();
        activity.runOnUiThread(() -> callback.onServiceReady(client));
    }

    public PlayerClient getPlayerClient() {
        return playerClient;
    }

    public void showSignInPage() {
        playerClient.showSignInPage();
    }
}
