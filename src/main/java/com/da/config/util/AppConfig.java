package com.da.config.util;

/**
 * Switches an app may set before it shows ads.
 */
public class AppConfig {
    /** When true, AdMobBean checks the display before and after the app goes to the background. */
    public static boolean screenCheckEnabled = true;
}
