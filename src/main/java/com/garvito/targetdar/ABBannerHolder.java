/*
 * Adds an AppBrain banner ad to a settings-screen preference row. onCreateView takes the row view
 * built by Preference, appends a new banner to it and asks that banner to load an ad.
 */
package com.garvito.targetdar;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.appbrain.AppBrainBanner;

public class ABBannerHolder extends Preference {
	public ABBannerHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ABBannerHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ABBannerHolder(Context context) {
		super(context);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// First create the view in the super class
		View view = super.onCreateView(parent);
		AppBrainBanner banner = new AppBrainBanner(getContext());
		((LinearLayout)view).addView(banner);
		// Runs on every onCreateView call, so each rebuild of the row adds and loads a fresh
		// banner.
		banner.requestAd();
		return view;
	}
}
