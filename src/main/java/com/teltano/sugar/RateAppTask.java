/*
 * Opens this app's store page through a market URI, started via Sugar.startActivitySafely.
 */
package com.teltano.sugar;

import android.content.Intent;
import android.net.Uri;

final class RateAppTask implements Runnable {
	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + Sugar.activity.getPackageName()));
		Sugar.startActivitySafely(intent);
	}
}
