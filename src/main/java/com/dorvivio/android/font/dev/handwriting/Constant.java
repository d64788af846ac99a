/*
 * Shared constants: names from the system settings package, paths on external storage, two
 * font-install result codes, and the keys MainActivity uses to read online config parameters.
 */
package com.dorvivio.android.font.dev.handwriting;

import android.os.Environment;

public class Constant {

	public static final String PACKAGE_SAMSUNG = "com.android.settings";
	public static final String ACTIVITY_SAMSUNG_1 = "com.android.settings.ScreenDisplay";
	public static final String ACTIVITY_SAMSUNG_2 = "com.android.settings.DisplaySettings";
	
	/**
	 * Both paths are computed once, when the class loads. SD_PATH ends in a slash so that a file
	 * name can be appended to it directly.
	 */
	public static final String FOLDER_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath()+"/HandWriting.ttf";
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

	public static final int INSTALL_SA_FONT_SUCCESS = 1;
	public static final int INSTALL_SA_FONT_FAILED = 2;
	
	public static final String CHANGE_FONT_SIZE = "change_font_size";
	public static final String MORE_FONTS = "more_fonts";
	
}
