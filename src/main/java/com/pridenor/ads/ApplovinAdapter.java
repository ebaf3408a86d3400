/*
 * Wraps AppLovin MAX interstitial and rewarded ads behind the BaseADS interface. Init configures
 * privacy and the mediation provider, then starts the SDK. Its callback either reports
 * InitSDK_GDPR to Unity and waits for AcceptGdpr, or calls InitSDK directly. InitSDK sets
 * shoudInit, grants consent, reports success and creates one ad object per configured unit id in
 * two maps. Each ad's listener forwards its events to Unity through PrideNorADMsgSender, tagged
 * with the unit id. The listener reloads the ad after it closes, right after a display failure,
 * and 3 s after a load failure. The Load and Show methods look ads up by unit id.
 */
package com.pridenor.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplovinAdapter extends BaseADS {
    /**
     * Runs InitSDK whatever the consent dialog state was. If InitSDK already ran, it runs again:
     * it builds new ad objects and replaces the map entries. mAcitvity must already be set, so
     * Init has to come first.
     */
    @Override
    public void AcceptGdpr(Activity activity) {
        super.AcceptGdpr(activity);
        InitSDK();
    }
    /**
     * Set in Init. InitSDK and the ad constructors use it, so nothing that needs it may run before
     * Init.
     */
    private Activity mAcitvity;
    /**
     * Used as the network tag in logs and in every Unity message. It matches the key ADManager
     * registers this adapter under.
     */
    public String sdk = "applovin";
    @Override
    public void Init(Activity activity, JSONObject sdkConfig) {
        super.Init(activity,sdkConfig);
        mAcitvity = activity;
        // Privacy flags and the mediation provider are set before initializeSdk, so the SDK starts
        // with them.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, mAcitvity);
        AppLovinSdk.getInstance( mAcitvity ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( mAcitvity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                // Three outcomes. APPLIES waits for Unity to call AcceptGdpr. DOES_NOT_APPLY and
                // any other state go straight to InitSDK.
                if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    // Consent is required; let Unity ask the user before initializing
                    PrideNorADMsgSender.SendInitMessageToUnity(sdk, ADMessage.InitSDK_GDPR, sdk + " onSdkInitialized");
                    android.util.Log.d("PrideNorADS", sdk + " init:APPLIES");
                } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                    // No need to show consent dialog, proceed with initialization
                    InitSDK();
                    android.util.Log.d("PrideNorADS", sdk + " init:DOES_NOT_APPLY");
                } else {
                    // Consent dialog state is unknown. Proceed with initialization
                    InitSDK();
                }
            }
        } );
    }
    /**
     * Sets shoudInit first, so ADManager starts forwarding requests. It then records consent as
     * given, tells Unity initialisation succeeded, and builds the ad objects. No ad is loaded
     * here; loading starts with LoadInterstitial or LoadVideo.
     */
    private void InitSDK()
    {
        shoudInit = true;
        AppLovinPrivacySettings.setHasUserConsent( true, mAcitvity );
        PrideNorADMsgSender.SendInitMessageToUnity(sdk, ADMessage.InitSDK_Success, sdk + " onSdkInitialized");
        InitInsertAds();
        InitVideoAds();
        android.util.Log.d("PrideNorADS", sdk + " onSdkInitialized");
    }
    private void InitInsertAds()
    {

        // One MaxInterstitialAd is created per entry in interstitialIds. If getString fails, the
        // id keeps its initial value and an ad is still created and stored under it.
        for(int i = 0;i<interstitialIds.length();i++)
        {
            String insertId = "";
            try {
                insertId = interstitialIds.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Declared final so the listener and the retry Runnable can call loadAd on the same
            // object.
            final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(insertId, mAcitvity );
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdLoaded");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk, AdType.Insert, ADMessage.Ad_Loaded, maxAd.getAdUnitId());
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdDisplayed");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert,ADMessage.Ad_Played,maxAd.getAdUnitId());
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdHidden");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert,ADMessage.Ad_Cancel, maxAd.getAdUnitId());
                    // Reloads straight after closing, so the next ShowInterstitial for this unit
                    // can find a ready ad.
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdClicked");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert,ADMessage.Ad_Click, maxAd.getAdUnitId());
                }

                @Override
                public void onAdLoadFailed(String adUnitId, int errorCode) {
                    // Retries after a fixed 3000 ms (3 s) on every failure, with no limit on
                    // attempts. The Handler uses the looper of the thread running this callback.
                    android.util.Log.d("PrideNorADS", sdk + " onAdLoadFailed:" + adUnitId + ":" + errorCode);
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert,ADMessage.Ad_Error, adUnitId);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.loadAd();
                        }
                    }, 3000);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdDisplayFailed:" + maxAd.getAdUnitId() + ":" + errorCode);
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert,ADMessage.Ad_Error, maxAd.getAdUnitId());
                    // A failed display triggers an immediate reload, with no delay, unlike a
                    // failed load.
                    interstitialAd.loadAd();
                }
            });
            // A unit id listed twice replaces the earlier ad object in the map.
            insertAds.put(insertId,interstitialAd);
        }
    }
    private void InitVideoAds() {
        for(int i = 0;i<videoIds.length();i++)
        {
            String videoId = "";
            try {
                videoId = videoIds.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Rewarded ads are obtained through MaxRewardedAd.getInstance, where interstitials use
            // a constructor.
            final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(videoId,mAcitvity);
            rewardedAd.setListener(new MaxRewardedAdListener() {

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdLoaded");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk, AdType.Video, ADMessage.Ad_Loaded, maxAd.getAdUnitId());
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdDisplayed");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video,ADMessage.Ad_Played,maxAd.getAdUnitId());
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    // The reward is sent on close, not when it is earned. Example: the user
                    // finishes unit "X", so onUserRewarded sets rewardId to "X". On close this
                    // matches, and Unity gets Ad_VideoReward and then Ad_Cancel. If the user
                    // closes early, rewardId does not match and only Ad_Cancel is sent.
                    if(rewardId.equals(maxAd.getAdUnitId()))
                    {
                        android.util.Log.d("PrideNorADS", sdk + " sendReward");
                        PrideNorADMsgSender.SendADMessageToUnity(sdk, AdType.Video, ADMessage.Ad_VideoReward, maxAd.getAdUnitId());
                    }
                    // Cleared on every close, so a reward recorded for one showing cannot carry
                    // over to the next.
                    rewardId = "";
                    android.util.Log.d("PrideNorADS", sdk + " onAdHidden");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video,ADMessage.Ad_Cancel, maxAd.getAdUnitId());
                    rewardedAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdClicked");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video,ADMessage.Ad_Click, maxAd.getAdUnitId());
                }

                @Override
                public void onAdLoadFailed(String adUnitId, int errorCode) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdLoadFailed:" + adUnitId + ":" + errorCode);
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video,ADMessage.Ad_Error, adUnitId);
                    // Same unlimited 3000 ms retry as the interstitial listener, on the looper of
                    // the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardedAd.loadAd();
                        }
                    }, 3000);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
                    android.util.Log.d("PrideNorADS", sdk + " onAdDisplayFailed:" + maxAd.getAdUnitId() + ":" + errorCode);
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video,ADMessage.Ad_Error, maxAd.getAdUnitId());
                    rewardedAd.loadAd();
                }

                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                    android.util.Log.d("PrideNorADS", sdk + " onRewardedVideoStarted");
                    // onAdDisplayed also sends Ad_Played, so Unity can receive Ad_Played twice for
                    // one showing.
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video,ADMessage.Ad_Played,maxAd.getAdUnitId());
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                    android.util.Log.d("PrideNorADS", sdk + " onRewardedVideoCompleted");
                    // Completion sends Ad_Cancel, and onAdHidden sends Ad_Cancel again when the ad
                    // closes.
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video,ADMessage.Ad_Cancel, maxAd.getAdUnitId());
                }
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    android.util.Log.d("PrideNorADS", sdk + " onUserRewarded");
                    // Only records the unit id; onAdHidden decides whether to send the reward.
                    rewardId = maxAd.getAdUnitId();
                }
            });
            videoAds.put(videoId,rewardedAd);
        }
    }
    /**
     * Both maps are keyed by ad unit id and filled only by InitSDK. Before it runs, every Load and
     * Show call logs "not in map".
     */
    private HashMap<String,MaxInterstitialAd> insertAds = new HashMap<String,MaxInterstitialAd>();
    private HashMap<String,MaxRewardedAd> videoAds = new HashMap<String,MaxRewardedAd>();
    // Ad unit that earned a reward; checked when the video is closed
    private String rewardId = "";
    /**
     * A ready ad will not fire onAdLoaded again, so Ad_Loaded is sent to Unity right away.
     * Otherwise loadAd starts a load, and its result reaches Unity later through the listener.
     */
    @Override
    public void LoadInterstitial(Activity activity, String id) {
        super.LoadInterstitial(activity,id);
        if(insertAds.containsKey(id))
        {
            MaxInterstitialAd interstitialAd = insertAds.get(id);
            if(interstitialAd == null)
            {
                android.util.Log.d("PrideNorADS", sdk + " interstitialAd " + id + "is null");
                return;
            }
            if(interstitialAd.isReady())
            {
                PrideNorADMsgSender.SendADMessageToUnity(sdk, AdType.Insert, ADMessage.Ad_Loaded, id);
            }
            else
            {
                interstitialAd.loadAd();
                android.util.Log.d("PrideNorADS", sdk + " insert " + id + "is loading");
            }
        }
        else {
            android.util.Log.d("PrideNorADS", sdk + " interstitialAd " + id + "is not in map");
        }
    }
    /**
     * Follows the same ready-or-load rule as LoadInterstitial, using the rewarded-ad map and
     * AdType.Video.
     */
    @Override
    public void LoadVideo(Activity activity, String id) {
        super.LoadVideo(activity,id);
        if(videoAds.containsKey(id))
        {
            MaxRewardedAd videoAd = videoAds.get(id);
            if(videoAd == null)
            {
                android.util.Log.d("PrideNorADS", sdk + " videoAd " + id + "is null");
                return;
            }
            if(videoAd.isReady())
            {
                PrideNorADMsgSender.SendADMessageToUnity(sdk, AdType.Video, ADMessage.Ad_Loaded, id);
            }
            else
            {
                videoAd.loadAd();
                android.util.Log.d("PrideNorADS", sdk + " videoAd " + id + "is loading");
            }
        }
        else {
            android.util.Log.d("PrideNorADS", sdk + " videoAd " + id + "is not in map");
        }
    }

    /**
     * Shows only a ready ad. When the ad is not ready or the id is unknown, it only logs and sends
     * nothing to Unity.
     */
    @Override
    public void ShowInterstitial(Activity activity, String id) {
        super.ShowInterstitial(activity,id);
        if(insertAds.containsKey(id))
        {
            MaxInterstitialAd interstitialAd = insertAds.get(id);
            if(interstitialAd == null)
            {
                android.util.Log.d("PrideNorADS", sdk + " interstitialAd " + id + "is null");
                return;
            }
            if(interstitialAd.isReady())
                interstitialAd.showAd();
            else
                android.util.Log.d("PrideNorADS", sdk + " interstitialAd " + id + "not ready");
        }
        else {
            android.util.Log.d("PrideNorADS", sdk + " interstitialAd " + id + "not in map");
        }
    }
    /**
     * Uses the same ready check as ShowInterstitial. Any reward then comes through onUserRewarded
     * and onAdHidden.
     */
    @Override
    public void ShowRewardVideo(Activity activity, String id) {
        super.ShowRewardVideo(activity,id);
        if(videoAds.containsKey(id))
        {
            MaxRewardedAd videoAd = videoAds.get(id);
            if(videoAd == null)
            {
                android.util.Log.d("PrideNorADS", sdk + " videoAd " + id + "is null");
                return;
            }
            if(videoAd.isReady())
                videoAd.showAd();
            else
                android.util.Log.d("PrideNorADS", sdk + " videoAd " + id + "not ready");
        }
        else {
            android.util.Log.d("PrideNorADS", sdk + " videoAd " + id + "not in map");
        }
    }

    /**
     * The lifecycle overrides only pass through to BaseADS; the MAX ad objects get no lifecycle
     * call here.
     */
    @Override
    public void onDestory(Activity activity) {
        super.onDestory(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }
}
