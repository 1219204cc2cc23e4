// Stand-in for the Tencent QQ SDK's user info request (com.tencent.connect.a_2 as the code calls it):
// answers the logged-in user's profile (com.tencent.tauth.c.account) through the listener.
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.b_2;
import com.tencent.tauth.c;
import com.tencent.tauth.d;

public class a_2 {
    private final c.Token token;

    public a_2(Context context, c.Token token) {
        this.token = token;
    }

    // getUserInfo
    public void a(b_2 listener) {
        if (token.openId == null || c.account == null) {
            listener.a(new d("not logged in"));
        } else {
            listener.a(c.account);
        }
    }
}
