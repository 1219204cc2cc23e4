package com.amazon.ags.api;

/**
 * Stand-in for Amazon GameCircle's response callback (not served): gets the response as a
 * RequestResponse, to be cast to T.
 */
public interface AGResponseCallback<T extends RequestResponse> {
    void onComplete(RequestResponse response);
}
