/*
 * Serializes the friend list to JSON with Gson and stores it in a preference keyed by the user's
 * unid and the Google platform code. It then uploads the list together with the current Google
 * account id. Any exception is logged and goes no further.
 */
package com.fendedex.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

final class UploadFriendsRunnable implements Runnable {
    private final transient List friends;

    UploadFriendsRunnable(final List friends) {
        this.friends = friends;
    }

    public final void run() {
        try {
            final String json = new Gson().toJson(this.friends);
            AppUtils.logger.info("upload friends:{}", json);
            // The key is built as "FRIEND_STATUS_" + unid + "_" + platform code. It is saved
            // before the upload, so the local copy remains even if the upload throws.
            AppUtils.savePref("FRIEND_STATUS_" + AppUtils.getUnid() + "_" + LoginPlatform.GOOGLE.getCode(), json);
            final JsonObject result = ServerApi.uploadFriends(AppUtils.googleCalls.getCurrentAccount().getId(), json);
            AppUtils.logger.info("upload friend result:{}", result);
        } catch (Exception e) {
            // The whole body shares this one catch, so a serialization, storage or network failure
            // is only logged.
            AppUtils.logger.warn("Exception", e);
        }
    }
}
