/*
 * Wraps the SDK's ads for the game activity. A controller built with a banner unit id drives an
 * AdMob banner; one built with null drives the reward ad and receives its results. show picks the
 * path by bannerUnitId, and reward outcomes go back to GameActivity.
 */
package com.teltano.ad;

import com.fendedex.model.AdBuyCallback;
import com.fendedex.model.AppUtils;
import com.teltano.sugar.GameActivity;

import me.fendedex.pond.R;

/**
 * 广告控制：横幅走 SDK 的 AdMob 横幅，激励广告走 SDK 的 AdBuy 广告
 */
public class AdController implements AdBuyCallback {
	
	private final GameActivity activity;
	private final String bannerUnitId;
	
	private AdController(GameActivity activity, String bannerUnitId) {
		this.activity = activity;
		this.bannerUnitId = bannerUnitId;
	}
	
	public static AdController createBanner(GameActivity activity) {
		String unitId = activity.getString(R.string.admob_banner_id);
		// The banner is added at the bottom center as soon as the controller is made.
		AppUtils.addAdmobBanner(activity, unitId, AppUtils.gravity_bottom_center);
		return new AdController(activity, unitId);
	}
	
	public static AdController createRewardAd(GameActivity activity) {
		AdController rewardAd = new AdController(activity, null);
		AppUtils.initAdBuyCallback(activity, rewardAd);
		return rewardAd;
	}
	
	public void show() {
		if(bannerUnitId != null) {
			AppUtils.showAdmobBanner(bannerUnitId);
		} else {
			AppUtils.startAdBuy();
		}
	}
	
	public void hide() {
		// On a reward controller this passes a null unit id.
		AppUtils.hiddenAdmobbanner(bannerUnitId);
	}
	
	public boolean isReady() {
		// Reports the reward ad state, whichever kind of controller is asked.
		return AppUtils.isAdBuyEnabled();
	}

	@Override
	public void buyResultCallback(int actionType) {
		// actionType is ignored; every result counts as a completed reward.
		activity.notifyRewardCompleted();
	}

	@Override
	public void onContentShow() {
	}

	@Override
	public void onContentDismiss() {
		activity.notifyRewardDismissed();
	}

}
