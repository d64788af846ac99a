/*
 * Names the analytics event ids used across the app and forwards events to MobclickAgent.onEvent.
 * statistics sends only an event id. complexStatistics also attaches one string value, so counts
 * can be split by it. RecommendActivity, for example, passes the package name with SHOW_RECOMMEND.
 */
package com.dorvivio.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengUtils {

	// 点击fonts
	public static final String FONTS_CLICK = "fonts";
	// 点击themes
	public static final String THEMES_CLICK = "themes";
	// 点击colors
	public static final String COLORS_CLICK = "colors";
	// 点击编辑键
	public static final String EDIT_CLICK = "edit";
	// 点击save
	public static final String SAVE_CLICK = "save";
	// 点击next
	public static final String NEXT_CLICK = "next";
	// LINE被点击
	public static final String LINE_CLICK = "shared_Line";
	// Instagram被点击
	public static final String INSTAGRAM_CLICK = "shared_Instagram";
	// textcutie被点击
	public static final String TEXTCUTIE_CLICK = "textcutie";
	// other被点击
	public static final String OTHER_ITEM_CLICK = "shared_others_item";
	// 点击layout
	public static final String LAYOUT_CLICK = "layout";
	// more features 被点击
	public static final String MORE_FEATURES_CLICK = "more_features";
	public static final String CHANGED_GRIVATE = "change_grivate";
	// 字体大小
	public static final String CHANGED_SIZE = "change_size";
	// 字体阴影
	public static final String CHANGED_SHADOW = "change_shadow";
	// theme item 点击
	public static final String THEMES_ITEM_CLICK = "themes_item";
	// colors item 点击
	public static final String COLORS_ITEM_CLICK = "colors_item";
	// font item 点击
	public static final String FONT_ITEM_CLICK = "font_item";
	// show_recommend 显示推荐
	public static final String SHOW_RECOMMEND = "show_recommend";
	// jump_recommend 跳转到market
	public static final String JUMP_RECOMMEND = "jump_recommend";

	/**
	 * Sends a bare event id; no value is attached.
	 */
	public static void statistics(Context context, String str) {
		MobclickAgent.onEvent(context, str);
	}

	/**
	 * preString is the event id and str the value recorded with it. Each distinct str, such as
	 * each package name, is counted separately under that event.
	 */
	public static void complexStatistics(Context context, String preString,
			String str) {
		MobclickAgent.onEvent(context, preString, str);
	}
}
