// Stand-in for the AppLovin MAX SDK, which the game build supplies: one ad per unit id, played
// through to its reward before it is closed.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;

public class MaxRewardedAd extends MaxInterstitialAd {
	private static final HashMap<String, MaxRewardedAd> instances = new HashMap<String, MaxRewardedAd>();
	private MaxRewardedAdListener listener;

	private MaxRewardedAd(String adUnitId, Activity activity) {
		super(adUnitId, activity);
	}

	public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
		if (!instances.containsKey(adUnitId)) {
			instances.put(adUnitId, new MaxRewardedAd(adUnitId, activity));
		}
		return instances.get(adUnitId);
	}

	public void setListener(MaxRewardedAdListener listener) {
		super.setListener(listener);
		this.listener = listener;
	}

	@Override
	void play(MaxAd ad) {
		listener.onRewardedVideoStarted(ad);
		listener.onRewardedVideoCompleted(ad);
		listener.onUserRewarded(ad, new MaxReward());
	}
}
