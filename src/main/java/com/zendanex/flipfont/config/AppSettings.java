/*
 * Global mutable settings shared through static fields, which any class may read or change without
 * synchronisation.
 */
package com.zendanex.flipfont.config;

import java.util.Properties;

/**
 * settings loaded at start (assets/settings.properties) and the ads switch.
 */
public final class AppSettings {
	public static Properties settings = new Properties();
	public static boolean showAds = true;
}
