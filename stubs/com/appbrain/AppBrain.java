package com.appbrain;

import android.content.Context;

/** Stand-in for the AppBrain SDK: shows no ad. */
public class AppBrain {
	public static void init(Context context) {
	}

	public static AppBrain getAds() {
		return new AppBrain();
	}

	public void showInterstitial(Context context) {
	}
}
