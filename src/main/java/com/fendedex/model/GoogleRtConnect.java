/*
 * Reuses NearbyConnect's listener and state, but swaps its link for Games.RealTimeMultiplayer and
 * joins through an already connected GoogleApiClient, keyed by the app's package name.
 */
package com.fendedex.model;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * 1:Google 实时多人连接：已登录玩家自动配对，建房者为主机
 */
final class GoogleRtConnect extends NearbyConnect {
    void startWithApiClient(Activity activity, ClientConnCallback callback, GoogleApiClient apiClient) {
        this.callback = callback;
        this.link = Games.RealTimeMultiplayer;
        Games.RealTimeMultiplayer.join(apiClient, activity.getPackageName(), this);
    }
}
