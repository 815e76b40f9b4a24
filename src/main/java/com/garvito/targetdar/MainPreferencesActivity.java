/*
 * Provides the live wallpaper's settings screen and pushes every preference change into static
 * fields of WallpaperRenderEngine. onCreate points the screen at the preference file the wallpaper
 * service uses, then loads ads. While the activity is resumed it listens for changes. Each change
 * calls applySettings, and picking certain backgrounds may show a loaded interstitial ad.
 */
package com.garvito.targetdar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainPreferencesActivity extends PreferenceActivity
implements SharedPreferences.OnSharedPreferenceChangeListener {

    private InterstitialAd mInterstitial;

    
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// This must run before addPreferencesFromResource so that the XML preferences are read
		// from and written to the same file, MainWallpaperService.SHARED_PREFS_NAME, that the
		// wallpaper uses.
		getPreferenceManager().setSharedPreferencesName(MainWallpaperService.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.bs_settings);

        initAdMobInterstitial();

        AppBrain.init(this);
        AppBrain.getAds().showInterstitial(this);
	}

    /**
     * Creates mInterstitial before any listener is registered in onResume, so
     * onSharedPreferenceChanged never sees it null. The close listener reloads at once, so a fresh
     * ad can be ready for the next trigger.
     */
    private void initAdMobInterstitial() {
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.setAdListener(new AdListener() {
            // Load the next interstitial once the current one is dismissed
            public void onAdClosed() {
                requestInterstitial();
            }
        });
        requestInterstitial();
    }

    private void requestInterstitial() {
        mInterstitial.loadAd(new AdRequest.Builder().build());
    }


    public void onBackPressed() {
        super.onBackPressed();
	} 
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Registration is paired with the removal in onPause, so changes are applied only while
	    // this screen is in the foreground.
	    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// All settings are re-applied on every change, whatever the key.
		applySettings(sharedPreferences);
        if(key.equalsIgnoreCase("background_img")){
            // The value is stored as a string, and parseInt throws if it is not numeric. For
            // example, "3" gives choice 3 and shows the ad if it is loaded, while "2" shows
            // nothing.
            int choice = Integer.parseInt(sharedPreferences.getString("background_img", "1"));
            switch(choice){
                case 1: case 3: case 5: if (mInterstitial.isLoaded()) mInterstitial.show();
                default:
            }

        }
	}

	/**
	 * This is static, so it can run without an activity instance. It copies each preference, or
	 * its default, into WallpaperRenderEngine, and calls updateParticles only after every field
	 * has been set.
	 */
	static void applySettings(SharedPreferences sharedPreferences) {
		WallpaperRenderEngine.acc_enable = sharedPreferences.getBoolean("acc_enable", true);
		
		WallpaperRenderEngine.water_enable = sharedPreferences.getBoolean("water_enable", false);
		// The stored level is doubled, so the default "2" gives a ripple_size of 4.
		WallpaperRenderEngine.ripple_size = Integer.parseInt(sharedPreferences.getString("ripple_size", "2")) * 2;
		
		WallpaperRenderEngine.fly_count = Integer.parseInt(sharedPreferences.getString("fly_count", "5"));
		WallpaperRenderEngine.fly_size = Integer.parseInt(sharedPreferences.getString("fly_size", "4"));
		WallpaperRenderEngine.random_drops_enable = sharedPreferences.getBoolean("random_drops_enable", false);
		
		WallpaperRenderEngine.fly_soapbubble1 = sharedPreferences.getBoolean("fly_soapbubble1", false);
		WallpaperRenderEngine.fly_soapbubble2 = sharedPreferences.getBoolean("fly_soapbubble2", false);
		WallpaperRenderEngine.fly_star1 = sharedPreferences.getBoolean("fly_star1", true);
		WallpaperRenderEngine.fly_star2 = sharedPreferences.getBoolean("fly_star2", false);
		WallpaperRenderEngine.fly_star3 = sharedPreferences.getBoolean("fly_star3", false);
		
		// This is true if any of the five particle types is on, so with the defaults (only
		// fly_star1 set) it is true.
		WallpaperRenderEngine.fly_enable = WallpaperRenderEngine.fly_soapbubble1 || WallpaperRenderEngine.fly_soapbubble2 || WallpaperRenderEngine.fly_star1 ||
		WallpaperRenderEngine.fly_star2 || WallpaperRenderEngine.fly_star3;
		
		WallpaperRenderEngine.setBackground(Integer.parseInt(sharedPreferences.getString("background_img", "1")));
		WallpaperRenderEngine.updateParticles();
	}
}
