/*
 * Pairs the content to share with the callback that gets the outcome. callback(status) hands the
 * boolean straight to that callback, so a null callback throws there; ShareStatusCallback checks
 * for that first.
 */
package com.fendedex.model;

/**
 * 1:分享的内容（链接）和结果回调
 */
public class ShareContentRef {
    private final String content;
    private final ArgCallback<Boolean> callback;

    public ShareContentRef(String content, ArgCallback<Boolean> callback) {
        this.content = content;
        this.callback = callback;
    }

    public String getContent() {
        return content;
    }

    public ArgCallback<Boolean> getCallback() {
        return callback;
    }

    public void callback(boolean status) {
        callback.callback(status);
    }
}
