/*
 * Opened with a WeChat intent, it hands that intent to Sugar.handleWechatIntent and finishes at
 * once.
 */
package me.fendedex.pond.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.teltano.sugar.Sugar;

public class WXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Sugar.handleWechatIntent(getIntent());
		finish();
	}
}
