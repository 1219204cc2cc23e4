// Stand-in for the ad networks behind the SDK's AdsManager (no network is served here): an ad
// loads on the main thread's queue, shows as a plain placeholder dialog and reports shown, reward
// (a rewarded ad watched to the end: its OK button) and dismissed to the listener; it loads again
// once dismissed.
package com.fendedex.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class PlaceholderAd {
    public interface Listener {
        void onShown();

        void onReward();

        void onDismissed();
    }

    private final String type;
    private final boolean rewarded;
    private volatile boolean loaded;

    public PlaceholderAd(String type, boolean rewarded) {
        this.type = type;
        this.rewarded = rewarded;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, Listener listener) {
        loaded = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(type).setMessage("Ad")
                .setNegativeButton(android.R.string.cancel, null);
        if (rewarded) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onReward());
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener((DialogInterface d) -> {
            listener.onDismissed();
            load();
        });
        dialog.show();
        listener.onShown();
    }
}
