package com.pridenor.ads;

import android.app.Activity;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of every ad adapter. Each call only logs here: it is what an adapter without that format
 * or event falls back to. shoudInit stays false until the adapter has finished init.
 */
public class BaseADS {
	public boolean shoudInit = false;
	// Ad unit ids from the sdk entry of the config; a missing list means no units of that kind
	protected JSONArray interstitialIds = new JSONArray();
	protected JSONArray videoIds = new JSONArray();

	private void log(String call)
	{
		Log.d("PrideNorADS", getClass().getSimpleName() + " " + call);
	}
	public void Init(Activity activity, JSONObject sdkConfig) {
		log("Init");
		if (sdkConfig.optJSONArray("interstitialIds") != null) {
			interstitialIds = sdkConfig.optJSONArray("interstitialIds");
		}
		if (sdkConfig.optJSONArray("videoIds") != null) {
			videoIds = sdkConfig.optJSONArray("videoIds");
		}
	}
	public void AcceptGdpr(Activity activity) { log("AcceptGdpr"); }
	public void LoadBanner(Activity activity) { log("LoadBanner"); }
	public void ShowBanner(Activity activity) { log("ShowBanner"); }
	public void HideBanner(Activity activity) { log("HideBanner"); }
	public void LoadInterstitial(Activity activity, String id) { log("LoadInterstitial " + id); }
	public void ShowInterstitial(Activity activity, String id) { log("ShowInterstitial " + id); }
	public void LoadVideo(Activity activity, String id) { log("LoadVideo " + id); }
	public void ShowRewardVideo(Activity activity, String id) { log("ShowRewardVideo " + id); }
	public void LoadNative(Activity activity) { log("LoadNative"); }
	public void ShowNative(Activity activity) { log("ShowNative"); }
	public void HideNative(Activity activity) { log("HideNative"); }
	public void onPause(Activity activity) { log("onPause"); }
	public void onResume(Activity activity) { log("onResume"); }
	public void onDestory(Activity activity) { log("onDestory"); }
}
