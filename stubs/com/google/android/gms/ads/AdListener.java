package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's listener. */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
