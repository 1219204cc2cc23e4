// Stand-in for Amazon GameCircle's sign-in listener (not served).
package com.amazon.ags.api.player;

public interface AGSignedInListener {
    void onSignedInStateChange(boolean signedIn);
}
