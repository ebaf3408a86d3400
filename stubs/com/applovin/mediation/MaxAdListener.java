// Stand-in for the AppLovin MAX SDK, which the game build supplies.
package com.applovin.mediation;

public interface MaxAdListener {
	void onAdLoaded(MaxAd ad);

	void onAdDisplayed(MaxAd ad);

	void onAdHidden(MaxAd ad);

	void onAdClicked(MaxAd ad);

	void onAdLoadFailed(String adUnitId, int errorCode);

	void onAdDisplayFailed(MaxAd ad, int errorCode);
}
