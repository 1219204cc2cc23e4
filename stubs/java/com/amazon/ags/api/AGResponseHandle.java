// Stand-in for Amazon GameCircle's response handle (not served): hands the response to the
// callback set on it.
package com.amazon.ags.api;

public final class AGResponseHandle<T extends RequestResponse> {
    private final T response;

    public AGResponseHandle(T response) {
        this.response = response;
    }

    public void setCallback(AGResponseCallback<T> callback) {
        callback.onComplete(response);
    }
}
