/*
 * Receives an ad's reward result, its appearance and its closing.
 */
package com.fendedex.model;

/**
 * 1:广告回调：buyResultCallback(1) 表示广告看完（得到奖励），之后总会 onContentDismiss
 */
public interface AdBuyCallback {
    void buyResultCallback(int actionType);

    void onContentShow();

    void onContentDismiss();
}
