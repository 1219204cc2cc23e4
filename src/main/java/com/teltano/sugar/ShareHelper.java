/*
 * Shares a titled link to WeChat chat, WeChat moments or QQ, and works out which of those targets
 * are available. getPlatforms lists the available codes; share dispatches on a code to the WeChat
 * or QQ path. For WeChat the code is written at the front of the request's transaction string, and
 * platformOf reads it back when the reply arrives, so the success report names the right target.
 * QQ reports success straight from its own listener instead.
 */
package com.teltano.sugar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

final class ShareHelper {

	/**
	 * Platform codes; the WeChat ones also lead each WeChat transaction string.
	 */
	static final int WECHAT_SESSION = 1, WECHAT_TIMELINE = 2, QQ = 3;
	private static final String TAG = "ShareHelper";

	static int[] getPlatforms() {
		GameActivity activity = Sugar.activity;
		boolean wechat = activity.wxApi != null && activity.wxApi.isWXAppInstalled();
		boolean qq = activity.qqApi != null;
		// Two slots for WeChat and one for QQ: both give [1, 2, 3], QQ alone gives [3], neither
		// gives an empty array.
		int[] platforms = new int[(wechat ? 2 : 0) + (qq ? 1 : 0)];
		if(wechat) {
			platforms[0] = WECHAT_SESSION;
			platforms[1] = WECHAT_TIMELINE;
		}
		if(qq) {
			// The last slot is QQ's whether or not WeChat filled the first two.
			platforms[platforms.length - 1] = QQ;
		}
		return platforms;
	}

	static void share(int platform, String title, String text, String img, String link) {
		if(platform == WECHAT_SESSION || platform == WECHAT_TIMELINE) {
			shareToWeChat(platform, title, text, img, link);
		} else if(platform == QQ) {
			shareToQQ(title, text, img, link);
		} else {
			Log.w(TAG, "unknown share platform " + platform);
		}
	}

	static int platformOf(String transaction) {
		// Reads the number before the first colon, so "2:123" gives 2; a string without a colon
		// makes substring throw.
		return Integer.parseInt(transaction.substring(0, transaction.indexOf(':')));
	}

	private static void shareToWeChat(int platform, String title, String text, String img, String link) {
		if(Sugar.activity.wxApi == null) {
			return;
		}
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = link;
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = title;
		msg.description = text;
		// Null when there is no usable image, so the message goes out without a thumbnail.
		msg.thumbData = thumb(img);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The platform code leads so the reply can be traced back to chat or moments; the time
		// only keeps transactions apart.
		req.transaction = platform + ":" + System.currentTimeMillis();
		req.message = msg;
		req.scene = platform == WECHAT_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		if(!Sugar.activity.wxApi.sendReq(req)) {
			Log.w(TAG, "WeChat share not sent");
		}
	}

	private static byte[] thumb(String img) {
		// An empty path or a file that does not decode gives no bitmap and so no thumbnail.
		Bitmap bitmap = TextUtils.isEmpty(img) ? null : BitmapFactory.decodeFile(img);
		if(bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Scaled to 100 by 100 and stored as JPEG at quality 85, keeping the thumbnail bytes
		// small.
		Bitmap.createScaledBitmap(bitmap, 100, 100, true).compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}

	private static void shareToQQ(String title, String text, String img, String link) {
		if(Sugar.activity.qqApi == null) {
			return;
		}
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", text);
		params.putString("targetUrl", link);
		params.putString("imageLocalUrl", img);
		// Only the override taking an Object reports success; the one taking d logs its message,
		// and b does nothing.
		Sugar.activity.qqApi.a(Sugar.activity, params, new com.tencent.tauth.b_2() {
			@Override
			public void a(com.tencent.tauth.d e) {
				Log.w(TAG, "QQ share failed: " + e.message);
			}

			@Override
			public void a(Object response) {
				Sugar.notifyShareSuccess(QQ);
			}

			@Override
			public void b() {
			}
		});
	}
}
