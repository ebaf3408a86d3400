// Stand-in for the AppLovin MAX SDK, which the game build supplies. It answers on the calling
// thread: loadAd fails for an empty unit id and loads any other; showAd uses a loaded ad up and
// plays it to its close.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
	static final int NO_UNIT = -1;
	static final int NOT_LOADED = -2;

	private final String adUnitId;
	private MaxAdListener listener;
	private boolean ready;

	public MaxInterstitialAd(String adUnitId, Activity activity) {
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return ready;
	}

	public void loadAd() {
		if (adUnitId.isEmpty()) {
			listener.onAdLoadFailed(adUnitId, NO_UNIT);
			return;
		}
		ready = true;
		listener.onAdLoaded(new MaxAd(adUnitId));
	}

	public void showAd() {
		MaxAd ad = new MaxAd(adUnitId);
		if (!ready) {
			listener.onAdDisplayFailed(ad, NOT_LOADED);
			return;
		}
		ready = false;
		listener.onAdDisplayed(ad);
		play(ad);
		listener.onAdHidden(ad);
	}

	/** What the user sees between display and close; a rewarded ad reports its video here. */
	void play(MaxAd ad) {
	}
}
