// Stand-in for the WeChat SDK's answer to a request (com.tencent.mm.sdk.openapi.BaseResp).
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
    }

    public int errCode;
    public String transaction;
}
