// Stand-in for the Tencent QQ SDK's answer listener (com.tencent.tauth.b_2 as the code calls it).
package com.tencent.tauth;

public interface b_2 {
    // failed
    void a(d error);

    // done, with the answer
    void a(Object response);

    // cancelled by the user
    void b();
}
