/*
 * Maps each ad-network event to one static AppUtils call; a reward is always reported as action
 * type 1.
 */
package com.fendedex.model;

import com.fendedex.ads.PlaceholderAd;

/**
 * 1:广告网络的回报转给 AppUtils 的 AdBuyCallback
 */
final class AdsListener implements PlaceholderAd.Listener {

    public void onShown() {
        AppUtils.onAdContentShow();
    }

    public void onReward() {
        AppUtils.notifyAdBuyResult(1);
    }

    public void onDismissed() {
        AppUtils.onAdContentDismiss();
    }
}
