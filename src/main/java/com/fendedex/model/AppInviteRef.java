/*
 * Holder with final fields for an invite's link, preview image and result callback, passed through
 * AppInviteTask and AppInviteStatusCallback.
 */
package com.fendedex.model;

/**
 * 1:邀请好友的内容：应用链接、预览图和结果回调
 */
public class AppInviteRef {
    private final String appLinkUrl;
    private final String previewImageUrl;
    private final ArgCallback<Boolean> callback;

    public AppInviteRef(String appLinkUrl, String previewImageUrl, ArgCallback<Boolean> callback) {
        this.appLinkUrl = appLinkUrl;
        this.previewImageUrl = previewImageUrl;
        this.callback = callback;
    }

    public String getAppLinkUrl() {
        return appLinkUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public ArgCallback<Boolean> getCallback() {
        return callback;
    }

    public void callback(boolean status) {
        // A ref built with a null callback throws here; AppInviteStatusCallback checks getCallback
        // first, while AppInviteTask calls this directly.
        callback.callback(status);
    }
}
