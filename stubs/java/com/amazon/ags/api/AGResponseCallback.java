// Stand-in for Amazon GameCircle's response callback (not served): gets the response as a
// RequestResponse, to be cast to T.
package com.amazon.ags.api;

public interface AGResponseCallback<T extends RequestResponse> {
    void onComplete(RequestResponse response);
}
