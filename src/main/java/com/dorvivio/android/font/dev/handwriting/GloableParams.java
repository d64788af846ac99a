/*
 * Mutable static settings. admob_key is passed to every ad that both activities create.
 */
package com.dorvivio.android.font.dev.handwriting;

public class GloableParams {
	public static String PROXY_IP = "";
	public static int PROXY_PORT = 0;
	public static String admob_key = "";
}
