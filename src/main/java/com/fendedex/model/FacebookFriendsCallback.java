/*
 * Takes the Graph friend array returned after login. It saves the array as JSON in a preference
 * keyed by the current unid and the Facebook friend source, then uploads it on the shared executor
 * under the current Facebook user id.
 */
package com.fendedex.model;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;

/**
 * 1:登录后的Facebook好友列表：按 unid 和好友来源保存，再上传到服务器
 */
final class FacebookFriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    @Override
    public void onCompleted(JSONArray objects, GraphResponse response) {
        AppUtils.logger.info("facebook friends:{}", objects);
        if (objects == null) {
            return;
        }
        final String json = objects.toString();
        // The user id is read on this thread, before the upload is queued, so the background task
        // uses the token that was current when the request completed.
        final String userId = AccessToken.getCurrentAccessToken().getUserId();
        // With unid "abc" and FACEBOOK's value 1, the key is "FRIEND_STATUS_abc_1".
        AppUtils.savePref("FRIEND_STATUS_" + AppUtils.getUnid() + "_" + FriendSource.FACEBOOK.getValue(), json);
        AppUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppUtils.logger.info("upload facebook friends result:{}", ServerApi.uploadFriends(userId, json));
            }
        });
    }
}
