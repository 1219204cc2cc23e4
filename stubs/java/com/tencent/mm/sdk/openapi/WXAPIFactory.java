// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory) and its API. No WeChat
// app or network: WeChat counts as installed when the package com.tencent.mm is; a sent request is
// answered, as WeChat does, by starting the app's <package>.wxapi.WXEntryActivity with the answer, whose
// code is `reply` (BaseResp.ErrCode.*, set by a test or a run); handleIntent hands it to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class WXAPIFactory {
    public static int reply = BaseResp.ErrCode.ERR_OK;

    private static final String ERR_CODE = "wx_errcode", TRANSACTION = "wx_transaction";

    /**
     * The real SDK uses appId and, when checkSignature is true, checks WeChat's signing
     * certificate; this stub ignores both arguments.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = TextUtils.isEmpty(id) ? null : id;
                return registered != null;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                // The real SDK also rejects a request that fails its own argument check
                // (checkArgs); this stub fails only on a missing message.
                if (registered == null || !isWXAppInstalled() || req.message == null) {
                    return false;
                }
                String pkg = context.getPackageName();
                Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .putExtra(ERR_CODE, reply).putExtra(TRANSACTION, req.transaction)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_SENT_FAILED);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
