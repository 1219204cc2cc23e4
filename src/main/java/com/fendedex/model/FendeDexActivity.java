/*
 * Login screen with guest, Facebook, Google and Amazon buttons. A click disables every button and
 * starts that login with a callback that moves the result back to the UI thread. Failure
 * re-enables the buttons; success answers the caller saved at creation and finishes the activity.
 * The answered flag makes sure that caller hears exactly once: success answers it, and onDestroy
 * answers false if nothing has answered yet, for example when the user backs out.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendedex.sdk.r.R;

/**
 * 1:登录界面：游客登录及各平台登录，结果交给startLogin的回调
 */
public class FendeDexActivity extends Activity implements View.OnClickListener {
    private static final int[] BUTTONS = {R.id.fendedex_login_guest, R.id.fendedex_login_facebook, R.id.fendedex_login_google, R.id.fendedex_login_amazon};
    private LoginCallback target;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fendedex_login);
        // Kept because answer writes this callback back into AppUtils.loginCallback before calling
        // it.
        target = AppUtils.getLoginCallback();
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Disabled first so that a second tap cannot start another login while one is running.
        setButtonsEnabled(false);
        final LoginCallback answer = new LoginCallback() {
            public void callback(final boolean status, final Bundle params) {
                // Logins may answer on any thread. The result is moved to the UI thread because it
                // touches views and may call finish.
                runOnUiThread(new Runnable() {
                    public void run() {
                        onLoginResult(status, params);
                    }
                });
            }
        };
        final int id = view.getId();
        if (id == R.id.fendedex_login_guest) {
            AppUtils.guestLogin(answer);
        } else if (id == R.id.fendedex_login_facebook) {
            AppUtils.facebookLogin(this, answer);
        } else if (id == R.id.fendedex_login_google) {
            AppUtils.googleLogin(this, true, answer);
        } else {
            // Any clicked id not matched above, including the Amazon button, starts the Amazon
            // login.
            AppUtils.amazonLogin(this, answer);
        }
    }

    private void setButtonsEnabled(boolean enabled) {
        for (int id : BUTTONS) {
            findViewById(id).setEnabled(enabled);
        }
    }

    /**
     * A failed login (the login itself shows why) keeps the screen open for another try; success answers and closes it.
     */
    private void onLoginResult(boolean status, Bundle params) {
        if (!status) {
            setButtonsEnabled(true);
            return;
        }
        answer(true, params);
        finish();
    }

    private void answer(boolean status, Bundle params) {
        if (answered) {
            return;
        }
        answered = true;
        AppUtils.loginCallback = target;
        // The shared callback is restored and the login flag reset before the caller is told, so
        // the caller can start a new login straight from its callback.
        AppUtils.resetLoginFlag();
        if (target != null) {
            target.callback(status, params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Does nothing after a successful answer; otherwise the caller gets false with a null
        // Bundle.
        answer(false, null);
        super.onDestroy();
    }
}
