package com.amazon.ags.api.player;

/**
 * Stand-in for Amazon GameCircle's sign-in listener (not served).
 */
public interface AGSignedInListener {
    void onSignedInStateChange(boolean signedIn);
}
