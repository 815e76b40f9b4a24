/*
 * Checks under Robolectric that the service hands its listener to libgdx, that saved preferences
 * reach the engine's static settings, and how the water and sprites behave. Engines are built
 * without create(), so no GL runs; the settings are static, so engine() turns tilt and random
 * drops off after the constructor reloads preferences.
 */
package com.garvito.targetdar;

import static com.garvito.targetdar.WallpaperRenderEngine.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.appbrain.AppBrainBanner;
import com.badlogic.gdx.*;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class MainWallpaperServiceTest {
	@Test
	public void pickerStartsTheWallpaper() throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		var engine = Robolectric.setupService(MainWallpaperService.class).onCreateEngine();
		Unsafe unsafe = ReflectionHelpers.getStaticField(Unsafe.class, "theUnsafe");
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", unsafe.allocateInstance(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper")));
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		System.out.println("wallpaper: onCreateApplication() handed libgdx " + Gdx.app.getApplicationListener());
		assertTrue(Gdx.app.getApplicationListener() instanceof MainWallpaperService.LWPListener);
	}

	@Test
	public void settingsButtonOpensTheScreenWhoseChangesReachTheEngine() {
		var screen = Robolectric.setupActivity(MainPreferencesActivity.class).getPreferenceScreen();
		System.out.println("settings: " + screen.getPreferenceCount() + " preferences");
		assertEquals(13, screen.getPreferenceCount());
		ViewGroup row = (ViewGroup) screen.getPreference(0).getView(null, null);
		assertTrue(row.getChildAt(row.getChildCount() - 1) instanceof AppBrainBanner);

		var prefs = screen.getSharedPreferences();
		// Cleared so its return to true shows a commit reapplied settings beyond the changed key;
		// each commit bumps changes once.
		acc_enable = false;
		int changed = changes;
		prefs.edit().putString("background_img", "2").commit();
		prefs.edit().putBoolean("water_enable", true).commit();
		assertTrue(acc_enable && water_enable && fly_enable);
		assertEquals(2, background);
		assertEquals(changed + 2, changes);
		// The stub logs each loadAd and show, so the second background change adds two lines.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		prefs.edit().putString("background_img", "3").commit();
		assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());

		prefs.edit().putString("fly_count", "9").commit();
		// Cleared so the 9 can only come from the constructor reloading preferences.
		fly_count = 0;
		engine();
		assertEquals(9, fly_count);
	}

	@Test
	public void aDropSpreadsOutwardAndDiesAway() {
		var e = engine();
		ripple_size = 4;
		// A radius-2 drop at column 12 reaches column 18 within 8 steps.
		e.drop(12, 20);
		for (int i = 0; i < 8; i++) e.update(0);
		assertNotEquals(0, e.cur[20 * W + 18], 0);
		water_enable = false;
		float[] flat = e.grid().clone();
		water_enable = true;
		assertFalse(Arrays.equals(flat, e.grid()));
		// Damping by 0.96 per step flattens every height below 1e-3.
		for (int i = 0; i < 999; i++) e.update(0);
		for (float h : e.cur) assertEquals(0, h, 1e-3f);
	}

	@Test
	public void particlesFollowCountKindsAndSize() {
		var e = engine();
		fly_size = 2;
		fly_star3 = true;
		e.update(0);
		assertEquals(5, e.flies.length);
		// Kinds 2 and 4 are fly_star1 and fly_star3 in buildParticles' order; 2 * 480 / 32 gives
		// size 30.
		for (float[] f : e.flies) assertTrue(f[4] == 2 || f[4] == 4);
		assertEquals(30, e.flySize(), 0);
		fly_star1 = fly_star3 = false;
		updateParticles();
		e.update(0);
		assertEquals(0, e.flies.length);
	}

	@Test
	public void theTiltPushesOnlyWithAccEnable() {
		var e = engine();
		e.update(0);
		e.flies[0] = new float[] {100, 100, 0, 0, 2};
		// Every Input method returns 5f, so both accelerometer readings are 5.
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] {Input.class}, (p, m, a) -> 5f);
		e.update(1);
		assertEquals(100, e.flies[0][0], 0);
		acc_enable = true;
		e.update(1);
		// Tilt adds -5 * 20 = -100 px/s, taking y from 100 to 0 in one second.
		assertEquals(0, e.flies[0][1], 0);
	}

	private static WallpaperRenderEngine engine() {
		WallpaperRenderEngine e = new WallpaperRenderEngine(RuntimeEnvironment.getApplication());
		acc_enable = random_drops_enable = false;
		e.resize(480, 800);
		return e;
	}
}
