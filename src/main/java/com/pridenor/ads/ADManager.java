/*
 * Routes ad requests from Unity to per-network adapters, all on the Android UI thread. Init stores
 * the activity, parses a JSON array of network configs, builds one adapter per recognised "sdk"
 * name and initialises it. Every later call names a network, is posted to the UI thread, and is
 * forwarded only when that adapter exists and its shoudInit flag is set. AcceptGdpr and the
 * lifecycle methods go to every registered adapter. Because Init's work is itself posted, calls
 * posted after it from the same thread run after the adapters are registered.
 */
package com.pridenor.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADManager {
	/**
	 * Set once by the first Init and used by all later calls. While it is null, each public method
	 * except Init throws a NullPointerException at runOnUiThread, and the surrounding catch prints
	 * it.
	 */
	static Activity m_activity;
	/**
	 * Keyed by the "sdk" string from the config. It is filled only inside Init's UI-thread
	 * runnable, so GetADS finds nothing until that runnable has run.
	 */
	static HashMap<String,BaseADS> m_adsList = new HashMap<String,BaseADS>();
	/**
	 * Taken only from the first config entry; "appkey" values in later entries are ignored.
	 */
	public static String appKey;
	public static void Init(final Activity activity, final String datas) {
		if(m_activity!=null)
		{
			Log.w("Unity","PrideNorADS has inited!");
			return;
		}
		// This is assigned before posting, so a second Init made before the runnable runs still
		// hits the guard above and returns.
		m_activity = activity;
		m_activity.runOnUiThread(new Runnable() {
@Override
public void run() {
	try {
		// Input that is not a JSON array throws here; the catch below prints it and no adapter is
		// registered.
		JSONArray sdkList = new JSONArray(datas);
		Log.d("PrideNorADS"," sdk count:" + sdkList.length());
		if(sdkList.length()>0)
		{
			// optString with a null default leaves appKey null when the first entry has no
			// "appkey".
			appKey = sdkList.getJSONObject(0).optString("appkey", null);
			for(int i = 0;i<sdkList.length();i++)
			{
				JSONObject sdkConfig = sdkList.getJSONObject(i);
				// A missing "sdk" key throws. Since the catch sits outside the loop, the remaining
				// entries are skipped, while adapters registered earlier stay in the map.
				String sdk = sdkConfig.getString("sdk");
				BaseADS adapter = null;
				switch (sdk)
				{
					// Only "applovin" yields an adapter; any other name is skipped without a log.
					case "applovin":
						adapter = new ApplovinAdapter();
						break;
				}
				if (adapter != null) {
					// The adapter is stored before its Init runs. A repeated name replaces the
					// earlier, already initialised adapter in the map.
					m_adsList.put(sdk,adapter);
					adapter.Init(activity,sdkConfig);
				}
			}
		}
		else
		{
			Log.e("PrideNorADS","sdklist is null or 0 elements!");
		}
	} catch (JSONException e) {e.printStackTrace();}
}
		});
	}
	/**
	 * Returns null for a name that was never registered, which every caller treats as "do
	 * nothing".
	 */
	private static BaseADS GetADS(String sdk)
	{
		if(m_adsList.containsKey(sdk)){
			return m_adsList.get(sdk);
		}
		else
		{
			return null;
		}
	}
	/**
	 * Unlike the other dispatchers, this one does not check shoudInit. For the AppLovin adapter,
	 * this call is what sets the flag when consent was required.
	 */
	public static void AcceptGdpr()
	{
		try
		{
			// The try covers only posting the runnable. An exception thrown later inside run() is
			// raised on the UI thread and is not caught here.
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (String sdk : m_adsList.keySet()) {
							m_adsList.get(sdk).AcceptGdpr(m_activity);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * The same shape repeats through HideNative: look up the adapter on the UI thread, then
	 * forward only if it exists and is initialised. Otherwise the call is dropped and nothing is
	 * reported back.
	 */
	public static void LoadBanner(final String sdk)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.LoadBanner(m_activity);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void ShowBanner(final String sdk)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.ShowBanner(m_activity);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void HideBanner(final String sdk)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.HideBanner(m_activity);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void LoadInterstitial(final String sdk, final String insertId)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.LoadInterstitial(m_activity,insertId);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void ShowInterstitial(final String sdk, final String insertId)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.ShowInterstitial(m_activity,insertId);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void LoadVideo(final String sdk, final String videoId)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.LoadVideo(m_activity,videoId);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void ShowRewardVideo(final String sdk, final String videoId)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.ShowRewardVideo(m_activity,videoId);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void LoadNative(final String sdk)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.LoadNative(m_activity);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void ShowNative(final String sdk)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.ShowNative(m_activity);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void HideNative(final String sdk)
	{
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseADS ads = GetADS(sdk);
					if(ads != null && ads.shoudInit)
					{
						ads.HideNative(m_activity);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Each lifecycle method walks every registered adapter and skips those whose shoudInit flag is
	 * not yet set.
	 */
	public static void onPause() {
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Iterator iter = m_adsList.keySet().iterator();
					while(iter.hasNext())
					{
						String sdk = (String) iter.next();
						if(m_adsList.get(sdk).shoudInit)
						{
							m_adsList.get(sdk).onPause(m_activity);
						}
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}}
	public static void onResume() {
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Iterator iter = m_adsList.keySet().iterator();
					while(iter.hasNext())
					{
						String sdk = (String) iter.next();
						if(m_adsList.get(sdk).shoudInit)
						{
							m_adsList.get(sdk).onResume(m_activity);
						}
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * The map and m_activity are not cleared here, so a later Init still returns at its guard.
	 */
	public static void onDestory() {
		try
		{
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Iterator iter = m_adsList.keySet().iterator();
					while(iter.hasNext())
					{
						String sdk = (String) iter.next();
						if(m_adsList.get(sdk).shoudInit)
						{
							m_adsList.get(sdk).onDestory(m_activity);
						}
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
