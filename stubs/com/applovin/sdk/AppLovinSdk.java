// Stand-in for the AppLovin MAX SDK, which the game build supplies. initializeSdk answers at once
// on the calling thread; the system property applovin.consent (APPLIES, DOES_NOT_APPLY or UNKNOWN,
// the default) stands for the user's region.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}

	private static final AppLovinSdk instance = new AppLovinSdk();
	private String mediationProvider;

	public static AppLovinSdk getInstance(Context context) {
		return instance;
	}

	public void setMediationProvider(String mediationProvider) {
		this.mediationProvider = mediationProvider;
	}

	public static void initializeSdk(Context context, SdkInitializationListener listener) {
		String region = System.getProperty("applovin.consent", "UNKNOWN");
		listener.onSdkInitialized(new AppLovinSdkConfiguration(AppLovinSdkConfiguration.ConsentDialogState.valueOf(region)));
	}
}
