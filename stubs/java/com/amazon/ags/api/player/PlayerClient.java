// Stand-in for Amazon GameCircle's player client (not served): the player signed in on the device
// is the one a test or run sets with setSignedInPlayer (none at first). The sign-in page signs in
// no one else: closing it reports the current state to the signed-in listener.
package com.amazon.ags.api.player;

import com.amazon.ags.api.AGResponseHandle;

public final class PlayerClient {
    private static volatile Player signedInPlayer;
    private AGSignedInListener listener;

    public static void setSignedInPlayer(Player player) {
        signedInPlayer = player;
    }

    public boolean isSignedIn() {
        return signedInPlayer != null;
    }

    public void setSignedInListener(AGSignedInListener signedInListener) {
        listener = signedInListener;
    }

    /**
     * userData is ignored and comes back in no response, unlike GameCircle, whose response returns
     * it.
     */
    public AGResponseHandle<RequestPlayerResponse> getLocalPlayer(Object... userData) {
        return new AGResponseHandle<RequestPlayerResponse>(new RequestPlayerResponse(signedInPlayer));
    }

    public void showSignInPage() {
        if (listener != null) listener.onSignedInStateChange(isSignedIn());
    }
}
