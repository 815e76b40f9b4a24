/*
 * Runs the live wallpaper as a libGDX wallpaper service. onCreateApplication stores the default
 * display and the service itself in static fields. It then starts libGDX with an LWPListener,
 * which does its drawing through WallpaperRenderEngine.
 */
package com.garvito.targetdar;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

public class MainWallpaperService extends AndroidLiveWallpaperService {

	public static final String SHARED_PREFS_NAME = "adv_lwp_settings";
	public static MainWallpaperService instance = null;
	public static Display display = null;
	
	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		
		// Both static fields stay null until the service is created, and they are set before
		// initialize so that the render engine can use them.
		display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		instance = this;
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Asks the libGDX Android backend for OpenGL ES 1.x rather than 2.0.
		config.useGL20 = false;
		
		initialize(new LWPListener(getApplicationContext()), config);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public static class LWPListener extends WallpaperRenderEngine implements AndroidWallpaperListener{
		
		public LWPListener(Context context) {
			super(context);
		}
		
		/**
		 * Both wallpaper callbacks are empty, so home-screen scrolling and switching into or out
		 * of preview never change what is rendered.
		 */
		@Override
		public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			
		}

		@Override
		public void previewStateChange(boolean isPreview) {
		}
	}
}
