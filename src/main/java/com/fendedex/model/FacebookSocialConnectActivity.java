/*
 * Exists only to run a Facebook login that asks for the email, public_profile and user_friends
 * permissions. The boolean from EnsureLoginCallback goes to the shared social connect callback,
 * and the activity then closes itself. Results from the Facebook login screen arrive through
 * onActivityResult and are passed on to facebookCalls, which the login needs in order to finish.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

/**
 * 1:连接Facebook：登录后把结果交给社交连接回调，然后关闭
 */
public class FacebookSocialConnectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.facebookCalls.login(this, Arrays.asList("email", "public_profile", "user_friends"), new EnsureLoginCallback(new ArgCallback<Boolean>() {
            @Override
            public void callback(Boolean connected) {
                AppUtils.getSocialConnectCallback().callback(connected);
                finish();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.facebookCalls.onActivityResult(requestCode, resultCode, data);
    }
}
