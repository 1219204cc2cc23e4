/*
 * Keeps one PlaceholderAd per type in a static map that init fills, and shows a loaded ad on the
 * current activity. Until init runs the map is empty, so every check fails and start only logs a
 * warning. A show runs on the UI thread and reports to whatever listener AdsRegistry holds at that
 * moment.
 */
package com.fendedex.model;

import android.app.Activity;

import com.fendedex.ads.PlaceholderAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 1:广告管理：每种广告加载好且有页面时才开放；展示后重新加载
 */
public final class AdsManager {
    private static final String AD_BUY = "ADBUY";
    private static final String INTERSTITIAL = "INTERSTITIAL";
    private static final String MORE_APP = "MOREAPP";
    private static final Map<String, PlaceholderAd> ads = new ConcurrentHashMap<String, PlaceholderAd>();

    public static void init(Activity activity) {
        ActivityHooks.onCreate(activity);
        for (String type : new String[]{AD_BUY, INTERSTITIAL, MORE_APP, "ADMOB"}) {
            // Because of the containsKey check, a repeated init only updates the current activity
            // and never reloads an ad; the second constructor argument is true only for the ad-buy
            // type.
            if (!ads.containsKey(type)) {
                PlaceholderAd ad = new PlaceholderAd(type, AD_BUY.equals(type));
                ad.load();
                ads.put(type, ad);
            }
        }
    }

    public static boolean isEnabled(String type) {
        PlaceholderAd ad = ads.get(type);
        return ad != null && ad.isLoaded() && ActivityHooks.activity != null;
    }

    public static boolean isAdBuyEnabled() {
        return isEnabled(AD_BUY);
    }

    public static boolean isInterstitialEnabled() {
        return isEnabled(INTERSTITIAL);
    }

    public static boolean isMoreAppEnabled() {
        return isEnabled(MORE_APP);
    }

    public static boolean start(String type) {
        if (!isEnabled(type)) {
            AppUtils.logger.warn("ads {} not ready", type);
            return false;
        }
        final PlaceholderAd ad = ads.get(type);
        // The activity is read once, so the runnable shows the ad on the activity that passed the
        // check even if ActivityHooks changes before the runnable runs.
        final Activity activity = ActivityHooks.activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ad.show(activity, AdsRegistry.listener);
            }
        });
        return true;
    }

    public static boolean startAdBuy() {
        return start(AD_BUY);
    }

    public static boolean startInterstitial() {
        return start(INTERSTITIAL);
    }

    public static boolean startMoreApp() {
        return start(MORE_APP);
    }
}
