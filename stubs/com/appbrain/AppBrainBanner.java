package com.appbrain;

import android.content.Context;
import android.view.View;

/** Stand-in for the AppBrain SDK's banner: an empty view. */
public class AppBrainBanner extends View {
	public AppBrainBanner(Context context) {
		super(context);
	}

	public void requestAd() {
	}
}
