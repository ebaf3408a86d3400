// Stand-in for the AppLovin MAX SDK, which the game build supplies: it keeps the flags it is given.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
	private static boolean isAgeRestrictedUser;
	private static boolean hasUserConsent;

	public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
		AppLovinPrivacySettings.isAgeRestrictedUser = isAgeRestrictedUser;
	}

	public static void setHasUserConsent(boolean hasUserConsent, Context context) {
		AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
	}
}
