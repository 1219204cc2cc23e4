// Stand-in for the Tencent QQ SDK's error (com.tencent.tauth.d as the code calls it).
package com.tencent.tauth;

public class d {
    public final int code;
    public final String message;

    public d(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
