/*
 * Holds, as compile-time string constants, the identifiers for ad and analytics setup.
 */
package com.garvito.targetdar;

public class AppConstants {
	public static final String MC = "YOUR_MC_ID";

	public static final String AC_APP_ID="YOUR_ADCOLONY_APP_ID";
	public static final String AC_ZONE_ID="YOUR_ADCOLONY_ZONE_ID";

	public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
}
