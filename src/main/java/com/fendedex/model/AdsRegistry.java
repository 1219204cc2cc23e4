/*
 * Holds the single AdsListener that AdsManager passes to every ad it shows.
 */
package com.fendedex.model;

/**
 * 1:广告回报的接收者
 */
final class AdsRegistry {
    static AdsListener listener;

    static void register(AdsListener adsListener) {
        listener = adsListener;
    }
}
