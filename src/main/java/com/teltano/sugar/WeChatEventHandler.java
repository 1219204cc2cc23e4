/*
 * Reports a share success for WeChat replies that finished without error and carry a transaction,
 * taking the platform code from that transaction's prefix.
 */
package com.teltano.sugar;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

final class WeChatEventHandler implements IWXAPIEventHandler {
	@Override
	public void onResp(BaseResp resp) {
		if(resp.errCode == BaseResp.ErrCode.ERR_OK && resp.transaction != null) {
			Sugar.notifyShareSuccess(ShareHelper.platformOf(resp.transaction));
		}
	}
}
