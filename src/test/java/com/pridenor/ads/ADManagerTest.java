/*
 * Plays the Unity game against ADManager's static entry points on Robolectric, with the AppLovin
 * stubs answering at once. Each test checks two logs: the messages the UnityPlayer stub would
 * deliver to the game, and the calls that reach BaseADS's logging fallback. ADManager's state is
 * static, so it is reset before each test, and the consent property the AppLovin stub reads is
 * cleared after each test.
 */
package com.pridenor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
	private Activity activity;

	@Before
	public void setUp() {
		// Test 266 expects a second Init to keep the first activity, so this reset lets every
		// test's Init take the activity it builds.
		ADManager.m_activity = null;
		// Without clearing, applovin would stay registered from an earlier test and the size check
		// at 262 would not show what this Init did.
		ADManager.m_adsList.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// The AppLovin stub reads applovin.consent in initializeSdk; if APPLIES were left set,
		// every later test's init would stop at InitSDK_GDPR.
		System.clearProperty("applovin.consent");
	}

	private static void init(Activity activity, String insertId, String videoId) {
		// The config is an array of sdk entries: applovin with appkey key-1 and one unit of each
		// kind, and "other", which no adapter handles. For example, init(a, "i-show", "v-show")
		// gives interstitialIds ["i-show"].
		ADManager.Init(activity, "[{\"sdk\":\"applovin\",\"appkey\":\"key-1\",\"interstitialIds\":[\"" + insertId
				+ "\"],\"videoIds\":[\"" + videoId + "\"]},{\"sdk\":\"other\"}]");
	}

	/**
	 * ShadowLog keeps each Log call by tag; only the message text is compared.
	 */
	private static List<String> logs(String tag) {
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			logged.add(item.msg);
		}
		return logged;
	}

	private static List<String> unity() {
		return logs("UnityPlayer");
	}

	/**
	 * BaseADS.log writes "SimpleClassName call" under this tag, so "ApplovinAdapter LoadBanner"
	 * means the call fell through to BaseADS.
	 */
	private static List<String> adapterLog() {
		return logs("PrideNorADS");
	}

	/**
	 * The keys appear in the order PrideNorADMsgSender puts them, which Android's JSONObject keeps
	 * in toString.
	 */
	private static String initMsg(String msg) {
		return "PrideNorADS InitCallback {\"sdk\":\"applovin\",\"msg\":\"" + msg + "\",\"info\":\"applovin onSdkInitialized\"}";
	}

	private static String ad(String type, String msg, String unitId) {
		return "PrideNorADS ADCallback {\"sdk\":\"applovin\",\"type\":\"" + type + "\",\"msg\":\"" + msg
				+ "\",\"unitId\":\"" + unitId + "\"}";
	}

	@Test
	public void initRegistersApplovinOnceAndSkipsUnknownSdk() {
		init(activity, "i-init", "v-init");
		assertEquals(Arrays.asList(initMsg("InitSDK_Success")), unity());
		assertEquals("key-1", ADManager.appKey);
		// Only applovin is in the map; the "other" entry adds nothing.
		assertEquals(1, ADManager.m_adsList.size());
		assertTrue(ADManager.m_adsList.get("applovin").shoudInit);

		// A second Init with another activity and key-2 must change neither field and send no
		// second InitCallback.
		ADManager.Init(Robolectric.buildActivity(Activity.class).get(), "[{\"sdk\":\"applovin\",\"appkey\":\"key-2\"}]");
		assertSame(activity, ADManager.m_activity);
		assertEquals("key-1", ADManager.appKey);
		assertEquals(1, unity().size());
	}

	/**
	 * With consent that applies, init reports InitSDK_GDPR in place of success. The load, banner
	 * and pause calls made before AcceptGdpr send nothing and log nothing. After AcceptGdpr, the
	 * success message follows and a load works.
	 */
	@Test
	public void consentThatAppliesHoldsInitAndDropsCallsUntilAcceptGdpr() {
		System.setProperty("applovin.consent", "APPLIES");
		init(activity, "i-gdpr", "v-gdpr");
		ADManager.LoadInterstitial("applovin", "i-gdpr");
		ADManager.LoadBanner("applovin");
		ADManager.onPause();
		assertEquals(Arrays.asList(initMsg("InitSDK_GDPR")), unity());
		// indexOf below zero means no such line was logged.
		assertTrue(adapterLog().indexOf("ApplovinAdapter LoadBanner") < 0);
		assertTrue(adapterLog().indexOf("ApplovinAdapter onPause") < 0);

		ADManager.AcceptGdpr();
		ADManager.LoadInterstitial("applovin", "i-gdpr");
		assertEquals(Arrays.asList(initMsg("InitSDK_GDPR"), initMsg("InitSDK_Success"),
				ad("Insert", "Ad_Loaded", "i-gdpr")), unity());
	}

	@Test
	public void interstitialLoadsShowsAndLoadsAgain() {
		init(activity, "i-show", "v-show");
		// Showing before any load, loading an id the config does not list, and loading on an sdk
		// with no adapter must each send nothing; only the InitCallback is there.
		ADManager.ShowInterstitial("applovin", "i-show");
		ADManager.LoadInterstitial("applovin", "i-unknown");
		ADManager.LoadInterstitial("other", "i-show");
		assertEquals(1, unity().size());

		// Two loads give two Ad_Loaded. Then one show gives Played, then Cancel when the ad
		// closes, then Loaded again.
		ADManager.LoadInterstitial("applovin", "i-show");
		ADManager.LoadInterstitial("applovin", "i-show");
		ADManager.ShowInterstitial("applovin", "i-show");
		assertEquals(Arrays.asList(initMsg("InitSDK_Success"),
				ad("Insert", "Ad_Loaded", "i-show"), ad("Insert", "Ad_Loaded", "i-show"),
				ad("Insert", "Ad_Played", "i-show"), ad("Insert", "Ad_Cancel", "i-show"),
				ad("Insert", "Ad_Loaded", "i-show")), unity());
	}

	/**
	 * The rewarded stub plays start, complete and reward between display and close. Each show must
	 * give six messages in order, with Ad_VideoReward once between the two Cancels. It ends with
	 * Loaded, so the second show works without another LoadVideo.
	 */
	@Test
	public void rewardedVideoSendsItsRewardOnceBeforeClose() {
		init(activity, "i-video", "v-video");
		ADManager.LoadVideo("applovin", "v-video");
		ADManager.ShowRewardVideo("applovin", "v-video");
		ADManager.ShowRewardVideo("applovin", "v-video");
		List<String> show = Arrays.asList(ad("Video", "Ad_Played", "v-video"), ad("Video", "Ad_Played", "v-video"),
				ad("Video", "Ad_Cancel", "v-video"), ad("Video", "Ad_VideoReward", "v-video"),
				ad("Video", "Ad_Cancel", "v-video"), ad("Video", "Ad_Loaded", "v-video"));
		List<String> expected = new ArrayList<String>(Arrays.asList(initMsg("InitSDK_Success"), ad("Video", "Ad_Loaded", "v-video")));
		expected.addAll(show);
		expected.addAll(show);
		assertEquals(expected, unity());
	}

	@Test
	public void failedLoadReportsErrorAndLoadsAgainAfterThreeSeconds() {
		// Empty unit ids make the stub's loadAd fail at once, so each load reports Ad_Error.
		init(activity, "", "");
		ADManager.LoadInterstitial("applovin", "");
		ADManager.LoadVideo("applovin", "");
		List<String> failed = Arrays.asList(initMsg("InitSDK_Success"), ad("Insert", "Ad_Error", ""), ad("Video", "Ad_Error", ""));
		assertEquals(failed, unity());

		// Robolectric's main looper runs delayed work only as its clock is advanced: nothing new
		// appears at 2999 ms, and both loads retry at exactly 3000 ms. That gives 3 + 2 = 5
		// messages.
		ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
		assertEquals(failed, unity());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(5, unity().size());
		assertEquals(ad("Insert", "Ad_Error", ""), unity().get(3));
		assertEquals(ad("Video", "Ad_Error", ""), unity().get(4));
	}

	@Test
	public void formatsApplovinLacksFallBackToBaseAds() {
		init(activity, "i-banner", "v-banner");
		ADManager.LoadBanner("applovin");
		ADManager.ShowBanner("applovin");
		ADManager.HideBanner("applovin");
		ADManager.LoadNative("applovin");
		ADManager.ShowNative("applovin");
		ADManager.HideNative("applovin");
		// An sdk without an adapter logs nothing, so the last six lines all come from applovin.
		ADManager.ShowNative("other");
		List<String> logged = adapterLog();
		// The earlier lines come from Init and are left out by taking the last six.
		assertEquals(Arrays.asList("ApplovinAdapter LoadBanner", "ApplovinAdapter ShowBanner", "ApplovinAdapter HideBanner",
				"ApplovinAdapter LoadNative", "ApplovinAdapter ShowNative", "ApplovinAdapter HideNative"),
				logged.subList(logged.size() - 6, logged.size()));
	}

	@Test
	public void lifecycleReachesInitedAdaptersAndCallsBeforeInitAreCaught() {
		// Before Init these calls must log nothing and must not throw; an exception would fail the
		// test.
		ADManager.onPause();
		ADManager.LoadBanner("applovin");
		assertTrue(adapterLog().isEmpty());

		init(activity, "i-life", "v-life");
		ADManager.onPause();
		ADManager.onResume();
		ADManager.onDestory();
		List<String> logged = adapterLog();
		assertEquals(Arrays.asList("ApplovinAdapter onPause", "ApplovinAdapter onResume", "ApplovinAdapter onDestory"),
				logged.subList(logged.size() - 3, logged.size()));
	}
}
