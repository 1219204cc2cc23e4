// Stand-in for the Tencent QQ SDK's error (com.tencent.tauth.d as the code calls it).
package com.tencent.tauth;

public class d {
    public final String message;

    public d(String message) {
        this.message = message;
    }
}
